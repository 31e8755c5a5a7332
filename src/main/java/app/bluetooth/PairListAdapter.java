/*
 * Lists devices by name and address in a RecyclerView and shows emptyView while there are none.
 * Each bind gives the row a DeviceClickListener, so a tap hands that device's address to the
 * PairingListener. Nothing here pairs devices or tracks bond state. Rows are inflated from the
 * RecyclerView's own context.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

import java.util.ArrayList;

import app.bluetooth.transfer.BluetoothDeviceItem;
import app.listener.PairingListener;

public class PairListAdapter extends RecyclerView.Adapter<PairListAdapter.PairViewHolder> {

    public ArrayList<BluetoothDeviceItem> devices = new ArrayList<>();
    public TextView emptyView;
    public PairingListener listener;

    public PairListAdapter(Context context, TextView emptyView, PairingListener listener) {
        this.emptyView = emptyView;
        this.listener = listener;
        // devices is replaced with a fresh empty list here, so the empty label always starts
        // visible.
        this.devices = new ArrayList<>();
        if (devices.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PairViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pair_item, parent, false);
        return new PairViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PairViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Bind runs only for existing positions, so this normally hides the label once rows are
        // shown.
        if (devices.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // The listener keeps the position from this bind and looks the device up again when
        // clicked.
        DeviceClickListener deviceClickListener = new DeviceClickListener(this, position);
        holder.itemView.setOnClickListener(deviceClickListener);

        // A null name leaves the TextView blank, unlike BluetoothDeviceAdapter, which shows
        // "Null".
        holder.nameView.setText(devices.get(position).name);
        holder.macView.setText(devices.get(position).address);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class PairViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, macView;

        public PairViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            macView = itemView.findViewById(R.id.mac);
            TextView statusView = itemView.findViewById(R.id.pairedBtn);
            nameView.setSelected(true);
        }
    }
}
