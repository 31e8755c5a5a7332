/*
 * Hosts the sending side of a transfer over a local hotspot: it turns on an access point,
 * publishes its SSID, key and a random port, and starts background work when a peer connects.
 * onCreateView picks the port, creates the NSD helper and the hotspot, and builds the receiver
 * that tears the hotspot down. On API 26 and up the hotspot is started through HotspotMaker; on
 * older versions it is started through reflective setWifiApEnabled calls. onStart and onStop
 * register and unregister three local broadcast receivers, and because onStart dereferences
 * hotspotOffReceiver, onCreateView must run first. Once the hotspot is up, sendConnectionInfo
 * formats the details and passes them to a background runnable, and onDestroy stops discovery and
 * the hotspot.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment

import com.torteren.clone.smart.data.Switch.data.transfer.app.R
import connection.ConnectionRunnable
import app.filescan.FileScanFragment
import app.hotspot.HotspotMaker
import nsd.NsdDiscovery
import app.fragment.strictmode.StrictModeTaskRunnable
import tasks.HotspotReadyTask
import ui.FragmentHotspotBinding
import wifi.HotspotChecker

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

import java.io.DataInputStream
import java.net.Socket

class FragmentHotspot : FileScanFragment() {

    /**
     * Set in onCreateView; reading it before that throws because it is lateinit.
     */
    lateinit var binding: FragmentHotspotBinding
    /**
     * Created on every onCreateView before the API check, so it is non-null afterwards on all
     * versions, though only the API 26+ path starts the hotspot through it.
     */
    var hotspotManager: HotspotMaker? = null
    /**
     * Filled by sendConnectionInfo on API 26 and up, either from the reservation or from the
     * reflective getter, and then read for the SSID and key.
     */
    var wifiConfig: WifiConfiguration? = null
    /**
     * Assigned near the end of onCreateView and dereferenced with !! in onStart and onStop, so
     * both rely on onCreateView having run first.
     */
    private var hotspotOffReceiver: BroadcastReceiver? = null
    @JvmField
    var qrBitmap: Bitmap? = null

    /**
     * Both credentials are generated in startHotspot and read only by the pre-API 26 branch of
     * sendConnectionInfo.
     */
    private var password: String? = null
    private var ssid: String? = null
    /**
     * Holds the HotspotChecker created by the most recent startHotspot call.
     */
    private var wifiApController: HotspotChecker? = null
    @JvmField
    var socket: Socket? = null
    @JvmField
    var inputStream: DataInputStream? = null


    /**
     * Set in onCreateView before that method can call sendConnectionInfo, so the port sent from
     * there is already chosen.
     */
    var randomPort: Int = 0
    @JvmField
    var isRunning = true


    companion object {
        /**
         * Shared across instances; each onCreateView replaces it, and both onDestroy and the off
         * receiver stop whichever instance is current.
         */
        @SuppressLint("StaticFieldLeak")
        var nsdDiscovery: NsdDiscovery? = null
    }

    /**
     * Reacts to another component announcing that the hotspot is up, and only then builds the
     * connection info, once a configuration exists.
     */
    private val hotspotCreatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "Hotspot_isCreated" -> {
                    sendConnectionInfo()
                }
            }
        }
    }


    private val deviceConnectedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {
                "device_isConnected" -> {

                    // A missing port extra reads as 0 and is passed on unchanged.
                    val clientIp = intent.getStringExtra("ip_address")
                    val clientPort = intent.getIntExtra("port", 0)

                    Log.d("IPTrack","ip received in connectionUpdatesListener: $clientIp  port:$clientPort")
                    // The connection work runs on a new thread, so onReceive returns at once on
                    // the main thread.
                    Thread(ConnectionRunnable(clientIp, clientPort, this@FragmentHotspot, 4)).start()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        Log.d(FragmentHotspot::class.java.name, "recRegistered")
        // All three receivers are registered here and removed in onStop, so broadcasts are handled
        // only while the fragment is started.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(hotspotCreatedReceiver, IntentFilter("Hotspot_isCreated"))

        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(deviceConnectedReceiver, IntentFilter("device_isConnected"))


        /**
         * Receiver that disables the hotspot
         */
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            hotspotOffReceiver!!, IntentFilter("offHotspot")
        )

        super.onStart()
    }


    override fun onStop() {
        Log.d(FragmentHotspot::class.java.name, "rec Un Registered")
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(hotspotCreatedReceiver)
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(deviceConnectedReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(hotspotOffReceiver!!)

        super.onStop()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {

        // The port below is in 1024..6023, above the ports an app may not listen on. Math.random()
        // is in [0,1), so 0.9999 gives 6023.99, truncated to 6023.
        binding = FragmentHotspotBinding.inflate(layoutInflater)
        /**
         * Random port number from 1024 to 6023, shared with the client in the connection info
         */

        randomPort = (Math.random() * 5000 + 1024).toInt()


        // NSD based discovery helper
        nsdDiscovery = NsdDiscovery(requireActivity())

        with(binding)
        {

            // Built before the version check, so it exists on every API level.
            hotspotManager = HotspotMaker(requireActivity())
            // API 26 and up: the hotspot is started unless it is already on; if it is, the info is
            // sent right away instead of waiting for the creation broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!hotspotManager!!.isHotspotOn()) {

                    try {
                        hotspotManager!!.startHotspot(requireActivity())
                    } catch (e: Exception) {

                        Toast.makeText(requireActivity(), "Hotspot Couldn't be generated, Please Retry", Toast.LENGTH_SHORT).show()
                            e.printStackTrace()
                        // On failure, Wi-Fi is turned back on and the whole activity finishes.
                        HotspotMaker.wifiManager!!.isWifiEnabled = true
                        requireActivity().finish()

                    }


                } else {
                    sendConnectionInfo()


                }
            } else {


                // API 23 to 25 need the write-settings grant, so without it the settings screen
                // opens and startHotspot waits for onActivityResult; on API 22 and below the
                // hotspot starts at once.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(requireActivity())) {
                            val intent =
                                Intent("android.settings.action.MANAGE_WRITE_SETTINGS",
                                    Uri.parse(
                                        "package:" + requireActivity().packageName
                                    )
                                )
                            // Request code 2222 is the value onActivityResult checks for.
                            startActivityForResult(intent, 2222)
                        } else {

                            startHotspot()
                        }
                    }
                } else {

                    startHotspot()


                }
            }

            //************Native Ad Start******
            loadNativeAd(nativeAd)



            // Built here, after the hotspot work, and registered only later in onStart.
            hotspotOffReceiver = object : BroadcastReceiver() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onReceive(context: Context, intent: Intent) {

                    when (intent.action) {


                        "offHotspot" -> {


                          nsdDiscovery!!.stopDiscovery(true)


                            // Both catches only print, so a failing stop or finalize does not
                            // crash the receiver.
                            try {
                                Log.d("IPTrack","hotspot disable called")
                                hotspotManager!!.stopHotspot()
                                hotspotManager!!.finalize()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }


                        }
                    }
                }
            }
        }
