package app.filescan;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * This navigates to the stored id after a shown interstitial is closed, or when it fails to
 * display. The other callbacks do nothing.
 */
public final class InterstitialAdListener implements MaxAdListener {

    public final FileScanActivity owner;
    /**
     * This value is passed to navigate as the destination.
     */
    public final int destination;

    public void onAdClicked(MaxAd ad) {
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        onAdHidden(ad);
    }

    public void onAdDisplayed(MaxAd ad) {
    }

    public void onAdHidden(MaxAd ad) {
        this.owner.getNavController().navigate(this.destination);
        // The next ad is loaded after navigating.
        this.owner.loadInterstitialAd();
    }

    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    public void onAdLoaded(MaxAd ad) {
    }

    public InterstitialAdListener(FileScanActivity owner, int destination) {
        this.owner = owner;
        this.destination = destination;
    }
}
