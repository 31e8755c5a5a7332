// Stand-in for zxing-android-embedded CaptureManager's barcode callback, which knows its manager.
package com.journeyapps.barcodescanner;

public class b_2$a {
    public final b_2 this$0;

    public b_2$a(b_2 manager) {
        this.this$0 = manager;
    }
}
