package app.bluetooth.transfer;

import android.widget.CompoundButton;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;

// Keeps the select-all box in step with the item boxes.
public final class BluetoothToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * isChecked is the new state of the box this listener is on. Variant 0 leaves the fourth option
     * box out of its check and other variants leave out the third, so each must be attached to the
     * box it omits.
     */
    public final int variant;
    public final BluetoothHomePage page;

    public BluetoothToggleListener(BluetoothHomePage bluetoothHomePage, int variant) {
        this.variant = variant;
        this.page = bluetoothHomePage;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.variant) {
            case 0:
                BluetoothHomePage bluetoothHomePage = this.page;
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage, "this$0");
                // Select-all and allSelected become true only when isChecked is true and all four
                // other boxes are checked. A single unchecked box clears both.
                if (!isChecked || !bluetoothHomePage.getBinding().selectSingleVideoRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleAudioRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleDocumentRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleAppRdo.isChecked()) {
                    bluetoothHomePage.allSelected = false;
                    bluetoothHomePage.getBinding().checkBox.setChecked(false);
                    return;
                }
                bluetoothHomePage.getBinding().checkBox.setChecked(true);
                bluetoothHomePage.allSelected = true;
                return;
            default:
                BluetoothHomePage homePage = this.page;
                MiscUtilsKt.checkParameterNotNull(homePage, "this$0");
                if (!isChecked || !homePage.getBinding().selectSingleVideoRdo.isChecked() || !homePage.getBinding().selectSingleAudioRdo.isChecked() || !homePage.getBinding().selectSingleImageRdo.isChecked() || !homePage.getBinding().selectSingleAppRdo.isChecked()) {
                    homePage.allSelected = false;
                    homePage.getBinding().checkBox.setChecked(false);
                    return;
                }
                homePage.getBinding().checkBox.setChecked(true);
                homePage.allSelected = true;
                return;
        }
    }
}
