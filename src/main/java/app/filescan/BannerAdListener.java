/*
 * Logs each ad view callback under the tag TAGS_ADS at error level. On a display failure, a hide
 * or a load failure it also asks the owning FileScanFragment to load its interstitial again. The
 * other callbacks only log.
 */
package app.filescan;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class BannerAdListener  implements MaxAdViewAdListener {

    /**
     * The fragment whose loadInterstitialAd runs on those three callbacks; it is set once, in the
     * constructor.
     */
    public final FileScanFragment owner;

    public void onAdClicked(MaxAd ad) {
        Log.e("TAGS_ADS", "ADS CLICKED");
    }

    public void onAdCollapsed(MaxAd ad) {
        Log.e("TAGS_ADS", "ADS COLLAPSED");
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.e("TAGS_ADS", "ADS DISPLAYED FAILED");
        this.owner.loadInterstitialAd();
    }

    public void onAdDisplayed(MaxAd ad) {
        Log.e("TAGS_ADS", "ADS DISPLAYED");
    }

    public void onAdExpanded(MaxAd ad) {
        Log.e("TAGS_ADS", "ADS EXPANDED");
    }

    public void onAdHidden(MaxAd ad) {
        Log.e("TAGS_ADS", "ADS HIDDEN");
        this.owner.loadInterstitialAd();
    }

    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e("TAGS_ADS", "ADS AD FAILED");
        this.owner.loadInterstitialAd();
    }

    public void onAdLoaded(MaxAd ad) {
        Log.e("TAGS_ADS", "ADS LOADED");
    }

    public BannerAdListener(FileScanFragment owner) {
        this.owner = owner;
    }

}
