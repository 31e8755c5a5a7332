package app.bluetooth.transfer;

import a1.d0_2;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;

/**
 * Variant 0 acts only while d0_2.m0 is set and does nothing otherwise. Any other variant always
 * shows secondaryView.
 */
public final class VisibilityRunnable implements Runnable {
    public final int variant;
    public final BluetoothHomePage page;

    public VisibilityRunnable(BluetoothHomePage bluetoothHomePage, int i) {
        this.variant = i;
        this.page = bluetoothHomePage;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                BluetoothHomePage bluetoothHomePage = this.page;
                BluetoothHomePageCompanion companion = BluetoothHomePage.Companion;
                v.d.j(bluetoothHomePage, "this$0");
                if (d0_2.m0) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the waiting view stops taking
                    // layout space.
                    bluetoothHomePage.getBinding().readyView.setVisibility(0);
                    bluetoothHomePage.getBinding().waitingView.setVisibility(8);
                    return;
                }
                return;
            default:
                BluetoothHomePage bluetoothHomePage2 = this.page;
                BluetoothHomePageCompanion companion2 = BluetoothHomePage.Companion;
                v.d.j(bluetoothHomePage2, "this$0");
                // Nothing in this class hides it again.
                bluetoothHomePage2.getBinding().secondaryView.setVisibility(0);
                return;
        }
    }
}
