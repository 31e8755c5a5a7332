/*
 * Checks the WiFi radio through the fragment's context and loads an AppLovin native ad into a
 * given container, hiding the container when WiFi is off or the load fails, in the same way as the
 * activity's ad helpers. Its interstitial field is only read here, by loadInterstitialAd.
 */
package app.filescan

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.torteren.clone.smart.data.Switch.data.transfer.app.R

open class FileScanFragment : Fragment() {

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }



    var wifiManager: WifiManager? = null
    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so call this
     * only while attached.
     */
    fun isWifiEnabled(): Boolean {

        val wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        this.wifiManager = wifiManager
        return wifiManager.isWifiEnabled
    }

    var nativeAdLoader: MaxNativeAdLoader? = null
    var nativeAd: MaxAd? = null
    val adsEnabled: Boolean = true  // ADS CODE EXECUTE ON APPLOVIN ENABLE

    /**
     * Creates a new loader on each call; any exception during setup, including one from
     * requireContext or a null container reaching !!, is caught and printed.
     */
    fun loadNativeAd(adsContainer: FrameLayout?) {
        try {

            nativeAdLoader = MaxNativeAdLoader(resources.getString(R.string.applovinNative), requireContext())

        if (isWifiEnabled()){
            if (adsEnabled) {
                nativeAdLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
                    override fun onNativeAdLoaded(
                        nativeAdView: MaxNativeAdView?,
                        ad: MaxAd
                    ) {
                        // Clean up any pre-existing native ad.
                        if (nativeAd != null) {
                            nativeAdLoader!!.destroy(nativeAd)
                        }

                        // Save ad for cleanup.
                        nativeAd = ad

                        // Add ad view to view.
                        adsContainer!!.removeAllViews()
                        adsContainer.addView(nativeAdView)
                    }

                    override fun onNativeAdLoadFailed(
                        adUnitId: String,
                        error: MaxError
                    ) {
                        adsContainer!!.visibility = View.GONE
                    }

                    override fun onNativeAdClicked(ad: MaxAd) {
                        // Optional click callback

                    }
                })
                nativeAdLoader!!.loadAd()
            } else {

                adsContainer!!.visibility = View.GONE
            }

        }
            else
            {
                adsContainer!!.visibility = View.GONE


            }
    } catch (ex: Exception) {
        ex.printStackTrace()

    }
   }
    @JvmField
    var interstitialAd: MaxInterstitialAd? = null

    /**
     * Nothing in this class assigns interstitialAd; until another class sets it, the !! throws and
     * the catch logs ADS ERROR.
     */
    fun loadInterstitialAd() {

        try {
            interstitialAd!!.loadAd()
        } catch (ex: Exception) {
            Log.e("TAG", "ADS ERROR")
        }
    }


}
