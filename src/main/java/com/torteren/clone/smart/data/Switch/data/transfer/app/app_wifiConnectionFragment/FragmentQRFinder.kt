/*
 * Takes the receiving phone through the hotspot handshake: scan a code, listen, join, advertise,
 * wait. The scan result reaches connectTo, which binds a server socket on the scanned port, asks
 * WifiConnector to join the network and waits for one connection on a worker thread. When the join
 * is broadcast, joinedReceiver posts CallbackRunnable with the same port to the main thread.
 * onDestroyView unregisters the receiver and closes the socket, which also ends a thread still
 * waiting in accept.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.async.CallbackRunnable
import app.filescan.FileScanFragment
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.torteren.clone.smart.data.Switch.data.transfer.app.R
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowReceivingData
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import nsd.NsdRegistration
import wifi.WifiConnector

/**
 * The receiving phone scans the sender's QR code "SSID,key,port", joins that hotspot, listens on
 * the port and advertises itself by NSD under the port's number. When the sender connects, the
 * receiving screen opens.
 */
class FragmentQRFinder : FileScanFragment() {
    @JvmField
    var nsdRegistration: NsdRegistration? = null

    var serverSocket: ServerSocket? = null
    /**
     * Stays 0 until a code is scanned; joinedReceiver reads it when the broadcast arrives, so it
     * always sends the latest scanned port.
     */
    var port = 0

    /**
     * contents is null when the scan is cancelled, and then nothing happens.
     */
    private val scanLauncher = registerForActivityResult(ScanContract()) { result ->
        if (result.contents != null) connectTo(result.contents)
    }

    /** The hotspot is joined: advertise this phone so the sender can find it. */
    private val joinedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Handler(Looper.getMainLooper()).post(CallbackRunnable(this@FragmentQRFinder, port, 1))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_qr_finder, container, false)
        nsdRegistration = NsdRegistration(requireActivity())
        view.findViewById<View>(R.id.scan).setOnClickListener { scan() }
        loadNativeAd(view.findViewById(R.id.native_ad))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(joinedReceiver, IntentFilter("device_isConnected"))
        // Only the first creation opens the scanner; a recreated view waits for the scan button.
        if (savedInstanceState == null) scan()
        return view
    }

    fun scan() {
        scanLauncher.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE).setPrompt(getString(R.string.scan_qr_text)))
    }

    /** Joins the network of the scanned code and waits on its port for the sending phone. */
    fun connectTo(contents: String) {
        // A code reading "\"Net\",\"k\", 5000" gives SSID Net, key k and port 5000: trim drops the
        // space, and removeSurrounding strips the quotes only when both ends have one.
        val parts = contents.split(",")
        port = parts[2].trim().toInt()
        val socket = ServerSocket()
        // Address reuse takes effect only if set before bind, so a later scan can bind the same
        // port again.
        socket.reuseAddress = true
        socket.bind(InetSocketAddress(port))
        serverSocket = socket
        WifiConnector(requireActivity()).connect(parts[0].removeSurrounding("\""), parts[1].removeSurrounding("\""))
        // The activity is taken here on the main thread, because requireActivity throws once the
        // fragment is detached.
        val activity = requireActivity()
        Thread {
            try {
                // The one accepted connection is closed at once; its arrival alone signals that
                // the sender has connected.
                socket.accept().close()
                activity.startActivity(Intent(activity, ShowReceivingData::class.java))
            } catch (e: IOException) {
                Log.e("FragmentQRFinder", "" + e.message)
            } finally {
                socket.close()
            }
        }.start()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(joinedReceiver)
        serverSocket?.close()
        super.onDestroyView()
    }
}
