package app.filescan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentHotspot;

import connection.ConnectionRunnable;
import dialog.DialogClickListener;

import java.io.IOException;
import java.net.Socket;

/**
 * The fields mean different things per type. Type 0 uses a ProgressDialog, a FileScanActivity and
 * a navigation id. Any other type uses a FragmentHotspot, a device name and an int passed to the
 * retry.
 */
public final class DialogTask  implements Runnable {

    public final int type;
    public final Object target;
    public final Object payload;
    public final int position;
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ProgressDialog pDialog = (ProgressDialog) this.target;
                FileScanActivity this$0 = (FileScanActivity) this.payload;
                int dir = this.position;
                pDialog.dismiss();
                try {
                    MaxInterstitialAd maxInterstitialAd = this$0.interstitialAd;
                    // A ready ad is shown and navigation waits for onAdHidden in the listener set
                    // below. Otherwise navigation happens at once.
                    if (maxInterstitialAd.isReady()) {
                        MaxInterstitialAd maxInterstitialAd2 = this$0.interstitialAd;
                        maxInterstitialAd2.showAd();
                    } else {
                        this$0.getNavController().navigate(dir);
                    }
                    MaxInterstitialAd maxInterstitialAd3 = this$0.interstitialAd;
                    maxInterstitialAd3.setListener(new InterstitialAdListener(this$0, dir));
                    // This preloads the next interstitial for a later navigation.
                    this$0.loadInterstitialAd();
                    return;
                } catch (Exception e) {
                    this$0.getNavController().navigate(dir);
                    return;
                }

            default:

                FragmentHotspot this$02 = (FragmentHotspot) this.target;
                String device_name = (String) this.payload;
                int isNetworkRoot = this.position;

                // On the first failure the task clears isRunning, closes the socket and retries on
                // a new thread. When isRunning is already false, it shows the connection problem
                // dialog instead.
                if (this$02.isRunning) {
                    this$02.isRunning = false;
                    Log.e("IPTrack", "firstTimeFailed");
                    try {
                        Socket socket2 =    this$02.socket;
                        // Close failures are only logged, so the retry or the dialog still
                        // follows.
                        socket2.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    new Thread(new ConnectionRunnable(device_name, isNetworkRoot,   this$02 , 4)).start();
                } else {
                    try {
                        Socket socket3 =    this$02.socket;
                        socket3.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(this$02.requireContext());
                    builder3.setTitle(  this$02.getString(R.string.connection_problem)).setMessage(  this$02.getString(R.string.connection_problem_text)).setPositiveButton(  this$02.getString(R.string.ok), new DialogClickListener(  this$02, 2));
                    builder3.create().show();
                    return;

                }
        }
    }
    public DialogTask(Object arg1, Object arg2,int arg3, int arg4) {
        this.type = arg4;
        this.target = arg1;
        this.payload = arg2;
        this.position = arg3;
    }
}
