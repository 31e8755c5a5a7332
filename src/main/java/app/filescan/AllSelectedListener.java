package app.filescan;

import android.widget.CompoundButton;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;

/**
 * Keeps checkAll and allSelected in step with the category boxes. z stands for the changed box,
 * and the other four are read from the binding.
 */
public final class AllSelectedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final DataSelectionActivity activity;

    public AllSelectedListener(DataSelectionActivity activityDataSelection, int type) {
        this.mode = type;
        this.activity = activityDataSelection;
    }
    @Override
    public final void onCheckedChanged(CompoundButton view, boolean z) {
        switch (this.mode) {
            // Mode 0 reads contacts, messages, call logs and videos. Other modes read contacts,
            // messages, photos and videos.
            case 0:
                DataSelectionActivity this$0 = this.activity;
                if (z && this$0.getBinding().checkContacts.isChecked() && this$0.getBinding().checkMessages.isChecked() && this$0.getBinding().checkCallLogs.isChecked() && this$0.getBinding().checkVideos.isChecked()) {
                    this$0.getBinding().checkAll.setChecked(true);
                    this$0.allSelected = true;
                } else {
                    // Unchecking any box, or any other box being off, clears both the flag and
                    // checkAll.
                    this$0.allSelected = false;
                    this$0.getBinding().checkAll.setChecked(false);
                }
                break;
            default:
                DataSelectionActivity this$02 = this.activity;
                if (z && this$02.getBinding().checkContacts.isChecked() && this$02.getBinding().checkMessages.isChecked() && this$02.getBinding().checkPhotos.isChecked() && this$02.getBinding().checkVideos.isChecked()) {
                    this$02.getBinding().checkAll.setChecked(true);
                    this$02.allSelected = true;
                } else {
                    this$02.allSelected = false;
                    this$02.getBinding().checkAll.setChecked(false);
                }
                break;
        }
    }

}
