/*
 * Routes clicks from many screens through one View.OnClickListener. The kind given at construction
 * picks a branch, and that branch casts target to the one type it works on, so a target of the
 * wrong type fails with ClassCastException on the first click. Kinds 1 to 9 each have their own
 * branch, and any other value falls to the last branch, which expects a ShowSendingData. Several
 * branches act on shared static state as well as on target: the scanned path lists in
 * FileScanActivity, the hotspot fields in HotspotMaker and the discovery object in
 * FragmentHotspot. Branches that leave a screen start MainActivity and finish the current
 * activity.
 */
package app.listeners

import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import app.bluetooth.transfer.DialogButtonListener
import app.bluetooth.transfer.DialogDismissListener
import app.bluetooth.PairListAdapter
import app.bluetooth.BluetoothDeviceAdapter
import app.filescan.FileScanActivity
import app.hotspot.HotspotMaker
import app.search.SearchFragment
import app.send.FileSender
import com.torteren.clone.smart.data.Switch.data.transfer.app.R
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothSearch
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.ui.ReceiveProgress
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.FragmentOpenerActivity
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.SendTabSelection
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentHotspot
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowReceivingData
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowSendingData
import holder.DialogHolder
import java.util.ArrayList

class ClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val fragment = target as SearchFragment
                val editText = fragment.searchInput
                // When searchInput is null nothing happens, not even the refresh. A null text
                // skips only the clear.
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    fragment.refresh()
                }
            }

            2 -> {
                // Kind 2 shows a confirmation dialog built from conpermation_layout in the
                // RoundedCornersDialog style, with two text buttons and a frame for a native ad.
                val activity = target as BluetoothHomePage

                //dialog

                val builder = AlertDialog.Builder(activity, R.style.RoundedCornersDialog)
                // The view is inflated with no parent, so it is attached only when the builder
                // sets it as the dialog's view.
                val dialogView = activity.layoutInflater.inflate(R.layout.conpermation_layout, null)


                val ok = dialogView.findViewById<AppCompatTextView>(R.id.ok)
                val no = dialogView.findViewById<AppCompatTextView>(R.id.no)
                val adView = dialogView.findViewById<FrameLayout>(R.id.native_ad)

                // The activity fills the ad frame here, before the dialog is created or shown.
                activity.loadNativeAd(adView)


                builder.setView(dialogView)
                val alertDialog = builder.create()
                alertDialog.show()

                // The buttons are wired after show(). Both listeners get the created dialog, and
                // only the ok listener also gets the activity.
                ok.setOnClickListener(DialogDismissListener(alertDialog, activity, 0))

                no.setOnClickListener(DialogButtonListener(alertDialog, 0))

            }

            3 -> {
                // Kind 3: target is a DialogHolder of any type argument, and its dialog is cast to
                // Dialog and dismissed.
                val holder = target as DialogHolder<*>
                val dialog = holder.dialog as Dialog
                dialog.dismiss()
            }

            4 -> {
                val bluetoothSearch = target as BluetoothSearch
                // Kind 4 restarts the device search. Both adapters and the found-device list are
                // replaced with new objects before initPairList, initDeviceList and startDiscovery
                // run, so those calls work on the new ones. Each binding!! throws
                // NullPointerException if the binding is not set yet.
                bluetoothSearch.pairAdapter =
                    PairListAdapter(bluetoothSearch, bluetoothSearch.binding!!.pairedText, bluetoothSearch)
                bluetoothSearch.binding!!.pairedList.adapter = bluetoothSearch.pairAdapter
                bluetoothSearch.foundDevices = ArrayList()
                bluetoothSearch.deviceAdapter =
                    BluetoothDeviceAdapter(bluetoothSearch, bluetoothSearch.binding!!.availableText, bluetoothSearch)
                bluetoothSearch.binding!!.availableList.adapter = bluetoothSearch.deviceAdapter
                bluetoothSearch.initPairList()
                bluetoothSearch.initDeviceList()
                bluetoothSearch.startDiscovery()
            }

            5 -> {
                val activity = target as ReceiveProgress
                // Kind 5 turns the device's Bluetooth adapter off before leaving the receive
                // screen for MainActivity.
                BluetoothAdapter.getDefaultAdapter().disable()
                activity.finish()
                Log.d("ContentValues", "Activity sending: MainActivity Activity ")
                activity.startActivity(
                    Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    ).setFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                    )
                )
                activity.finish()
            }

            6 -> {
                val activity = target as DataSelectionActivity
                // Kind 6 collects the file paths of every ticked category and hands them to a
                // FileSender.
                val selectedPaths = ArrayList<String>()

                // Paths are joined in a fixed order: images, videos, audio, documents, then APKs.
                // A path in two lists appears twice. Each ticked category needs its list already
                // filled by scanning.
                if (activity.binding.selectSingleImageRdo.isChecked) {
                    selectedPaths.addAll(FileScanActivity.imagePaths)
                }
                if (activity.binding.selectSingleVideoRdo.isChecked) {
                    selectedPaths.addAll(FileScanActivity.videoPaths)
                }
                if (activity.binding.selectSingleAudioRdo.isChecked) {
                    selectedPaths.addAll(FileScanActivity.audioPaths)
                }
                if (activity.binding.selectSingleDocumentRdo.isChecked) {
                    selectedPaths.addAll(FileScanActivity.documentPaths)
                }
                if (activity.binding.selectSingleAppRdo.isChecked) {
                    selectedPaths.addAll(FileScanActivity.apkPaths)
                }
                Log.d("ContentValues", "onClick: " + selectedPaths.size)


                // With nothing ticked, or only categories whose lists are empty, the list stays
                // empty and only a toast is shown.
                if (selectedPaths.isNotEmpty()) {
                    // The sender runs on a new thread, so the click handler returns at once. The
                    // list object itself is passed, and this method makes no copy.
                    Thread(FileSender(activity, selectedPaths, 7)).start()
                } else {
                    Toast.makeText(
                        activity,
                        "Please select some file to sending...",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            7 -> {
                // Kind 7: target is the Dialog itself. cancel() runs the dialog's cancel listener,
                // if one is set, before dismissing it.
                val dialog = target as Dialog
                dialog.cancel()
                dialog.dismiss()
            }

            8 -> {
                val sendTabSelection = target as SendTabSelection
                // Kind 8: the activity that sendTabSelection reports must be a
                // FragmentOpenerActivity, or the cast fails. MainActivity is started with no
                // flags, and that activity is then finished.
                val activity = sendTabSelection.activity as FragmentOpenerActivity
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }

            9 -> {
                // Kind 9 starts MainActivity with the same flag calls as kind 5 and then finishes.
                // Bluetooth is left as it is.
                val activity = target as ShowReceivingData
                activity.startActivity(
                    Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    ).setFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                    )
                )
                activity.finish()
            }

            else -> {
                // Reached by any kind other than 1 to 9, including 0 and negative values. Target
                // must be a ShowSendingData.
                val activity = target as ShowSendingData

                // Discovery is stopped and the hotspot reservation, if one is held (the hotspot
                // started before API 26 has none), is closed before Wi-Fi is restored and the
                // screen changes.
                FragmentHotspot.nsdDiscovery!!.stopDiscovery(false)

                // The nsdDiscovery!! call above throws before any hotspot state is touched if
                // discovery was never set up.
                HotspotMaker.hotspotReservation?.close()
                // Clearing the shared field after closing means a later pass through here finds
                // nothing to close.
                HotspotMaker.hotspotReservation = null
                // Wi-Fi goes back to the on or off state recorded in wasWifiEnabled. wifiManager!!
                // throws if it was never set.
                HotspotMaker.wifiManager!!.setWifiEnabled(HotspotMaker.wasWifiEnabled)
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
        }
    }
}
