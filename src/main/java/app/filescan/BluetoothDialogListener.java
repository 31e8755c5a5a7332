package app.filescan;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.r_2;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothSearch;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.SendTabSelection;

/**
 * Handles a dialog button. Mode 0 runs the Bluetooth discoverability flow, and any other mode
 * opens the system Wi-Fi settings.
 */
public final class BluetoothDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SendTabSelection selection;

    public BluetoothDialogListener(SendTabSelection sendTabSelection, int mode) {
        this.mode = mode;
        this.selection = sendTabSelection;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0: {
                SendTabSelection sendTabSelection = selection;
                int idleState = SendTabSelection.STATE_IDLE;
                v.d.j(sendTabSelection, "this$0");
                dialogInterface.dismiss();
                // Stores true under the package-name key. ReceiveDialogListener stores false under
                // the same key.
                sendTabSelection.getPrefs().putBoolean(sendTabSelection.T().getPackageName(), true);
                // Below API 31, this click only dismisses the dialog and stores the flag.
                if (Build.VERSION.SDK_INT >= 31) {
                    String[] gpsPermissions = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
                    int length = gpsPermissions.length;
                    boolean mPermissionGranted = true;
                    // Every permission is checked, and a single nonzero result is enough to
                    // request both.
                    for (int index = 0; index < length; index++) {
                        String permission = gpsPermissions[index];
                        r_2 activity = sendTabSelection.T();
                        v.d.g(permission);
                        if (a0.a_2.a(activity, permission) != 0) {
                            mPermissionGranted = false;
                        }
                    }
                    if (!mPermissionGranted) {
                        // Requests both permissions under the fragment's request code and returns,
                        // so nothing further happens on this click.
                        z.b_2.d(sendTabSelection.T(), gpsPermissions, sendTabSelection.requestCode);
                        return;
                    }
                    final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (a0.a_2.a(sendTabSelection.T(), "android.permission.BLUETOOTH_SCAN") == 0) {
                        v.d.g(bluetoothAdapter);
                        // Any scan mode other than 23 asks the user to make the device
                        // discoverable for 300 seconds. 101 identifies that request's result.
                        if (bluetoothAdapter.getScanMode() != 23) {
                            final Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
                            enableBtIntent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 300);
                            sendTabSelection.c0(enableBtIntent, 101, null);
                        } else {
                            // When the scan mode is 23, this opens the search screen and finishes
                            // the host activity, so back does not return to it.
                            Intent searchActivity = new Intent(sendTabSelection.U(), BluetoothSearch.class);
                            sendTabSelection.b0(searchActivity);
                            sendTabSelection.T().finish();
                        }
                    }
                }
                break;
            }
            default: {
                androidx.fragment.app.n_2 fragment = selection;
                int idleState = SendTabSelection.STATE_IDLE;
                v.d.j(fragment, "this$0");
                dialogInterface.dismiss();
                fragment.b0(new Intent("android.settings.WIFI_SETTINGS"));
                break;
            }
        }
    }
}
