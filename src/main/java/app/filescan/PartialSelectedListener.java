/*
 * Updates the select-all box and the activity's allSelected flag whenever one category box
 * changes. Both become true only if the changed box and the four others read for the mode are all
 * checked, and false otherwise.
 */
package app.filescan;

import android.widget.CompoundButton;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;

/**
 * Same rule as AllSelectedListener with other box sets. isChecked stands for the changed box, and
 * four others are read from the binding.
 */
public final class PartialSelectedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses which four other boxes are read; only the value 0 is told apart from the rest.
     */
    public final int mode;
    public final DataSelectionActivity activity;

    public PartialSelectedListener(DataSelectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (this.mode) {
            // Mode 0 reads images, documents, audio and videos. Other modes read apps,
            // documents, audio and images.
            case 0:
                // isChecked is tested first, so unchecking the changed box clears both without
                // reading the others. For example, with images, documents, audio and video checked
                // but isChecked false, checkBox and allSelected still end up false.
                if (isChecked && activity.getBinding().selectSingleImageRdo.isChecked() && activity.getBinding().selectSingleDocumentRdo.isChecked() && activity.getBinding().selectSingleAudioRdo.isChecked() && activity.getBinding().selectSingleVideoRdo.isChecked()) {
                    activity.getBinding().checkBox.setChecked(true);
                    activity.allSelected = true;
                } else {
                    activity.allSelected = false;
                    activity.getBinding().checkBox.setChecked(false);
                }
                break;
            default:
                // Any mode other than 0 takes this branch, so modes 1 and 7 behave the same.
                if (isChecked && activity.getBinding().selectSingleAppRdo.isChecked() && activity.getBinding().selectSingleDocumentRdo.isChecked() && activity.getBinding().selectSingleAudioRdo.isChecked() && activity.getBinding().selectSingleImageRdo.isChecked()) {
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
