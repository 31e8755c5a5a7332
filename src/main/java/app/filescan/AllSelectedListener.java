package app.filescan;

import android.widget.CompoundButton;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;

/**
 * Keeps checkAll and allSelected in step with the category boxes. isChecked stands for the changed
 * box, and the other four are read from the binding.
 */
public final class AllSelectedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final DataSelectionActivity activity;

    public AllSelectedListener(DataSelectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (this.mode) {
            // Mode 0 reads apps, documents, audio and videos. Other modes read apps,
            // documents, images and videos.
            case 0:
                if (isChecked && activity.getBinding().selectSingleAppRdo.isChecked() && activity.getBinding().selectSingleDocumentRdo.isChecked() && activity.getBinding().selectSingleAudioRdo.isChecked() && activity.getBinding().selectSingleVideoRdo.isChecked()) {
                    activity.getBinding().checkBox.setChecked(true);
                    activity.allSelected = true;
                } else {
                    // Unchecking any box, or any other box being off, clears both the flag and
                    // checkAll.
                    activity.allSelected = false;
                    activity.getBinding().checkBox.setChecked(false);
                }
                break;
            default:
                if (isChecked && activity.getBinding().selectSingleAppRdo.isChecked() && activity.getBinding().selectSingleDocumentRdo.isChecked() && activity.getBinding().selectSingleImageRdo.isChecked() && activity.getBinding().selectSingleVideoRdo.isChecked()) {
                    activity.getBinding().checkBox.setChecked(true);
                    activity.allSelected = true;
                } else {
                    activity.allSelected = false;
                    activity.getBinding().checkBox.setChecked(false);
                }
                break;
        }
    }

}
