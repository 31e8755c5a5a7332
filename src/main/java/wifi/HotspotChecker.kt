/*
 * Reports whether the hotspot is on by reflectively calling WifiManager's isWifiApEnabled,
 * returning false when the lookup or call throws.
 */
package wifi

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager

class HotspotChecker(context: Context) {

    @SuppressLint("WifiManagerPotentialLeak")
    val wifiManager: WifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun isHotspotEnabled(): Boolean {
        return try {
            val method = wifiManager.javaClass.getDeclaredMethod("isWifiApEnabled")
            method.isAccessible = true
            method.invoke(wifiManager) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
