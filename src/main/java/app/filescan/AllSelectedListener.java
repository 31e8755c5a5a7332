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
                DataSelectionActivity this$0 = this.activity;
                if (isChecked && this$0.getBinding().selectSingleAppRdo.isChecked() && this$0.getBinding().selectSingleDocumentRdo.isChecked() && this$0.getBinding().selectSingleAudioRdo.isChecked() && this$0.getBinding().selectSingleVideoRdo.isChecked()) {
                    this$0.getBinding().checkBox.setChecked(true);
                    this$0.allSelected = true;
                } else {
                    // Unchecking any box, or any other box being off, clears both the flag and
                    // checkAll.
                    this$0.allSelected = false;
                    this$0.getBinding().checkBox.setChecked(false);
                }
                break;
            default:
                DataSelectionActivity this$02 = this.activity;
                if (isChecked && this$02.getBinding().selectSingleAppRdo.isChecked() && this$02.getBinding().selectSingleDocumentRdo.isChecked() && this$02.getBinding().selectSingleImageRdo.isChecked() && this$02.getBinding().selectSingleVideoRdo.isChecked()) {
                    this$02.getBinding().checkBox.setChecked(true);
                    this$02.allSelected = true;
                } else {
                    this$02.allSelected = false;
                    this$02.getBinding().checkBox.setChecked(false);
                }
                break;
        }
    }

}
