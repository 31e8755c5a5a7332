/*
 * Deferred task chosen by an integer kind. Kind 1 hands baseline-profile writing for the stored
 * context to a worker thread. Any other kind throws when run, so a new kind needs its own case.
 */
package tasks;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs one task, chosen by kind, on the stored context. */
public final class ArgumentRunnable implements Runnable {
    public final Context context;

    public final int kind;

    public ArgumentRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                writeProfileInBackground(this.context);
                return;
            default:
                throw new IllegalStateException("Unknown task kind " + this.kind);
        }
    }

    /**
     * Writes the app's baseline profile on a single worker thread, which ends once it is idle,
     * so the caller's thread (the main thread) never does the file work.
     */
    private static void writeProfileInBackground(Context context) {
        // Core size 0, at most one thread, keep-alive 0 and an unbounded queue: one worker takes
        // the job and ends as soon as the queue is empty. No thread is left waiting, and no
        // shutdown call is needed.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        // ProfileInstaller.writeProfile does the file work on that worker, using the captured
        // context.
        executor.execute(() -> ProfileInstaller.writeProfile(context));
    }
}
