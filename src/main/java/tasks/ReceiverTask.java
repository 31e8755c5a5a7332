/*
 * Background loop that mirrors a FileReceiver's counters onto ShowReceivingData. Every 500 ms it
 * reads totalBytes, bytesReceived, filesReceived and fileCount on its own thread and hands the
 * computed values to the UI thread. It stops only when its thread is interrupted. It then posts
 * once more with finished set and restores Wi-Fi through the WifiConnector singleton.
 */
package tasks;

import android.view.View;

import app.filetransfer.FileReceiver;
import app.listeners.ClickHandler;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowReceivingData;

import wifi.WifiConnector;

/**
 * Shows the overall progress of a reception every half second until the receiver interrupts it,
 * then shows the done layout and gives the Wi-Fi back.
 */
public final class ReceiverTask implements Runnable {
    public final FileReceiver receiver;
    public final int kind;

    public ReceiverTask(FileReceiver receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ShowReceivingData activity = receiver.activity;
        // Both ways out lead below: this flag check, and an interrupt during sleep.
        while (!Thread.currentThread().isInterrupted()) {
            post(activity, false);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                break;
            }
        }
        // finished forces 100 % and the done layout, even if the counters stopped short.
        post(activity, true);
        WifiConnector connector = WifiConnector.Companion.getInstance();
        // getInstance may return null, in which case Wi-Fi is left as it is.
        if (connector != null) {
            connector.restoreWifi();
        }
    }

    private void post(ShowReceivingData activity, boolean finished) {
        long total = receiver.totalBytes;
        // Example: 1000 of 4000 bytes gives 25, and a total of 0 gives 0.
        int percent = total > 0 ? (int) (receiver.bytesReceived * 100 / total) : 0;
        // && binds before ||. The reception is done when finished is set, or when every expected
        // file is in and at least one was expected, so 0 of 0 is not done.
        boolean done = finished || receiver.filesReceived == receiver.fileCount && receiver.fileCount > 0;
        // The values are worked out on this thread and captured; only the view changes run on the
        // UI thread.
        activity.runOnUiThread(() -> {
            activity.binding.progressBar.setProgress(done ? 100 : percent);
            activity.binding.statusText.setText((done ? 100 : percent) + " %");
            if (done) {
                activity.binding.topLayout.setVisibility(View.GONE);
                activity.binding.bottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
