// Stand-in for zxing-android-embedded CaptureManager's private state: the capture activity, the return-image-path flag and finish().
package com.journeyapps.barcodescanner;

import android.app.Activity;

public class CaptureManagerState {
    /** The capture activity. */
    public final Activity activity;

    /** Whether the result should carry the path of a saved preview image. */
    public boolean returnBarcodeImagePath;

    public CaptureManagerState(Activity activity, boolean returnBarcodeImagePath) {
        this.activity = activity;
        this.returnBarcodeImagePath = returnBarcodeImagePath;
    }

    /** Finishes the capture activity. */
    public void finish() {
        activity.finish();
    }
}
