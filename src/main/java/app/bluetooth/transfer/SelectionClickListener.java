/*
 * Handles a dialog button click and leaves the current screen. Variant 0 closes a dialog held in a
 * DialogHolder and replaces the Bluetooth page with the search screen. Other variants close a
 * plain dialog and go from the data selection screen to the main screen. Both paths dismiss the
 * dialog before starting the next activity and finish the current one last.
 */
package app.bluetooth.transfer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothSearch;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity;

import app.filescan.FileScanActivity;
import holder.DialogHolder;

/**
 * Variant 0 expects a DialogHolder and a BluetoothHomePage. Any other variant expects a Dialog
 * and a DataSelectionActivity.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int variant;
    /**
     * Held as Object because variant 0 stores a holder that wraps the dialog rather than the
     * dialog itself.
     */
    public final Object dialog;
    public final Object activity;

    public SelectionClickListener(Object dialog, FileScanActivity fileScanActivity, int variant) {
        this.variant = variant;
        this.dialog = dialog;
        this.activity = fileScanActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                DialogHolder dialogRef = (DialogHolder) this.dialog;
                BluetoothHomePage bluetoothHomePage = (BluetoothHomePage) this.activity;
                MiscUtilsKt.checkParameterNotNull(dialogRef, "$dialog");
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage, "this$0");
                ((Dialog) dialogRef.dialog).dismiss();
                // CLEAR_TOP with NEW_TASK drops any activities above a search screen already in
                // the task, and the page then finishes so back does not return to it.
                bluetoothHomePage.startActivity(new Intent(bluetoothHomePage, BluetoothSearch.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                bluetoothHomePage.finish();
                return;
            default:
                Dialog dialog = (Dialog) this.dialog;
                DataSelectionActivity dataSelectionActivity = (DataSelectionActivity) this.activity;
                MiscUtilsKt.checkParameterNotNull(dialog, "$dialog");
                MiscUtilsKt.checkParameterNotNull(dataSelectionActivity, "this$0");
                dialog.cancel();
                dialog.dismiss();
                // No flags are added here, unlike variant 0, and the selection screen finishes
                // right after so back does not lead to it.
                dataSelectionActivity.startActivity(new Intent(dataSelectionActivity, MainActivity.class));
                dataSelectionActivity.finish();
                return;
        }
    }
}
