/*
 * Runs a two-step task for the data selection screen: type 0 scans storage on the calling thread,
 * then hands type 1 to the main looper, which queues ActivityRunnable 11 on the activity's UI
 * thread.
 */
package app.filescan;

import android.os.Handler;
import android.os.Looper;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;

import ui.ActivityRunnable;

public final class ActivityTask implements Runnable {

    public final int type;
    public final DataSelectionActivity activity;

    public ActivityTask(DataSelectionActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DataSelectionActivity dataSelectionActivity = this.activity;
                dataSelectionActivity.scanStorage();
                // Posted only after scanStorage returns, so the UI step runs after the scan has
                // finished.
                new Handler(Looper.getMainLooper()).post(new ActivityTask(dataSelectionActivity, 1));
                break;
            default:
                activity.runOnUiThread(new ActivityRunnable(activity, 11));
                break;
        }
    }
}
