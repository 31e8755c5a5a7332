/*
 * Starts and stops a local-only Wi-Fi hotspot and tries to put the device's previous Wi-Fi state
 * back afterwards. startHotspot records whether Wi-Fi was on and the SSID it was connected to,
 * turns Wi-Fi off, and asks WifiManager for a local-only hotspot. The resulting reservation is
 * stored in companion-object state and announced with a local broadcast. stopHotspot then closes
 * the reservation, or on pre-Oreo devices calls the hidden setWifiApEnabled. It restores
 * wasWifiEnabled and rejoins lastSsid through reconnectToSsid. All of this state lives in the
 * companion object, so every instance shares it.
 */
package app.hotspot

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.LocalOnlyHotspotCallback
import android.net.wifi.WifiManager.LocalOnlyHotspotReservation
import android.os.Build
import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.NetworkInterface
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean
import wifi.WifiDisconnector

/**
 * This class manages the WiFi hotspot functionality of the Android device.
 * It provides methods to start and stop the hotspot, check if Wi-Fi is connected,
 * and get the current state of the hotspot.
 */
class HotspotMaker(private val context: Context) {
    private val destroyed = AtomicBoolean(false)

    /**
     * Shared by every HotspotMaker instance; wifiManager is overwritten by each constructor, and
     * the reservation, saved SSID and wasWifiEnabled only mean something once startHotspot has
     * run.
     */
    companion object {
        var wifiManager: WifiManager? = null
        var hotspotReservation: LocalOnlyHotspotReservation? = null
        var getWifiApConfigMethod: Method? = null
        private var isWifiApEnabledMethod: Method? = null
        private var setWifiApConfigMethod: Method? = null
        var wasWifiEnabled = false
        private var lastSsid: String? = null

        // Scans WifiManager's declared methods once by name; a field stays null if the platform
        // lacks that method, and if several overloads share a name the last one in the array is
        // kept.
        init {
            val declaredMethods = WifiManager::class.java.declaredMethods
            for (method in declaredMethods) {
                when (method.name) {
                    "setWifiApConfiguration" -> setWifiApConfigMethod = method
                    "isWifiApEnabled" -> isWifiApEnabledMethod = method
                    "getWifiApConfiguration" -> getWifiApConfigMethod = method
                }
            }
        }

        // Returns the invoked method's result, or null after logging when the call fails with an
        // access, argument or invocation-target exception, so callers must handle null.
        fun invokeReflective(method: Method?, obj: Any?, vararg args: Any): Any? {
            try {
                return method!!.invoke(obj, *args)
            } catch (iae: IllegalAccessException) {
                Log.e("HotspotMaker", "exception in invoking methods: ${iae.message}")
            } catch (iae: IllegalArgumentException) {
                Log.e("HotspotMaker", "exception in invoking methods: ${iae.message}")
            } catch (ite: InvocationTargetException) {
                Log.e("HotspotMaker", "exception in invoking methods: ${ite.message}")
            }
            return null
        }

        // Looks for a saved network whose SSID string equals the given value exactly; a null or
        // empty saved-network list simply means no match.
        fun reconnectToSsid(ssid: String?) {
            val existingConfigs = wifiManager!!.configuredNetworks
            var matchingConfig: WifiConfiguration? = null
            if (existingConfigs != null && existingConfigs.size > 0) {
                for (existingConfig in existingConfigs) {
                    if (existingConfig.SSID != null &&
                        existingConfig.SSID == ssid
                    ) {
                        matchingConfig = existingConfig
                        break
                    }
                }
            }
            // Wi-Fi is switched on whether or not a match was found, and the calling thread then
            // blocks for one second before the network is selected.
            wifiManager!!.isWifiEnabled = true
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            if (matchingConfig != null) {
                val wifiId = matchingConfig.networkId
                // enableNetwork with true also disables the other saved networks, so after
                // reconnect the device should attempt only the matched one.
                wifiManager!!.disconnect()
                wifiManager!!.enableNetwork(wifiId, true)
                wifiManager!!.reconnect()
            }
        }
    }

