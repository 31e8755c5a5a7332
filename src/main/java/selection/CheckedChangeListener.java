/*
 * Toggle listener that keeps the select-all box and BluetoothHomePage.allSelected in agreement. On
 * every change it reads the changed box's new state, plus the app, document, image and video boxes
 * from the page binding. The box it is attached to is read only through isChecked, never from the
 * binding.
 */
package selection;

import android.widget.CompoundButton;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;

/**
 * Keeps the select-all box in step with the item boxes, like BluetoothToggleListener and
 * SelectAllToggleListener. Variant 1 sits on the second option box (audio) and leaves it out of
 * its check.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final BluetoothHomePage page;

    public CheckedChangeListener(BluetoothHomePage page, int variant) {
        this.variant = variant;
        this.page = page;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BluetoothHomePage bluetoothHomePage = this.page;
        // Select-all and allSelected become true only when isChecked is true and the other four
        // boxes are checked. A single unchecked box clears both.
        if (!isChecked || !bluetoothHomePage.getBinding().selectSingleAppRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleDocumentRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleImageRdo.isChecked() || !bluetoothHomePage.getBinding().selectSingleVideoRdo.isChecked()) {
            // The flag and the box are cleared together, so code that reads allSelected sees the
            // same state as the box.
            bluetoothHomePage.allSelected = false;
            bluetoothHomePage.getBinding().checkBox.setChecked(false);
            // Returning here leaves the code below for the case where all five boxes are checked.
            return;
        }
        bluetoothHomePage.getBinding().checkBox.setChecked(true);
        bluetoothHomePage.allSelected = true;
    }
}