return binding.root
    }


    override fun onDestroy() {

      // Runs the same stop sequence as the off receiver; any exception or error is printed, and
      // super.onDestroy still runs.
      nsdDiscovery!!.stopDiscovery(false)
        try {
            Log.d("IPTrack","hotspot disable called")
            hotspotManager!!.stopHotspot()
            hotspotManager!!.finalize()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }


        super.onDestroy()
    }


    /**
     * Legacy path: generates credentials, turns Wi-Fi off, switches off any running access point,
     * then enables a new one through the hidden setWifiApEnabled method found by reflection.
     */
    @Suppress("DEPRECATION")
    private fun startHotspot() {

        /**
         *
         * SSID is built from a fixed prefix and a random number, the key is random
         *
         */
        password = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 12)
        // The suffix is in 100..1098. For example, 0.5 gives 599.5, which becomes
        // "clone_phone599", so the suffix can be three or four digits. The key is 12 hex digits.
        ssid = "clone_phone" + (Math.random() * 999 + 100).toInt()
        val wifiManager =
            (requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        // Wi-Fi is switched off through this manager and again through the checker's manager
        // before the access point is touched.
        if (wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = false
        }
        val checker = HotspotChecker(requireActivity())
        wifiApController = checker
        val networkName = ssid
        val networkKey = password
        checker.wifiManager.isWifiEnabled = false
        if (checker.isHotspotEnabled()) {
            try {
                // Passing a null configuration with false asks the running access point to turn
                // off.
                checker.wifiManager.javaClass
                    .getMethod("setWifiApEnabled", WifiConfiguration::class.java, java.lang.Boolean.TYPE)
                    .invoke(checker.wifiManager, null, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // After a 2 s pause, this waits up to 5 s more for the access point to report off.
                Thread.sleep(2000L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            // wait until the access point reports that it is off
            var waited = 0
            // waited++ compares before incrementing, so the loop sleeps at most 50 times of 100 ms
            // and ends early once the checker reports off; if the access point goes off after 1.2
            // s, about 12 sleeps run.
            while (checker.isHotspotEnabled() && waited++ < 50) {
                Thread.sleep(100L)
            }
        } else {
            Log.e("WifiOnOffClass", "WifiAp is turned off")
        }
        // The new configuration carries the SSID and key generated above, so the legacy branch of
        // sendConnectionInfo reports the same values.
        val configuration = WifiConfiguration()
        configuration.SSID = networkName
        configuration.preSharedKey = networkKey
        // 4 = WPA2-PSK key management
        configuration.allowedKeyManagement.set(4)
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        // A reflective exception and a false result both lead to the Toast and finish below.
        val isCreated: Boolean = try {
            checker.wifiManager.javaClass
                .getMethod("setWifiApEnabled", WifiConfiguration::class.java, java.lang.Boolean.TYPE)
                .invoke(checker.wifiManager, configuration, true) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (isCreated) {
            // On success, the ready task starts on a new thread rather than running here.
            Thread(HotspotReadyTask(this, 0)).start()


        } else {


            Toast.makeText(
                requireActivity(),
                "Could not create hotspot, quiting",
                Toast.LENGTH_LONG
            ).show()
            requireActivity().finish()
        }
    }

    /**
     * Builds the connection info (SSID, password, port) of the running hotspot
     * and hands it to a background task.
     */
    fun sendConnectionInfo() {

        try {
            // On API 26 and up, the SSID and key come from the active configuration rather than
            // the fields, because HotspotMaker started the hotspot, not startHotspot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    wifiConfig =
                        if (hotspotManager!!.isOreoOrLater()) {
                            HotspotMaker.hotspotReservation!!.wifiConfiguration
                        } else {
                            HotspotMaker.invokeReflective(HotspotMaker.getWifiApConfigMethod, HotspotMaker.wifiManager!!) as WifiConfiguration?
                        }

                // Returns without sending anything if the hotspot is not on at this moment.
                if (!hotspotManager!!.isHotspotOn()) {
                    return
                }
                    // The format is "SSID,key,port", for example
                    // "clone_phone599,3f9a0c27d1e4,4321". The reader must split it on commas.
                    val connectionInfo =
                        "${wifiConfig!!.SSID},${wifiConfig!!.preSharedKey},${randomPort}"

                    // The info is handed to a runnable on its own thread, keeping that work off
                    // the caller's thread.
                    Thread(StrictModeTaskRunnable(this, connectionInfo, 8)).start()


            } else {

                // Uses the credentials startHotspot generated.
                val connectionInfo = "$ssid,$password,${randomPort}"
                Thread(StrictModeTaskRunnable(this, connectionInfo, 8)).start()

            }
        } catch (e: Exception) {
            // Any exception, such as a null configuration hit by !!, is printed and nothing is
            // sent.
            e.printStackTrace()
        }
    }

    /**
     * Renders the given text as a 250x250 QR code bitmap, or returns null if it can't be encoded.
     */
    @Suppress("DEPRECATION")
    fun createQrBitmap(context: Context, text: String): Bitmap? {
        val matrix = try {
            // Only IllegalArgumentException is caught; other exceptions from the encoder reach the
            // caller.
            MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 250, 250, null)
        } catch (e: IllegalArgumentException) {
            return null
        }
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                // Fills the pixels row by row: pixel (x, y) goes to y*width + x, so in a 250-wide
                // matrix (3, 2) lands at index 503; set modules are black and the others white.
                pixels[offset + x] = if (matrix.get(x, y)) {
                    context.resources.getColor(R.color.black)
                } else {
                    context.resources.getColor(R.color.white)
                }
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, 250, 0, 0, width, height)
        return bitmap
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the return from the write-settings screen opened in onCreateView: with the grant
        // the legacy hotspot starts, and without it the activity closes.
        if (requestCode == 2222) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(requireActivity())) {
                    startHotspot()
                } else {
                    requireActivity().finish()
                }
            }
        }
    }


}
