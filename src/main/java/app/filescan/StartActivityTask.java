/*
 * Dismisses a progress dialog, then either shows the fragment's interstitial or starts the intent
 * at once. If an ad was shown, DelayedLaunchAdListener starts the intent when that ad is hidden or
 * fails to display, and a new ad is then loaded.
 */
package app.filescan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

public final class StartActivityTask implements Runnable {
    public final ProgressDialog progressDialog;
    public final FileScanFragment owner;
    public final Context context;
    public final Intent intent;

    public StartActivityTask(ProgressDialog progressDialog, FileScanFragment owner, Context context, Intent intent) {
        this.progressDialog = progressDialog;
        this.owner = owner;
        this.context = context;
        this.intent = intent;
    }
    @Override
    public final void run() {
        progressDialog.dismiss();
        try {
            if (owner.interstitialAd.isReady()) {
                owner.interstitialAd.showAd();
            } else {
                context.startActivity(intent);
            }
            owner.interstitialAd.setListener(new DelayedLaunchAdListener(context, intent, owner));
            owner.loadInterstitialAd();
            return;
        } catch (Exception e) {
            context.startActivity(intent);
            return;
        }
    }

}
