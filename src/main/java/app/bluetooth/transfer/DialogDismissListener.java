/*
 * Handles a button click on a dialog and picks one of three actions by variant: leave the
 * Bluetooth page for the search screen, close every activity in the task, or close an alert and
 * clear a saved flag. The dialog and activity are held as Object and cast on each click to the
 * types the chosen variant needs.
 */
package app.bluetooth.transfer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothSearch;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity;

import app.filescan.FileScanActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int variant;
    /**
     * Cast to Dialog for variants 0 and 1 and to AlertDialog for every other variant.
     */
    public final Object dialog;
    /**
     * Cast to BluetoothHomePage for variant 0 and to MainActivity for the other variants.
     */
    public final Object activity;

    public DialogDismissListener(Dialog dialog, FileScanActivity fileScanActivity, int variant) {
        this.variant = variant;
        this.dialog = dialog;
        this.activity = fileScanActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                Dialog dialog = (Dialog) this.dialog;
                BluetoothHomePage bluetoothHomePage = (BluetoothHomePage) this.activity;
                MiscUtilsKt.checkParameterNotNull(dialog, "$dialog");
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage, "this$0");
                dialog.dismiss();
                // CLEAR_TOP drops any activities above an existing search screen in the task, and
                // finishing the page afterwards keeps it from staying behind that screen.
                bluetoothHomePage.startActivity(new Intent(bluetoothHomePage, BluetoothSearch.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                bluetoothHomePage.finish();
                return;
            case 1:
                Dialog dialog2 = (Dialog) this.dialog;
                MainActivity mainActivity = (MainActivity) this.activity;
                MiscUtilsKt.checkParameterNotNull(dialog2, "$_dialog");
                MiscUtilsKt.checkParameterNotNull(mainActivity, "this$0");
                dialog2.cancel();
                dialog2.dismiss();
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                mainActivity.finishAffinity();
                return;
            default:
                AlertDialog alertDialog = (AlertDialog) this.dialog;
                MainActivity mainActivity2 = (MainActivity) this.activity;
                MiscUtilsKt.checkParameterNotNull(mainActivity2, "this$0");
                alertDialog.cancel();
                mainActivity2.getPrefs().putBoolean("isClickedOld", false);
                alertDialog.dismiss();
                return;
        }
    }
}
