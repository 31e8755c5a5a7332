package app.bluetooth.transfer;

import app.util.MiscUtilsKt;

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
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage, "this$0");
                // On the UI thread, runOnUiThread runs variant 1 at once. From any other thread it
                // is posted.
                bluetoothHomePage.runOnUiThread(new TextUpdateRunnable(bluetoothHomePage, 1));
                return;
            default:
                BluetoothHomePage bluetoothHomePage2 = this.page;
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage2, "this$0");
                // Each label is re-read from the page's size fields at run time, so a new scan and
                // posting again refreshes all six.
                bluetoothHomePage2.getBinding().audioSizeTxt.setText(bluetoothHomePage2.formatSize(bluetoothHomePage2.getAudioSize()));
                bluetoothHomePage2.getBinding().appSizeTxt.setText(bluetoothHomePage2.formatSize(bluetoothHomePage2.getApkSize()));
                bluetoothHomePage2.getBinding().documentSizeTxt.setText(bluetoothHomePage2.formatSize(bluetoothHomePage2.getDocumentSize()));
                bluetoothHomePage2.getBinding().imageSizeTxt.setText(bluetoothHomePage2.formatSize(bluetoothHomePage2.getImageSize()));
                bluetoothHomePage2.getBinding().totalSize.setText(bluetoothHomePage2.formatSize(bluetoothHomePage2.getTotalSize()));
                bluetoothHomePage2.getBinding().videoSizeTxt.setText(bluetoothHomePage2.formatSize(bluetoothHomePage2.getVideoSize()));
                return;
        }
    }
}
