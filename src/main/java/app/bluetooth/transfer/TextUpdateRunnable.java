/*
 * Refreshes the six size labels on the Bluetooth page from its size fields, each formatted by the
 * page's formatSize. Variant 0 can run on any thread: it only hands a variant 1 copy to
 * runOnUiThread. Variant 1 does the view updates.
 */
package app.bluetooth.transfer;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;

public final class TextUpdateRunnable implements Runnable {
    public final int variant;
    public final BluetoothHomePage page;

    public TextUpdateRunnable(BluetoothHomePage bluetoothHomePage, int variant) {
        this.variant = variant;
        this.page = bluetoothHomePage;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                BluetoothHomePage bluetoothHomePage = this.page;
                MiscUtilsKt.checkParameterNotNull(bluetoothHomePage, "this$0");
                // runOnUiThread runs the runnable at once when already on the UI thread and
                // otherwise posts it to the UI thread's queue, so variant 0's label writes happen
                // on the UI thread.
                bluetoothHomePage.runOnUiThread(new TextUpdateRunnable(bluetoothHomePage, 1));
                return;
            default:
                BluetoothHomePage homePage = this.page;
                MiscUtilsKt.checkParameterNotNull(homePage, "this$0");
                // Each label is re-read from the page's size fields at run time, so a new scan and
                // posting again refreshes all six.
                homePage.getBinding().audioSizeTxt.setText(homePage.formatSize(homePage.getAudioSize()));
                homePage.getBinding().appSizeTxt.setText(homePage.formatSize(homePage.getApkSize()));
                homePage.getBinding().documentSizeTxt.setText(homePage.formatSize(homePage.getDocumentSize()));
                homePage.getBinding().imageSizeTxt.setText(homePage.formatSize(homePage.getImageSize()));
                homePage.getBinding().totalSize.setText(homePage.formatSize(homePage.getTotalSize()));
                homePage.getBinding().videoSizeTxt.setText(homePage.formatSize(homePage.getVideoSize()));
                return;
        }
    }
}
