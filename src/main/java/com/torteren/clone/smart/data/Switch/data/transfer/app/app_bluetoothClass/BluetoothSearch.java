/*
 * A screen that registers a discovery receiver when it is created and runs the scan ClickHandler
 * once, so both lists start filled. foundReceiver appends newly reported devices to foundDevices.
 * initDeviceList hands that list to deviceAdapter by reference, so later additions show after
 * notifyDataSetChanged. onDeviceSelected records the send role from the phone type, stops
 * discovery and opens BluetoothHomePage with the address. onDestroy unregisters the receiver and
 * stops discovery.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.FragmentOpenerActivity;

import java.util.ArrayList;

import app.bluetooth.BluetoothDeviceAdapter;
import app.bluetooth.PairListAdapter;
import app.bluetooth.transfer.BluetoothDeviceItem;
import app.filescan.FileScanActivity;
import app.listener.PairingListener;
import app.listeners.ClickHandler;
import ui.binding.BluetoothSearchBinding;
import util.AppFlags;

/**
 * Lists the bonded devices and the devices found nearby. A tap on a nearby row pairs it; a tap on a
 * paired row opens BluetoothHomePage for that address. The scan button (ClickHandler kind 4)
 * rebuilds both lists and starts a new discovery.
 */
@SuppressLint("MissingPermission")
public final class BluetoothSearch extends FileScanActivity implements PairingListener {
    public BluetoothSearchBinding binding;
    public PairListAdapter pairAdapter;
    public BluetoothDeviceAdapter deviceAdapter;
    /**
     * Once initDeviceList runs, deviceAdapter.devices is this same list, so appends made by the
     * receiver reach the adapter.
     */
    public ArrayList<BluetoothDeviceItem> foundDevices = new ArrayList<>();
    public BluetoothAdapter bluetoothAdapter;

    // Adds each device that discovery reports once to the nearby list.
    public final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Devices found before deviceAdapter is set are dropped, not queued.
            if (device == null || deviceAdapter == null) {
                return;
            }
            // Discovery can report one device several times, so entries are deduplicated by
            // address with a linear scan.
            for (BluetoothDeviceItem known : foundDevices) {
                if (known.address.equals(device.getAddress())) {
                    return;
                }
            }
            // Bonded devices can also appear in discovery; they get "a" like the paired list, and
            // all others get "b".
            String status = device.getBondState() == BluetoothDevice.BOND_BONDED ? "a" : "b";
            // getName can be null for a device whose name is not known, so name may be null.
            foundDevices.add(new BluetoothDeviceItem(device.getName(), device.getAddress(), status, device));
            deviceAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = BluetoothSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Registered before the first scan so that no ACTION_FOUND from it is missed; onDestroy
        // unregisters it.
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));

        ClickHandler scan = new ClickHandler(this, 4);
        binding.scanButton.setOnClickListener(scan);
        // The lists are filled once on opening, as if the scan button had been tapped.
        scan.onClick(binding.scanButton);
    }

    @Override
    protected void onDestroy() {
        // Discovery runs at the adapter level and outlives the activity unless it is cancelled
        // here.
        unregisterReceiver(foundReceiver);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        super.onDestroy();
    }

    /** Fills the paired list with the adapter's bonded devices, all marked "a". */
    public void initPairList() {
        // Clearing first keeps a rescan from duplicating rows. pairAdapter must already be set
        // when this runs.
        pairAdapter.devices.clear();
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                pairAdapter.devices.add(new BluetoothDeviceItem(device.getName(), device.getAddress(), "a", device));
            }
        }
        pairAdapter.notifyDataSetChanged();
    }

    /** Shows foundDevices in the nearby list; foundReceiver appends to it. */
    public void initDeviceList() {
        // This is the same object, not a copy, and nothing here clears it, so a rescan keeps
        // devices found earlier.
        deviceAdapter.devices = foundDevices;
        deviceAdapter.notifyDataSetChanged();
    }

    public void startDiscovery() {
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "No bluetooth found", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cancelling first means each scan tap begins a new discovery.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    @Override
    public void onDeviceSelected(String address) {
        // The old phone sends, the new phone receives; BluetoothHomePage reads the role on connect.
        AppFlags.isSender = "oldPhone".equals(FragmentOpenerActivity.phoneType);
        // Discovery is stopped before connecting because it slows down Bluetooth connections.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Whatever screen reads the address must use the "bluetoothAddress" key.
        startActivity(new Intent(this, BluetoothHomePage.class).putExtra("bluetoothAddress", address));
    }
}
