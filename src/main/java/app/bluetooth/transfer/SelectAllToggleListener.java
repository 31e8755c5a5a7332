package app.bluetooth.transfer;

import android.widget.CompoundButton;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;

import app.filescan.FileScanActivity;

// Keeps the select-all box in step with the item boxes.
public final class SelectAllToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Variant 0 leaves the fifth option box out of its check and variant 1 the first, so each must
     * sit on that box. Any other variant works on DataSelectionActivity and sets allSelected
     * instead of allSelected.
     */
    public final int variant;
    public final Object activity;

    /**
     * The activity is stored as Object and cast per variant: BluetoothHomePage for 0 and 1,
     * DataSelectionActivity otherwise.
     */
    public SelectAllToggleListener(FileScanActivity fileScanActivity, int variant) {
        this.variant = variant;
        this.activity = fileScanActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.variant) {
            case 0:
                BluetoothHomePage bluetoothHomePage = (BluetoothHomePage) this.activity;
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage, "this$0");
                // Example: isChecked true with the fourth, second, third and first boxes checked
                // sets select-all and allSelected. If any one is unchecked, both become false.
                if (!isChecked || !bluetoothHomePage.getBinding().selectSingleImageRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleAudioRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleDocumentRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleAppRdo.isChecked()) {
                    bluetoothHomePage.allSelected = false;
                    bluetoothHomePage.getBinding().checkBox.setChecked(false);
                    return;
                }
                bluetoothHomePage.getBinding().checkBox.setChecked(true);
                bluetoothHomePage.allSelected = true;
                return;
            case 1:
                BluetoothHomePage homePage = (BluetoothHomePage) this.activity;
                MiscUtilsKt.checkParameterNotNull(homePage, "this$0");
                if (!isChecked || !homePage.getBinding().selectSingleVideoRdo.isChecked() || !homePage.getBinding().selectSingleAudioRdo.isChecked() || !homePage.getBinding().selectSingleDocumentRdo.isChecked() || !homePage.getBinding().selectSingleImageRdo.isChecked()) {
                    homePage.allSelected = false;
                    homePage.getBinding().checkBox.setChecked(false);
                    return;
                }
                homePage.getBinding().checkBox.setChecked(true);
                homePage.allSelected = true;
                return;
            default:
                DataSelectionActivity dataSelectionActivity = (DataSelectionActivity) this.activity;
                MiscUtilsKt.checkParameterNotNull(dataSelectionActivity, "this$0");
                // Same rule against the four other boxes, with the result kept in allSelected.
                if (!isChecked || !dataSelectionActivity.getBinding().selectSingleImageRdo.isChecked() || !dataSelectionActivity.getBinding().selectSingleVideoRdo.isChecked() || !dataSelectionActivity.getBinding().selectSingleAudioRdo.isChecked() || !dataSelectionActivity.getBinding().selectSingleAppRdo.isChecked()) {
                    dataSelectionActivity.allSelected = false;
                    dataSelectionActivity.getBinding().checkBox.setChecked(false);
                    return;
                }
                dataSelectionActivity.getBinding().checkBox.setChecked(true);
                dataSelectionActivity.allSelected = true;
                return;
        }
    }
}
