/*
 * Holds the display fields of one Bluetooth device together with the BluetoothDevice itself.
 * BluetoothSearch builds these from the bonded-device set and from discovery broadcasts.
 */
package app.bluetooth.transfer;

import android.bluetooth.BluetoothDevice;

/**
 * One row of the Bluetooth device lists. status "a" marks a bonded device; any other value is a
 * device that is only found nearby.
 */
public class BluetoothDeviceItem {
    public String name;
    public String address;
    /**
     * BluetoothSearch sets "a" or "b" here.
     */
    public String status;
    public BluetoothDevice device;

    public BluetoothDeviceItem(String name, String address, String status, BluetoothDevice device) {
        this.name = name;
        this.address = address;
        this.status = status;
        this.device = device;
    }
}
