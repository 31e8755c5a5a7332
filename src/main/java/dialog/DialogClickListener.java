/*
 * Handles OK on the problem dialog. It dismisses the dialog first and then finishes the activity
 * hosting the given hotspot fragment, whatever button was pressed.
 */
package dialog;

import android.content.DialogInterface;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentHotspot;

/**
 * OK of the "connection problem" dialog: closes it and leaves the hotspot screens, which stops the
 * hotspot.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final FragmentHotspot fragment;
    public final int kind;

    public DialogClickListener(FragmentHotspot fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // requireActivity throws if the fragment is no longer attached.
        fragment.requireActivity().finish();
    }
}
