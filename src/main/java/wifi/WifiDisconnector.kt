/*
 * Keeps the system WifiManager and asks it to drop the current Wi-Fi network when disconnect is
 * called.
 */
package wifi

import android.content.Context
import android.net.wifi.WifiManager

/** Leaves the current Wi-Fi network before the local-only hotspot starts. */
class WifiDisconnector(context: Context) {
    /**
     * Taken from the application context, so no Activity is held.
     */
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun disconnect() {
        wifiManager.disconnect()
    }
}
