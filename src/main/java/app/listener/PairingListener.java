/*
 * BluetoothSearch implements this and opens the connection screen for the chosen address.
 */
package app.listener;

/** Told which device the user picked from the Bluetooth lists. */
public interface PairingListener {
    void onDeviceSelected(String address);
}