    /**
     * Runs on every construction and replaces the shared wifiManager with the application
     * context's instance.
     */
    init {
        wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val wifiMan = wifiManager!!
        // Only below Android 6 is the connection's MAC address read and looked up among the
        // network interfaces; the outcome is only logged.
        if (Build.VERSION.SDK_INT <
            Build.VERSION_CODES.M
        ) {// Android 5 or lower
            val macString = wifiMan.connectionInfo.macAddress

            if (macString == null) {
                Log.d("HotspotMaker", "MAC Address not found - Wi-Fi disabled? Falling back to the default device name: Unknown")
            } else {
                var mac: ByteArray? = null
                try {
                    //convert mac address to bytes so it can be compared against the ones retrieved from network interface
                    val macAddressHex : List<String> = macString.split(Regex("[:\\s-]"))
                    // For example "0a:1b:2c:3d:4e:5f" splits into six parts, each parsed as "0x0a"
                    // etc., giving bytes 10, 27 and so on; more than six parts throw and set mac
                    // to null, while fewer leave the trailing bytes zero.
                    mac = ByteArray(6)
                    for (i in macAddressHex.indices) {
                        mac[i] = Integer.decode("0x" + macAddressHex[i]).toByte()
                    }
                } catch(e:Exception) {
                    mac = null
                }

                //get network interface
                var found = false
                try {
                    val networkInterfaceList = NetworkInterface.getNetworkInterfaces()
                    // Stops at the first interface whose hardware address equals the parsed bytes;
                    // with mac null, Arrays.equals never matches a non-null address.
                    while (!found && networkInterfaceList.hasMoreElements()) {
                        val networkInterface = networkInterfaceList.nextElement()
                        val macAddress = networkInterface.hardwareAddress

                        if (macAddress != null) { //some interfaces are virtual interfaces by the system (for example, "dummy0"), which have no MAC address (null)
                            if (Arrays.equals(mac, macAddress)) {
                                found = true
                            }
                        }
                    }
                } catch (e:IOException) {
                    Log.e("HotspotMaker", "exception in retrieving device name: ${e.message}")
                }
                if (!found) {
                    Log.w("HotspotMaker", "None found - falling back to the default device name: Unknown")
                }
            }
        }
    }

