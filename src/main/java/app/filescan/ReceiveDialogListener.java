/*
 * Dialog click handler for SendTabSelection that ignores which button was pressed. It stores false
 * under the package-name key in the fragment's prefs, the same key BluetoothDialogListener sets to
 * true, and then dismisses the dialog.
 */
package app.filescan;

import android.content.DialogInterface;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.SendTabSelection;

public final class ReceiveDialogListener implements DialogInterface.OnClickListener {
    public final SendTabSelection selection;

    public ReceiveDialogListener(SendTabSelection sendTabSelection) {
        this.selection = sendTabSelection;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SendTabSelection sendTabSelection = selection;
        MiscUtilsKt.checkParameterNotNull(sendTabSelection, "this$0");
        sendTabSelection.getPrefs().putBoolean(sendTabSelection.requireActivity().getPackageName(), false);
        dialogInterface.dismiss();
    }
}
