package app.bluetooth.transfer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothSearch;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity;

import app.filescan.FileScanActivity;

/**
 * Variant 0 expects an h6.h_2 holder and a BluetoothHomePage. Any other variant expects a Dialog
 * and a DataSelectionActivity.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int variant;
    public final Object dialog;
    public final Object activity;

    public SelectionClickListener(Object obj, FileScanActivity fileScanActivity, int i) {
        this.variant = i;
        this.dialog = obj;
        this.activity = fileScanActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                h6.h_2 dialogRef = (h6.h_2) this.dialog;
                BluetoothHomePage bluetoothHomePage = (BluetoothHomePage) this.activity;
                BluetoothHomePageCompanion companion = BluetoothHomePage.Companion;
                v.d.j(dialogRef, "$dialog");
                v.d.j(bluetoothHomePage, "this$0");
                ((Dialog) dialogRef.b).dismiss();
                // Same CLEAR_TOP and NEW_TASK flags as the home page dialog handler.
                bluetoothHomePage.startActivity(new Intent(bluetoothHomePage, BluetoothSearch.class).addFlags(67108864).addFlags(268435456));
                bluetoothHomePage.finish();
                return;
            default:
                Dialog dialog = (Dialog) this.dialog;
                DataSelectionActivity dataSelectionActivity = (DataSelectionActivity) this.activity;
                int i = DataSelectionActivity.Companion;
                v.d.j(dialog, "$dialog");
                v.d.j(dataSelectionActivity, "this$0");
                dialog.cancel();
                dialog.dismiss();
                // Unlike the Bluetooth branch, no flags are added before this screen finishes.
                dataSelectionActivity.startActivity(new Intent(dataSelectionActivity, MainActivity.class));
                dataSelectionActivity.finish();
                return;
        }
    }
}
