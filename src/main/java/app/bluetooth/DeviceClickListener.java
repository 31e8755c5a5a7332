/*
 * Turns a tap on a PairListAdapter row into a call to the adapter's PairingListener, passing the
 * address of the device at the position captured when the row was bound.
 */
package app.bluetooth;

import android.view.View;

public class DeviceClickListener implements View.OnClickListener {
    public final PairListAdapter owner;
    public final int position;

    public DeviceClickListener(PairListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.owner.listener.onDeviceSelected(owner.devices.get(position).address);
    }
}
