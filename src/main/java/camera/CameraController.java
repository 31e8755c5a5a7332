/*
 * Bundles the CameraManager with the thread its calls run on and an open flag. The flag is
 * volatile, so a change made on one thread is seen on the others without locking.
 */
package camera;

import com.journeyapps.barcodescanner.camera.CameraManager;

/**
 * Owns one camera. While {@link #open} is false, preview requests are dropped; camera calls run
 * on {@link #cameraThread}.
 */
public class CameraController {
    public volatile boolean open;

    public final CameraThread cameraThread;

    public final CameraManager cameraManager;

    public CameraController(CameraManager cameraManager, CameraThread cameraThread) {
        this.cameraManager = cameraManager;
        this.cameraThread = cameraThread;
    }
}
