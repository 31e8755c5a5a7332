/*
 * Runs one of two jobs chosen by type, and target, payload and position hold different things for
 * each. Type 0 closes a progress dialog and then either shows the FileScanActivity interstitial or
 * navigates straight to the destination id. Any other type handles a failed hotspot connection:
 * the first failure closes the socket and retries on a new thread, and a later one closes the
 * socket and shows a connection problem dialog.
 */
package app.filescan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentHotspot;

import connection.ConnectionRunnable;
import dialog.DialogClickListener;

import java.io.IOException;

public final class DialogTask  implements Runnable {

    public final int type;
    public final Object target;
    public final Object payload;
    /**
     * Navigation destination id for type 0, and the port for the other type.
     */
    public final int position;
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ProgressDialog pDialog = (ProgressDialog) this.target;
                FileScanActivity activity = (FileScanActivity) this.payload;
                int destination = this.position;
                pDialog.dismiss();
                try {
                    if (activity.interstitialAd.isReady()) {
                        activity.interstitialAd.showAd();
                    } else {
                        activity.getNavController().navigate(destination);
                    }
                    // Set after showAd, so when the shown ad is hidden or fails to display,
                    // InterstitialAdListener navigates to the destination. When no ad was ready,
                    // the navigation has already happened above.
                    activity.interstitialAd.setListener(new InterstitialAdListener(activity, destination));
                    activity.loadInterstitialAd();
                    return;
                } catch (Exception e) {
                    activity.getNavController().navigate(destination);
                    return;
                }

            default:

                FragmentHotspot fragment = (FragmentHotspot) this.target;
                String ipAddress = (String) this.payload;
                int port = this.position;

                // isRunning marks the first failure. Clearing it before the retry sends the next
                // failure to the dialog branch, unless something sets the flag again.
                if (fragment.isRunning) {
                    fragment.isRunning = false;
                    Log.e("IPTrack", "firstTimeFailed");
                    try {
                        fragment.socket.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    new Thread(new ConnectionRunnable(ipAddress, port,   fragment , 4)).start();
                } else {
                    try {
                        fragment.socket.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setTitle(  fragment.getString(R.string.connection_problem)).setMessage(  fragment.getString(R.string.connection_problem_text)).setPositiveButton(  fragment.getString(R.string.ok), new DialogClickListener(  fragment, 2));
                    builder.create().show();
                    return;

                }
        }
    }
    public DialogTask(Object target, Object payload,int position, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }
}
