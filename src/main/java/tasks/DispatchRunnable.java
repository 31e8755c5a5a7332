/*
 * Defers one camera call to whichever thread runs it. kind picks the call and fixes how first and
 * second are cast; kind 4 casts them to CameraController and PreviewCallback.
 */
package tasks;

import com.journeyapps.barcodescanner.camera.PreviewCallback;

import camera.CameraController;

/** Runs one camera call, chosen by kind, on the two stored arguments. */
public final class DispatchRunnable implements Runnable {
    /**
     * Typed as Object so one class serves every kind. A wrong type shows up only at run time, as a
     * ClassCastException.
     */
    public final Object first;

    public final Object second;

    public final int kind;

    public DispatchRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                // Asks the camera for one preview frame, delivered to the callback.
                ((CameraController) this.first).cameraManager.requestPreviewFrame((PreviewCallback) this.second);
                return;
            default:
                // An unknown kind fails loudly instead of doing nothing.
                throw new IllegalStateException("Unknown dispatch kind " + this.kind);
        }
    }
}
