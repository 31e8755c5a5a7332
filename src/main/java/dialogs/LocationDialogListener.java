/*
 * Handles the location dialog's positive button: the dialog is always dismissed, and only mode 1
 * goes on to open the system location settings through the given SendTabSelection.
 */
package dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.SendTabSelection;

/**
 * Positive button of the "location off" dialog. Mode 1 dismisses it and opens the location
 * settings; any other mode only dismisses.
 */
public final class LocationDialogListener implements DialogInterface.OnClickListener {
    public final SendTabSelection selection;
    public final int mode;

    public LocationDialogListener(SendTabSelection sendTabSelection, int mode) {
        this.selection = sendTabSelection;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (mode == 1) {
            // An implicit settings intent; startActivity throws ActivityNotFoundException if no
            // app handles it.
            selection.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
