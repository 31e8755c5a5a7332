/*
 * Handles a button press in a dialog shown by a SendTabSelection fragment, and the constructor's
 * mode picks what happens. With mode 0, it records true under the package-name key in the
 * fragment's prefs. It then checks the Bluetooth runtime permissions on API 31 and later. Finally
 * it either asks for discoverability or opens the Bluetooth search screen. Any other mode
 * dismisses the dialog and opens the system Wi-Fi settings. The permission request and the
 * discoverable request both reuse the fragment's requestCode, and this listener ends its flow
 * right after issuing either one.
 */
package app.filescan;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothSearch;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.SendTabSelection;

public final class BluetoothDialogListener implements DialogInterface.OnClickListener {
    /**
     * Only the value 0 selects the Bluetooth path, and every other value, negative ones included,
     * falls to the Wi-Fi branch.
     */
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
                MiscUtilsKt.checkParameterNotNull(sendTabSelection, "this$0");
                dialogInterface.dismiss();
                // This is written before any permission check, so the flag is already true even
                // when the permission request below returns early.
                sendTabSelection.getPrefs().putBoolean(sendTabSelection.requireActivity().getPackageName(), true);
                // From API 31 the scan and connect permissions are asked for first.
                if (Build.VERSION.SDK_INT >= 31) {
                    String[] bluetoothPermissions = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
                    int length = bluetoothPermissions.length;
                    // This starts true and is cleared by any single missing permission. One denied
                    // permission is enough to request both again.
                    boolean allGranted = true;
                    for (int index = 0; index < length; index++) {
                        String permission = bluetoothPermissions[index];
                        FragmentActivity activity = sendTabSelection.requireActivity();
                        MiscUtilsKt.checkNotNull(permission);
                        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                        }
                    }
                    if (!allGranted) {
                        // Both permissions are requested even if one is already held. The return
                        // keeps the discoverable or search step from running until a later click.
                        ActivityCompat.requestPermissions(sendTabSelection.requireActivity(), bluetoothPermissions, sendTabSelection.requestCode);
                        return;
                    }
                }
                final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // On API 31 and later, this point is reached only after the loop found both
                // permissions granted, so this scan check passes. Below 31, no runtime check is
                // made here.
                if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(sendTabSelection.requireActivity(), "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED) {
                    // getDefaultAdapter returns null on a device with no Bluetooth adapter, and
                    // that case is checked before getScanMode is called.
                    MiscUtilsKt.checkNotNull(bluetoothAdapter);
                    // Any other scan mode asks the user to make the device discoverable for 300
                    // seconds.
                    if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                        final Intent discoverableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
                        discoverableIntent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 300);
                        // The discoverable reply comes back to the fragment under requestCode.
                        // This branch never opens the search screen itself.
                        sendTabSelection.startActivityForResult(discoverableIntent, sendTabSelection.requestCode, null);
                    } else {
                        // When the device is discoverable, this opens the search screen and finishes
                        // the host activity, so back does not return to it.
                        Intent searchIntent = new Intent(sendTabSelection.requireContext(), BluetoothSearch.class);
                        sendTabSelection.startActivity(searchIntent);
                        sendTabSelection.requireActivity().finish();
                    }
                }
                break;
            }
            default: {
                Fragment fragment = selection;
                MiscUtilsKt.checkParameterNotNull(fragment, "this$0");
                dialogInterface.dismiss();
                // The dialog is dismissed first, and then the system Wi-Fi settings screen is
                // opened from the fragment.
                fragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                break;
            }
        }
    }
}
