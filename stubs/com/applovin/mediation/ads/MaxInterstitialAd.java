// Stand-in for the AppLovin MAX ad SDK (not served): an interstitial that never fills. loadAd() reports the
// failure a second later on the main looper, never from inside the call; isReady() is always false.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    /** A failed load is reported this long after the request, as a network answer would be. */
    static final long FAILURE_DELAY_MS = 1000;

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> target.onAdLoadFailed(adUnitId, () -> "No fill"), FAILURE_DELAY_MS);
        }
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Does nothing, where the SDK shows a loaded ad; no display callback ever comes.
     */
    public void showAd() {
    }
}
