package app.bluetooth;

import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

public class PairClickListener implements View.OnClickListener{
    public final BluetoothDeviceAdapter adapter;
    public final int position;

    public PairClickListener(BluetoothDeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Status "a" marks a row as paired, so clicking it again does nothing.
        if (!adapter.devices.get(position).status.equals("a")) { // Check if not already paired
            // The bond receiver marks the row of the device that bonded on success.
            adapter.pendingPosition = position;

            adapter.progressDialog.setTitle("Pairing bluetooth");
            adapter.progressDialog.setMessage("Please wait...");
            adapter.progressDialog.show();

            try {
                // createBond is invoked by reflection. On an exception no bond event will come, so
                // the dialog is dismissed; the receiver registration still follows.
                Method method = adapter.devices.get(position).device.getClass().getMethod("createBond", (Class<?>[]) null);
                method.invoke(adapter.devices.get(position).device, (Object[]) null);
            } catch (Exception e) {
                Log.e("pairDevice()", String.valueOf(e.getMessage()));
                adapter.progressDialog.dismiss();
            }

            IntentFilter filter = new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED");
            adapter.context.registerReceiver(adapter.bondReceiver, filter);
        }
    }
}