    /**
     * Must run on a thread with a Looper, because the callback Handler is created from the current
     * thread; the method sleeps 1.5 seconds on that thread.
     */
    fun startHotspot(context: Context) {
        val callback: LocalOnlyHotspotCallback
        val handler: Handler
        // Android 10 gets an extra WifiDisconnector call before Wi-Fi is turned off; otherwise the
        // two branches are almost identical.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {// android 10
            wasWifiEnabled = wifiManager!!.isWifiEnabled
            if (wifiManager!!.isWifiEnabled and isWifiConnected()){
                // lastSsid is only updated when Wi-Fi is on and connected, so otherwise the value
                // from an earlier call stays.
                lastSsid = wifiManager!!.connectionInfo.ssid
                WifiDisconnector(context).disconnect()
                wifiManager!!.isWifiEnabled = false
            }
            // Gives the Wi-Fi radio time to turn off before the hotspot request.
            try {
                Thread.sleep(1500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            // Without fine location permission the method returns silently, with no callback and
            // no broadcast.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            val wifi = wifiManager!!
            // onStarted stores the reservation that stopHotspot and isHotspotOn depend on and
            // sends the local "Hotspot_isCreated" broadcast; a stop or failure clears it.
            callback = object : LocalOnlyHotspotCallback() {
                override fun onStarted(reservation: LocalOnlyHotspotReservation) {
                    super.onStarted(reservation)
                    Log.d("HotspotMaker", "Wifi Hotspot is on now")
                    hotspotReservation = reservation
                    val intent = Intent("Hotspot_isCreated")
                    LocalBroadcastManager.getInstance(this@HotspotMaker.context)
                        .sendBroadcast(intent)
                }

                override fun onStopped() {
                    super.onStopped()
                    Log.d("HotspotMaker", "onStopped: ")
                    hotspotReservation = null
                }

                override fun onFailed(reason: Int) {
                    super.onFailed(reason)
                    Log.d("HotspotMaker", "onFailed: ")
                    Log.d("IPTrack", "hotspot failed")
                    hotspotReservation = null
                }
            }
            handler = Handler()
            wifi.startLocalOnlyHotspot(callback, handler)
        } else {
            wasWifiEnabled = wifiManager!!.isWifiEnabled
            if (wifiManager!!.isWifiEnabled and isWifiConnected()) {
                lastSsid = wifiManager!!.connectionInfo.ssid
                wifiManager!!.isWifiEnabled = false
            }
            // Even when not connected, Wi-Fi is turned off if it was on.
            if (wifiManager!!.isWifiEnabled) {
                wifiManager!!.isWifiEnabled = false
            }
            try {
                Thread.sleep(1500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            val wifi = wifiManager!!
            callback = object : LocalOnlyHotspotCallback() {
                override fun onStarted(reservation: LocalOnlyHotspotReservation) {
                    super.onStarted(reservation)
                    Log.d("HotspotMaker", "Wifi Hotspot is on now")
                    hotspotReservation = reservation
                    val intent = Intent("Hotspot_isCreated")
                    LocalBroadcastManager.getInstance(this@HotspotMaker.context)
                        .sendBroadcast(intent)
                }

                override fun onStopped() {
                    super.onStopped()
                    Log.d("HotspotMaker", "onStopped: ")
                    hotspotReservation = null
                }

                override fun onFailed(reason: Int) {
                    super.onFailed(reason)
                    Log.d("HotspotMaker", "onFailed: ")
                    hotspotReservation = null
                }
            }
            handler = Handler()
            wifi.startLocalOnlyHotspot(callback, handler)
        }
    }

    /**
     * Returns false if nothing was reserved on Oreo or later, or if the reflective call fails on
     * earlier versions; otherwise restores Wi-Fi to its pre-start state and tries to rejoin the
     * saved SSID.
     */
    fun stopHotspot(): Boolean {
        if (isOreoOrLater()) {
            if (hotspotReservation != null) {
                hotspotReservation!!.close()
                hotspotReservation = null
                wifiManager!!.isWifiEnabled = wasWifiEnabled
                if (lastSsid != null)
                    reconnectToSsid(lastSsid)
            } else
                return false
        } else {
            // Pre-Oreo path: calls the hidden setWifiApEnabled with a null configuration and false
            // to turn the access point off.
            try {
                val method = wifiManager!!.javaClass.getMethod(
                    "setWifiApEnabled",
                    WifiConfiguration::class.java, Boolean::class.javaPrimitiveType
                )
                method.invoke(wifiManager, null as WifiConfiguration?, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            wifiManager!!.isWifiEnabled = wasWifiEnabled
            // Runs even when lastSsid is null; no saved network then matches, so only the Wi-Fi
            // enabling inside reconnectToSsid takes effect.
            reconnectToSsid(lastSsid)
        }
        return true
    }

    /**
     * [isWifiConnected] is a function that checks if the phone is connected to a WiFi network.
     */
    fun isWifiConnected(): Boolean {
        // A networkId of -1 means the connection info is not tied to any configured network.
        val inf = wifiManager!!.connectionInfo
        return inf.networkId != -1
    }

    /**
     * [isHotspotOn] checks if the phone currently has a hotspot created.
     */
    fun isHotspotOn(): Boolean {

        // On Oreo and later the hotspot counts as on only while a reservation is held and it
        // reports a configuration; earlier versions ask the reflected isWifiApEnabled, and a null
        // result counts as false.
        if(isOreoOrLater()) return hotspotReservation != null && hotspotReservation!!.wifiConfiguration != null

        return (invokeReflective(isWifiApEnabledMethod, wifiManager!!)
            ?: return false) as Boolean
    }

    fun isOreoOrLater(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    @Throws(Throwable::class)
    fun finalize() {
        destroyed.set(true)
    }
}
