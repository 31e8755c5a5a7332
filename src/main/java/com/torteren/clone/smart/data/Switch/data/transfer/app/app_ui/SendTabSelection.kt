/*
 * Lets the sender choose between a Bluetooth route and a hotspot route, checking the device state
 * each route needs before moving on. onCreateView sets up the ads, prefs and system managers, then
 * wires both route buttons to onClick, which branches on the view id. The Bluetooth route is gated
 * by prefs.checkPackage and launches BluetoothSearch, either at once or after a three-second
 * progress dialog. The hotspot route needs Wi-Fi and the GPS provider on, and then asks the host
 * FragmentOpenerActivity to show either the qr or the hotspot screen. A result carrying
 * requestCode 101 also launches BluetoothSearch.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.applovin.mediation.ads.MaxInterstitialAd
import com.torteren.clone.smart.data.Switch.data.transfer.app.R
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothSearch

import app.filescan.BannerAdListener
import app.filescan.BluetoothDialogListener
import app.filescan.FileScanFragment
import app.filescan.ReceiveDialogListener
import app.filescan.StartActivityTask
import app.listeners.ClickHandler
import dialogs.LocationDialogListener
import ui.binding.FragmentSendTabSelectionBinding
import wifi.AppPrefs

class SendTabSelection : FileScanFragment(), View.OnClickListener {

   /**
    * Assigned in onCreateView; every later read uses !!, so it must not be touched before that
    * call.
    */
   var binding: FragmentSendTabSelectionBinding? = null


    var wifiManager2: WifiManager? = null

    var locationManager: LocationManager? = null
    @JvmField
    val requestCode = 101
    /**
     * On API 31 (S) and above this holds the two runtime Bluetooth permissions; below that the
     * branch only logs, so the inferred type of the property is Any.
     */
    private val bluetoothPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else {
        Log.e("TAGS", "LESS THAN 12")
    }
    lateinit var prefs: AppPrefs

    /**
     * wifiManager2 and locationManager are set here, and later methods dereference them with !!,
     * so those methods must not run before this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with the fragment's own layoutInflater and no container, so the root is not
        // attached here; the returned view is attached by the fragment framework.
        binding = FragmentSendTabSelectionBinding.inflate(layoutInflater)


        // The ad unit id comes from string resources; BannerAdListener receives this fragment so
        // its callbacks can reach it.
        interstitialAd = MaxInterstitialAd(
            resources.getString(R.string.applovinInterstitial),
            requireActivity()
        )
        interstitialAd!!.setListener(BannerAdListener(this@SendTabSelection))
        loadInterstitialAd()

        // Load the Interstitial ad
        loadInterstitialAd()
        // Load the native ad
        loadNativeAd(binding!!.nativeAd)


        prefs = AppPrefs(requireActivity())

        // Both managers are fetched from the application context rather than the activity.
        wifiManager2 = requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        locationManager = requireActivity().applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Both route buttons go to onClick and are told apart by view id; back is handled
        // separately by ClickHandler with code 8.
        binding!!.bluetoothData.setOnClickListener(this)
        binding!!.hotspotData.setOnClickListener(this)


        binding!!.back.setOnClickListener(ClickHandler(this, 8))
         return binding!!.root
    }
    /**
     * Shown when checkPackage fails. It cannot be cancelled, so the user must pick yes
     * (BluetoothDialogListener, mode 0) or no (ReceiveDialogListener). Any exception, such as
     * requireActivity throwing when the fragment is detached, is caught and printed.
     */
    fun showBluetoothPermissionDialog() {
        try {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(this@SendTabSelection.getString(R.string.alert))
            builder.setMessage(this@SendTabSelection.getString(R.string.permission_bluetooth))
            builder.setPositiveButton(this@SendTabSelection.getString(R.string.yes), BluetoothDialogListener(this,0))
            builder.setNegativeButton(this@SendTabSelection.getString(R.string.no), ReceiveDialogListener(this))
            builder.setCancelable(false)
            builder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * The two checks are independent, so with both Wi-Fi and GPS off two stacked dialogs appear,
     * the location one on top. Each offers only a yes button and cannot be cancelled.
     */
    fun checkWifiAndGps() {
        if (!wifiManager2!!.isWifiEnabled) {

            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(this@SendTabSelection.getString(R.string.wifi_text_alert))
            builder.setMessage(this@SendTabSelection.getString(R.string.wifi_alert_text))
            builder.setPositiveButton(this@SendTabSelection.getString(R.string.yes), BluetoothDialogListener(this,1))
            builder.setCancelable(false)
            builder.show()



        }

        if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(getString(R.string.location_alert))
            builder.setMessage(getString(R.string.location_text_loc))
            builder.setPositiveButton(getString(R.string.yes), LocationDialogListener(this,1))
            builder.setCancelable(false)
            builder.show()

        }
    }

    /**
     * Only the two buttons registered in onCreateView reach here; any other id matches no branch
     * and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.bluetoothData -> {
                if (prefs.checkPackage(requireActivity().packageName)) {
                    // Captured now so that the delayed task launches from this activity three
                    // seconds later.
                    val activityContext: Context = requireActivity()
                    val intent = Intent(requireActivity(), BluetoothSearch::class.java)
                    try {
                      // The delayed path runs only when both isWifiEnabled() and adsEnabled hold;
                      // otherwise BluetoothSearch starts at once.
                      if (isWifiEnabled() && adsEnabled){
                              val progressDialog = ProgressDialog(requireActivity())
                              progressDialog.setMessage(getString(R.string.please_wait_ads))
                              progressDialog.setTitle(getString(R.string.loading_text))
                              progressDialog.isIndeterminate = true
                              progressDialog.setCancelable(false)
                              progressDialog.setCanceledOnTouchOutside(false)

                              progressDialog.show()

                       // Posted on the main looper; after 3000 ms StartActivityTask receives the
                       // progress dialog, this fragment, the captured context and the intent.
                       Handler(Looper.getMainLooper()).postDelayed(StartActivityTask(progressDialog, this@SendTabSelection, activityContext, intent), 3000L)
                      }else{
                          activityContext.startActivity(intent)
                      }

                    } catch (e: Exception) {
                        Log.d("", "" + e.toString())
                        e.printStackTrace()
                }
            }else {
               prefs.checkPackage(requireActivity().packageName)
                showBluetoothPermissionDialog()
            }
        }
            R.id.hotspotData -> {
                // phoneType picks the destination: "newPhone" leads to qr, any other value to
                // hotspot. Both paths need Wi-Fi and GPS, and the cast requires the host to be
                // FragmentOpenerActivity, otherwise it throws ClassCastException.
                if (FragmentOpenerActivity.phoneType == "newPhone") {
                    if (isWifiAndGpsEnabled()) {
                        (requireActivity() as FragmentOpenerActivity).showFragment(R.id.qr)
                    } else {
                        checkWifiAndGps()
                    }
                } else {
                    if (isWifiAndGpsEnabled()) {
                        (requireActivity() as FragmentOpenerActivity).showFragment(R.id.hotspot)
                    } else {
                        checkWifiAndGps()
                    }
                }
            }

        }
    }
    /**
     * Short-circuits, so the GPS provider is not queried while Wi-Fi is off; network-only location
     * does not count as enabled.
     */
    fun isWifiAndGpsEnabled(): Boolean {
        return (wifiManager2!!.isWifiEnabled && locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    companion object{
        const val STATE_IDLE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode is needed because the parameter shadows the property. resultCode and
        // data are not checked, so code 101 launches BluetoothSearch whatever the outcome.
        if (requestCode == this.requestCode) {
            startActivity(Intent(requireContext(), BluetoothSearch::class.java))
        }
    }



}
