/*
 * Backs a RecyclerView list of Bluetooth devices and starts pairing from it. Each bind attaches a
 * PairClickListener that records the row in pendingPosition, shows the shared progressDialog,
 * starts bonding and registers bondReceiver. The receiver then closes the dialog and, on a
 * successful bond, sets that row's status to "a" and refreshes it. The adapter never adds to
 * devices itself, and emptyView's visibility is recomputed only in the constructor and on each
 * bind.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

import java.util.ArrayList;

import app.bluetooth.transfer.BluetoothDeviceItem;
import app.listener.PairingListener;

public class BluetoothDeviceAdapter extends RecyclerView.Adapter<BluetoothDeviceAdapter.DeviceViewHolder> {

    public ArrayList<BluetoothDeviceItem> devices = new ArrayList<>();
    public TextView emptyView;
    public Context context;
    /**
     * Row index of the latest pairing request, set by PairClickListener; bondReceiver moves it to
     * the row of the device that bonded.
     */
    public int pendingPosition = 0;
    public ProgressDialog progressDialog;
    public PairingListener listener;

    /**
     * At construction devices is still the empty list from its initializer, so the empty label
     * always starts visible.
     */
    public BluetoothDeviceAdapter(Context context, TextView emptyView, PairingListener listener) {
        this.context = context;
        this.emptyView = emptyView;
        this.listener = listener;
        // One dialog per adapter, shared by every row's click listener and by bondReceiver, which
        // dismisses it.
        this.progressDialog = new ProgressDialog(context);
        if (devices.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, macView, pairedButton;

        /**
         * Selecting the name and MAC views lets a marquee ellipsize set in the layout scroll long
         * text; a marquee view that is not selected stays static.
         */
        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView icon = itemView.findViewById(com.applovin.sdk.R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            nameView.setSelected(true);
            macView = itemView.findViewById(R.id.mac);
            macView.setSelected(true);
            pairedButton = itemView.findViewById(R.id.pairedBtn);
        }
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Binding happens only for positions below getItemCount, so in practice this hides the
        // label once rows exist.
        if (devices.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        String name = devices.get(position).name;
        // A device without a name shows the literal text "Null".
        if (name != null) {
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText("Null");
        }
        holder.macView.setText(devices.get(position).address);
        // Status "a" (set by bondReceiver) shows the row as paired.
        holder.pairedButton.setText("a".equals(devices.get(position).status) ? R.string.bt_paired : R.string.bt_pair);
        // A new listener is made on every bind and keeps the position as it was at bind time; the
        // click reads devices at that index.
        PairClickListener pairClickListener = new PairClickListener(this, position);
        holder.itemView.setOnClickListener(pairClickListener);
    }
    @Override
    public BluetoothDeviceAdapter.DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.bluetooth_item, parent,false);
        return new DeviceViewHolder(view);
    }
    public BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // BOND_BONDING to BOND_BONDED marks the bonded device's row; BOND_BONDING to BOND_NONE
            // (refused or failed) only closes the wait dialog. A missing extra defaults to ERROR.
            if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(intent.getAction())) {
                int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE",
                        BluetoothDevice.ERROR); // Current bond state
                int prevBondState = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE",
                        BluetoothDevice.ERROR); // Previous bond state

                // Both branches require the previous state BOND_BONDING, so transitions from any
                // other state are ignored.
                if (bondState == BluetoothDevice.BOND_NONE && prevBondState == BluetoothDevice.BOND_BONDING) {
                    progressDialog.dismiss();
                }
                if (bondState == BluetoothDevice.BOND_BONDED
                        && prevBondState == BluetoothDevice.BOND_BONDING) {  // Check for successful bonding

                    progressDialog.dismiss();
                    // The row updated is the one of the device the intent names, else the clicked one.
                    BluetoothDevice bonded = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    // The loop keeps the last row whose address matches; with a null device or no
                    // match, pendingPosition stays the clicked row. Example: rows A, B, C, a click
                    // on row 0 and an intent naming C make pendingPosition 2.
                    for (int i = 0; i < devices.size(); i++) if (bonded != null && bonded.getAddress().equals(devices.get(i).address)) pendingPosition = i;
                    devices.get(pendingPosition).status = "a"; // Mark as paired
                    // notifyItemChanged rebinds just that row, which then shows bt_paired.
                    notifyItemChanged(pendingPosition); // Update UI
                }
            }
        }
    };
}
