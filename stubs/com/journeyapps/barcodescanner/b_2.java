// Stand-in for zxing-android-embedded CaptureManager's private state: the capture activity, the return-image-path flag and finish().
package com.journeyapps.barcodescanner;

import android.app.Activity;

public class b_2 {
    /** The capture activity. */
    public final Activity a;

    /** Whether the result should carry the path of a saved preview image. */
    public boolean d;

    public b_2(Activity activity, boolean returnBarcodeImagePath) {
        this.a = activity;
        this.d = returnBarcodeImagePath;
    }

    /** Finishes the capture activity. */
    public void a() {
        a.finish();
    }
}
