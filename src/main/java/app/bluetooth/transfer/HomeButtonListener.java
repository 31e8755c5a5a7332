/*
 * Handles the two buttons of the file-selection page: index 0 collects the chosen categories and
 * starts a send, and any other index turns every category on or off. The send path builds one path
 * list from the scan results in FileScanActivity and checks under the manager's lock that a link
 * is up. It then passes the list to FileSizeTask after a delay while the progress screen opens.
 */
package app.bluetooth.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.ui.SendProgress;

import app.filescan.FileScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HomeButtonListener implements View.OnClickListener {
    final BluetoothHomePage page;
    private final int index;

    @Override
    public final void onClick(View it) {
        switch (index) {
            case 0: {
                BluetoothHomePage homePage = this.page;
                // Paths are appended in the order image, video, audio, document, app, which sets
                // their order in the list.
                ArrayList selectedPaths = new ArrayList();
                if (homePage.getBinding().selectSingleImageRdo.isChecked()) {
                    List<String> imagePaths = FileScanActivity.imagePaths;
                    // Throws NullPointerException if the scan has not filled the list of a checked
                    // category.
                    Objects.requireNonNull(imagePaths);
                    selectedPaths.addAll(imagePaths);
                }

                if (homePage.getBinding().selectSingleVideoRdo.isChecked()) {
                    List<String> videoPaths = FileScanActivity.videoPaths;
                    Objects.requireNonNull(videoPaths);
                    selectedPaths.addAll(videoPaths);
                }

                if (homePage.getBinding().selectSingleAudioRdo.isChecked()) {
                    List<String> audioPaths = FileScanActivity.audioPaths;
                    Objects.requireNonNull(audioPaths);
                    selectedPaths.addAll(audioPaths);
                }

                if (homePage.getBinding().selectSingleDocumentRdo.isChecked()) {
                    List<String> documentPaths = FileScanActivity.documentPaths;
                    Objects.requireNonNull(documentPaths);
                    selectedPaths.addAll(documentPaths);
                }

                if (homePage.getBinding().selectSingleAppRdo.isChecked()) {
                    List<String> apkPaths = FileScanActivity.apkPaths;
                    Objects.requireNonNull(apkPaths);
                    selectedPaths.addAll(apkPaths);
                }

                // These size logs require all five lists to be non-null, whether their boxes are
                // checked or not.
                List paths = FileScanActivity.imagePaths;
                Objects.requireNonNull(paths);
                Log.d("ContentValues", "onClick: " + paths.size());
                paths = FileScanActivity.videoPaths;
                Objects.requireNonNull(paths);
                Log.d("ContentValues", "onClick: " + paths.size());
                paths = FileScanActivity.audioPaths;
                Objects.requireNonNull(paths);
                Log.d("ContentValues", "onClick: " + paths.size());
                paths = FileScanActivity.apkPaths;
                Objects.requireNonNull(paths);
                Log.d("ContentValues", "onClick: " + paths.size());
                paths = FileScanActivity.documentPaths;
                Objects.requireNonNull(paths);
                Log.d("ContentValues", "onClick: " + paths.size());
                Log.d("ContentValues", "onClick: " + selectedPaths.size());
                if (!selectedPaths.isEmpty()) {

                    // connectionHelper must be non-null here, since synchronizing on null throws
                    // NullPointerException.
                    BluetoothTransferManager helper = BluetoothHomePage.connectionHelper;
                    Context context = homePage.getApplicationContext();
                    BluetoothTransferManager.ConnectedThread connectedThread = null;
                    boolean connected;

                    // State and thread are read together under the manager's lock, so the thread
                    // taken belongs to the state-3 link that was seen.
                    synchronized (helper)
                    {
                        connected = helper.state == 3;
                        if (connected)
                        {
                            connectedThread = helper.connectedThread;
                        }
                    }

                    if (connected)
                    {
                        // Re-enables a transfer that an earlier write failure stopped.
                        helper.transferActive = true;
                        Intent intent = new Intent("callSenderFragment");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // Starts after launchWithAd's 3000 ms ad pause, so SendProgress is already
                        // listening when the first file's "sendingData" goes out.
                        handler.postDelayed(new FileSizeTask(helper, connectedThread, context, selectedPaths), 4000L);
                    }
                    // The progress screen opens even when no link is up; in that case no broadcast
                    // is sent and no FileSizeTask is posted.
                    homePage.launchWithAd(homePage, new Intent(homePage, SendProgress.class));
                } else {
                    Toast.makeText(homePage, "Please select some data which you want to send", Toast.LENGTH_SHORT).show();
                }

                return;
            }

            // Toggles from the page's own flag rather than the checkbox, so all six boxes end up
            // equal: with allSelected false, one click checks them all.
            default: {
                BluetoothHomePage homePage = this.page;
                boolean selectAll = !homePage.allSelected;
                homePage.allSelected = selectAll;
                homePage.getBinding().checkBox.setChecked(selectAll);
                homePage.getBinding().selectSingleImageRdo.setChecked(selectAll);
                homePage.getBinding().selectSingleVideoRdo.setChecked(selectAll);
                homePage.getBinding().selectSingleAudioRdo.setChecked(selectAll);
                homePage.getBinding().selectSingleDocumentRdo.setChecked(selectAll);
                homePage.getBinding().selectSingleAppRdo.setChecked(selectAll);
            }
        }

    }

    public HomeButtonListener(BluetoothHomePage page, int index) {
        this.index = index;
        this.page = page;

    }
}
