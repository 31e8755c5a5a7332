/*
 * When run on a worker thread, posts TaskRunnable kind 10 with the path list and the activity to
 * the activity's UI thread.
 */
package app.send;

import app.async.TaskRunnable;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;

import java.util.ArrayList;

/** Hands the chosen paths from the worker thread to the UI thread, which opens the sending screen. */
public final class FileSender implements Runnable {
    public final DataSelectionActivity activity;
    public final ArrayList<String> list;
    public final int kind;

    public FileSender(DataSelectionActivity activity, ArrayList<String> list, int kind) {
        this.activity = activity;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // runOnUiThread runs the task at once if the caller is already on the UI thread; otherwise
        // it queues the task there.
        activity.runOnUiThread(new TaskRunnable(list, activity, 10));
    }
}
