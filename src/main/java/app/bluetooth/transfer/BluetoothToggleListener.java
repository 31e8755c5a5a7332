package app.bluetooth.transfer;

import android.widget.CompoundButton;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;

// Keeps the select-all box in step with the item boxes.
public final class BluetoothToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * z is the new state of the box this listener is on. Variant 0 leaves the fourth option box
     * out of its check and other variants leave out the third, so each must be attached to the box
     * it omits.
     */
    public final int variant;
    public final BluetoothHomePage page;

    public BluetoothToggleListener(BluetoothHomePage bluetoothHomePage, int i) {
        this.variant = i;
        this.page = bluetoothHomePage;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.variant) {
            case 0:
                BluetoothHomePage bluetoothHomePage = this.page;
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage, "this$0");
                // Select-all and allSelected become true only when z is true and all four other
                // boxes are checked. A single unchecked box clears both.
                if (!z || !bluetoothHomePage.getBinding().selectSingleVideoRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleAudioRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleDocumentRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleAppRdo.isChecked()) {
                    bluetoothHomePage.allSelected = false;
                    bluetoothHomePage.getBinding().checkBox.setChecked(false);
                    return;
                }
                bluetoothHomePage.getBinding().checkBox.setChecked(true);
                bluetoothHomePage.allSelected = true;
                return;
            default:
                BluetoothHomePage bluetoothHomePage2 = this.page;
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage2, "this$0");
                if (!z || !bluetoothHomePage2.getBinding().selectSingleVideoRdo.isChecked() || !bluetoothHomePage2.getBinding().selectSingleAudioRdo.isChecked() || !bluetoothHomePage2.getBinding().selectSingleImageRdo.isChecked() || !bluetoothHomePage2.getBinding().selectSingleAppRdo.isChecked()) {
                    bluetoothHomePage2.allSelected = false;
                    bluetoothHomePage2.getBinding().checkBox.setChecked(false);
                    return;
                }
                bluetoothHomePage2.getBinding().checkBox.setChecked(true);
                bluetoothHomePage2.allSelected = true;
                return;
        }
    }
}
