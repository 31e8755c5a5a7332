/*
 * Closes a dialog on click: index 0 only dismisses it, while any other index first cancels it,
 * which also runs the dialog's cancel listener if one is set, and then dismisses it.
 */
package app.bluetooth.transfer;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    private final int index;
    final Dialog dialog;

    @Override
    public final void onClick(View it) {
        switch (index) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                Dialog mainDialog = this.dialog;
                mainDialog.cancel();
                mainDialog.dismiss();

        }

    }

    public DialogButtonListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;


    }
}
