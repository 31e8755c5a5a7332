package app.bluetooth.transfer;

import android.view.View;

import util.AppFlags;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;

/**
 * Variant 0 acts only while AppFlags.isSender is set and does nothing otherwise. Any other
 * variant always shows reConnect (the reConnect label).
 */
public final class VisibilityRunnable implements Runnable {
    public final int variant;
    public final BluetoothHomePage page;

    public VisibilityRunnable(BluetoothHomePage bluetoothHomePage, int variant) {
        this.variant = variant;
        this.page = bluetoothHomePage;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                BluetoothHomePage bluetoothHomePage = this.page;
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage, "this$0");
                if (AppFlags.isSender) {
                    // GONE, so the waiting view stops taking layout space.
                    bluetoothHomePage.getBinding().dataShow.setVisibility(View.VISIBLE);
                    bluetoothHomePage.getBinding().connectingLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                BluetoothHomePage homePage = this.page;
                MiscUtilsKt.checkParameterNotNull(homePage, "this$0");
                // Nothing in this class hides it again.
                homePage.getBinding().reConnect.setVisibility(View.VISIBLE);
                return;
        }
    }
}
