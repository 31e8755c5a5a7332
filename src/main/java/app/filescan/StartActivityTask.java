package app.filescan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Dismisses the progress dialog, then starts the intent either immediately or once the
 * interstitial is closed.
 */
public final class StartActivityTask implements Runnable {
    public final ProgressDialog progressDialog;
    public final FileScanFragment owner;
    public final Context context;
    public final Intent intent;

    public StartActivityTask(ProgressDialog pDialog, FileScanFragment this$0, Context $context, Intent $intent) {
        this.progressDialog = pDialog;
        this.owner = this$0;
        this.context = $context;
        this.intent = $intent;
    }
    @Override
    public final void run() {
        ProgressDialog pDialog = this.progressDialog;

        FileScanFragment this$0 = this.owner;
        Context $context = this.context;
        Intent $intent = this.intent;
        pDialog.dismiss();
        try {
            MaxInterstitialAd maxInterstitialAd = this$0.interstitialAd;
            // With a ready ad, the launch is deferred to DelayedLaunchAdListener.onAdHidden.
            // Otherwise the activity starts now.
            if (maxInterstitialAd.isReady()) {
                MaxInterstitialAd maxInterstitialAd2 = this$0.interstitialAd;
                maxInterstitialAd2.showAd();
            } else {
                $context.startActivity($intent);
            }
            MaxInterstitialAd maxInterstitialAd3 = this$0.interstitialAd;
            maxInterstitialAd3.setListener(new DelayedLaunchAdListener($context, $intent, this$0));
            this$0.loadInterstitialAd();
            return;
        } catch (Exception e) {
            $context.startActivity($intent);
            return;
        }
    }

}
