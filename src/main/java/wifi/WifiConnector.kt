/*
 * Joins a given Wi-Fi network and later puts the device's Wi-Fi back as it was. connect records
 * the current state, disconnects, enables Wi-Fi and after a delay requests the target network: on
 * Q and later through a network request carrying a specifier, earlier through an added
 * configuration. NetworkAvailableCallback then binds the process to the joined network and
 * broadcasts device_isConnected. restoreWifi reconnects the saved SSID or resets, and clears the
 * static instance that connect sets.
 */
package wifi

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import connection.NetworkRestorer

class WifiConnector(val context: Context) {
    /**
     * Set during connect and cleared by restoreWifi.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: WifiConnector? = null
    }

    /**
     * Decides whether restoreWifi leaves Wi-Fi enabled.
     */
    private var wasConnected: Boolean = false
    /**
     * SSID in quotes as connectionInfo reports it, or null when nothing was connected; it selects
     * the restore path.
     */
    private var savedSsid: String? = null
    private var savedConfiguration: WifiConfiguration? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null

    private val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val connectivityManager: ConnectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Sends notifications on connection to network; the process's sockets then use that network.
     */
    private class NetworkAvailableCallback(@SuppressLint("StaticFieldLeak") val connector: WifiConnector) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connector.connectivityManager.bindProcessToNetwork(network)
            LocalBroadcastManager.getInstance(connector.context)
                .sendBroadcast(Intent("device_isConnected"))
            super.onAvailable(network)
        }
    }


    fun connect(ssid: String?, password: String?) {
        wasConnected = isConnected()
        // Already on the target network: disconnects so that the join below starts anew.
        if (isConnectedTo(ssid)) {
            wifiManager.disconnect()
        }
        // Remembers the network being left so restoreWifi can return to it.
        if (isConnected()) {
            savedSsid = wifiManager.connectionInfo.ssid
            wifiManager.disconnect()
        } else {
            savedSsid = null
        }
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }
        instance = this
        // Joins the hotspot once Wi-Fi is up; NetworkAvailableCallback reports the join.
        Handler(Looper.getMainLooper()).postDelayed({
            val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            // On Q and later the request itself names the network and drops the internet
            // capability, so a network without internet access can satisfy it; ssid and password
            // must be non-null here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                request.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).setNetworkSpecifier(
                    WifiNetworkSpecifier.Builder().setSsid(ssid!!).setWpa2Passphrase(password!!).build()
                )
            } else {
                // Older releases add a configuration with quoted values, e.g. ssid abc becomes
                // "abc", and switch to it directly; the request below then only asks for any Wi-Fi
                // network.
                val configuration = WifiConfiguration()
                configuration.SSID = "\"$ssid\""
                configuration.preSharedKey = "\"$password\""
                wifiManager.enableNetwork(wifiManager.addNetwork(configuration), true)
                wifiManager.reconnect()
            }
            networkCallback = NetworkAvailableCallback(this)
            connectivityManager.requestNetwork(request.build(), networkCallback!!)
        }, 2000)
    }

    fun restoreWifi() {
        wifiManager.disconnect()
        try {
            Thread.sleep(500)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // Wi-Fi stays enabled only if it was connected before connect ran.
        wifiManager.isWifiEnabled = wasConnected
        if (savedSsid != null) {

            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            // getNetworkId
            var networkId = -1
            // networkId stays -1 when no configured entry matches the saved SSID, which
            // connectionInfo already reported in quotes.
            for (config: WifiConfiguration in wifiManager.configuredNetworks) {
                val ssidFormatted: String? = config.SSID
                if (ssidFormatted != null && ssidFormatted == savedSsid) {
                    networkId = config.networkId
                    break
                }
            }
            wifiManager.disconnect()
            wifiManager.enableNetwork(networkId, true)
            wifiManager.reconnect()

        } else {
            // de-init
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) NetworkRestorer(context).restore()
            else {
                wifiManager.disconnect()
            }
        }
        instance = null
    }

    /**
     * A networkId of -1 means there is no current network.
     */
    fun isConnected(): Boolean {
        return wifiManager.connectionInfo.networkId != -1
    }

    private fun isConnectedTo(ssid: String?): Boolean {
        // The argument is wrapped in quotes to match the form connectionInfo reports.
        return wifiManager.connectionInfo.ssid == "\"$ssid\""
    }
}
