/*
 * Fills the data selection screen's size labels from the page's per-category totals and its
 * overall total. Each value goes through page.formatSize. The task sets view text, so it must run
 * on the UI thread.
 */
package ui;

import android.app.Activity;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;

import ui.binding.OptionsPanelBinding;

/** After the scan, shows each category's size and the total on the data selection screen. */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // activity must be a DataSelectionActivity, or this cast throws ClassCastException.
        DataSelectionActivity page = (DataSelectionActivity) activity;
        OptionsPanelBinding binding = page.getBinding();
        binding.appSizeTxt.setText(page.formatSize(page.getApkSize()));
        binding.audioSizeTxt.setText(page.formatSize(page.getAudioSize()));
        binding.documentSizeTxt.setText(page.formatSize(page.getDocumentSize()));
        binding.imageSizeTxt.setText(page.formatSize(page.getImageSize()));
        binding.totalSize.setText(page.formatSize(page.getTotalSize()));
        binding.videoSizeTxt.setText(page.formatSize(page.getVideoSize()));
    }
}
