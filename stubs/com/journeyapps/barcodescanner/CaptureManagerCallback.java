// Stand-in for zxing-android-embedded CaptureManager's barcode callback, which knows its manager.
package com.journeyapps.barcodescanner;

public class CaptureManagerCallback {
    public final CaptureManagerState manager;

    public CaptureManagerCallback(CaptureManagerState manager) {
        this.manager = manager;
    }
}
