/*
 * Releases the hotspot network for the whole process.
 */
package connection

import android.content.Context
import android.net.ConnectivityManager
import wifi.WifiConnector

/** Undoes the hotspot join of WifiConnector: the process leaves that network and the request ends. */
class NetworkRestorer(context: Context) {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun restore() {
        // A null network returns the process to the system default network.
        connectivityManager.bindProcessToNetwork(null)
        // Skipped when there is no WifiConnector instance or no stored callback.
        WifiConnector.instance?.networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
    }
}
