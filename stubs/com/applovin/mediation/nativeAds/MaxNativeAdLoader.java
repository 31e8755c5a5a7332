// Stand-in for the AppLovin MAX ad SDK (not served): a native-ad loader that never fills. loadAd() reports
// the failure a second later on the main looper, never from inside the call.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxNativeAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> target.onNativeAdLoadFailed(adUnitId, () -> "No fill"), 1000);
        }
    }

    /**
     * Does nothing, where the SDK's destroy frees the given native ad.
     */
    public void destroy(MaxAd ad) {
    }
}
