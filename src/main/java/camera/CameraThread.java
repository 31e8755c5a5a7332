/*
 * Creates a HandlerThread on the first enqueue and posts every runnable to its looper, so tasks
 * run one at a time in the order they were submitted.
 */
package camera;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs camera work, in order, on one background thread that is started on first use. */
public class CameraThread {
    private final Object lock = new Object();

    private Handler handler;

    public void enqueue(Runnable runnable) {
        // The lock keeps two concurrent first calls from each starting a thread and lets later
        // posts see the handler.
        synchronized (this.lock) {
            if (this.handler == null) {
                HandlerThread thread = new HandlerThread("CameraThread");
                thread.start();
                this.handler = new Handler(thread.getLooper());
            }
            this.handler.post(runnable);
        }
    }
}
