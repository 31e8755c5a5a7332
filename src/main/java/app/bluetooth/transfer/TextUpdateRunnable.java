package app.bluetooth.transfer;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;

/**
 * Variant 0 may run on any thread. It hands the view work to variant 1 through runOnUiThread,
 * because that branch touches views.
 */
public final class TextUpdateRunnable implements Runnable {
    public final int variant;
    public final BluetoothHomePage page;

    public TextUpdateRunnable(BluetoothHomePage bluetoothHomePage, int i) {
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
                // On the UI thread, runOnUiThread runs variant 1 at once. From any other thread it
                // is posted.
                bluetoothHomePage.runOnUiThread(new TextUpdateRunnable(bluetoothHomePage, 1));
                return;
            default:
                BluetoothHomePage bluetoothHomePage2 = this.page;
                BluetoothHomePageCompanion companion2 = BluetoothHomePage.Companion;
                v.d.j(bluetoothHomePage2, "this$0");
                // Each label is re-read from the page's resource fields at run time, so changing a
                // field and posting again refreshes all six.
                bluetoothHomePage2.getBinding().subtitleText.setText(bluetoothHomePage2.textOf(bluetoothHomePage2.subtitleRes));
                bluetoothHomePage2.getBinding().shortLabelText.setText(bluetoothHomePage2.textOf(bluetoothHomePage2.shortLabelRes));
                bluetoothHomePage2.getBinding().statusText.setText(bluetoothHomePage2.textOf(bluetoothHomePage2.statusRes));
                bluetoothHomePage2.getBinding().contentDescText.setText(bluetoothHomePage2.textOf(bluetoothHomePage2.contentDescRes));
                bluetoothHomePage2.getBinding().ctaText.setText(bluetoothHomePage2.textOf(bluetoothHomePage2.ctaRes));
                bluetoothHomePage2.getBinding().btnText.setText(bluetoothHomePage2.textOf(bluetoothHomePage2.btnTextRes));
                return;
        }
    }
}
