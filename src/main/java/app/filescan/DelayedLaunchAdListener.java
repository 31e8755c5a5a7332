package app.filescan;

import android.content.Context;
import android.content.Intent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Holds the launch until the interstitial is hidden, or starts it when the ad fails to display.
 * Load failures do nothing here.
 */
public final class DelayedLaunchAdListener implements MaxAdListener {
    public final Context context;
    public final Intent intent;
    public final FileScanFragment owner;

    public void onAdClicked(MaxAd ad) {
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        onAdHidden(ad);
    }

    public void onAdDisplayed(MaxAd ad) {
    }

    public void onAdHidden(MaxAd ad) {
        this.context.startActivity(this.intent);
        // The next ad is loaded after the launch.
        this.owner.loadInterstitialAd();
    }

    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    public void onAdLoaded(MaxAd ad) {
    }

    public DelayedLaunchAdListener(Context context, Intent intent, FileScanFragment owner) {
        this.context = context;
        this.intent = intent;
        this.owner = owner;
    }
}
