/*
 * Click handler that retries a Bluetooth connection from the home page, using the page's adapter,
 * its saved address and the static connectionHelper shared by all pages.
 */
package reconnect;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;

import app.bluetooth.transfer.VisibilityRunnable;

/**
 * On the home page's reConnect label, which VisibilityRunnable(page, 1) shows 8 s after a connect
 * request. Variant 1 hides the label, asks the page's manager to connect to the same address
 * again and offers the label once more after another 8 s.
 */
public final class ReconnectListener implements View.OnClickListener {
    public final int variant;
    public final BluetoothHomePage page;

    public ReconnectListener(BluetoothHomePage page, int variant) {
        this.variant = variant;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        BluetoothHomePage bluetoothHomePage = this.page;
        // The label is hidden first, so it cannot be tapped again while this attempt runs.
        bluetoothHomePage.getBinding().reConnect.setVisibility(View.GONE);
        // getRemoteDevice throws IllegalArgumentException if the saved address is not a valid
        // Bluetooth address.
        BluetoothHomePage.connectionHelper.connect(bluetoothHomePage.bluetoothAdapter.getRemoteDevice(bluetoothHomePage.address));
        // The main-looper Handler makes VisibilityRunnable run on the UI thread, 8000 ms after
        // this click.
        new Handler(Looper.getMainLooper()).postDelayed(new VisibilityRunnable(bluetoothHomePage, 1), 8000L);
    }
}
