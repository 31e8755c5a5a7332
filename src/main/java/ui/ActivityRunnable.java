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
        DataSelectionActivity page = (DataSelectionActivity) activity;
        OptionsPanelBinding binding = page.getBinding();
        binding.titleText.setText(page.formatSize(page.getApkSize()));
        binding.subtitleText.setText(page.formatSize(page.getAudioSize()));
        binding.primaryLabel.setText(page.formatSize(page.getDocumentSize()));
        binding.secondaryLabel.setText(page.formatSize(page.getImageSize()));
        binding.hintText.setText(page.formatSize(page.getTotalSize()));
        binding.footerText.setText(page.formatSize(page.getVideoSize()));
    }
}
