/*
 * Shows the category panel on the sending phone once the hotspot connection exists, and hands the
 * choices to listener classes that all receive this activity. onCreate reads the receiver's
 * address, builds the panel through BluetoothHomePage, wires the check boxes, the send button and
 * back, then starts the scan on its own thread. The address and the allSelected flag are @JvmField
 * fields, so Java code sees them as plain public fields. Back never leaves directly; it always
 * goes through a confirmation dialog.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.bluetooth.transfer.DialogButtonListener
import app.bluetooth.transfer.SelectAllToggleListener
import app.bluetooth.transfer.SelectionClickListener
import app.filescan.ActivityTask
import app.filescan.AllSelectedListener
import app.filescan.FileScanActivity
import app.filescan.PartialSelectedListener
import app.listeners.ClickHandler
import com.torteren.clone.smart.data.Switch.data.transfer.app.R
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothHomePage
import ui.binding.OptionsPanelBinding

/**
 * The sending phone, connected over the hotspot to the phone at "ip_address", picks the categories
 * to send. The category panel is the one of the Bluetooth home page.
 */
class DataSelectionActivity : FileScanActivity() {
    /**
     * Null when the starting intent has no "ip_address" extra.
     */
    @JvmField
    var ipAddress: String? = null

    @JvmField
    var allSelected = false

    lateinit var binding: OptionsPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ipAddress = intent.getStringExtra("ip_address")
        binding = BluetoothHomePage.bindViews(layoutInflater)
        setContentView(binding.rootLayout)
        // The connection already exists when this screen opens, so the panel starts on the
        // category list rather than the connecting state.
        binding.dataShow.visibility = View.VISIBLE
        binding.connectingLayout.visibility = View.GONE
        // Each listener sits on the one box that its own check leaves out.
        binding.selectSingleImageRdo.setOnCheckedChangeListener(AllSelectedListener(this, 0))
        binding.selectSingleAudioRdo.setOnCheckedChangeListener(AllSelectedListener(this, 1))
        binding.selectSingleAppRdo.setOnCheckedChangeListener(PartialSelectedListener(this, 0))
        binding.selectSingleVideoRdo.setOnCheckedChangeListener(PartialSelectedListener(this, 1))
        binding.selectSingleDocumentRdo.setOnCheckedChangeListener(SelectAllToggleListener(this, 2))
        binding.btnSend.setOnClickListener(ClickHandler(this, 6))
        binding.backBtn.setOnClickListener { onBackPressed() }
        loadNativeAd(binding.nativeAd)
        // Scans the phone on a worker thread, then fills the size labels on the UI thread.
        Thread(ActivityTask(this, 0)).start()
    }

    /**
     * super is not called, so back alone never finishes this screen; what happens next is left to
     * the dialog's ok and no listeners.
     */
    override fun onBackPressed() {
        val view = layoutInflater.inflate(R.layout.conpermation_layout, null)
        val dialog = AlertDialog.Builder(this, R.style.RoundedCornersDialog).setView(view).create()
        loadNativeAd(view.findViewById<FrameLayout>(R.id.native_ad))
        view.findViewById<View>(R.id.ok).setOnClickListener(SelectionClickListener(dialog, this, 1))
        view.findViewById<View>(R.id.no).setOnClickListener(DialogButtonListener(dialog, 0))
        dialog.show()
    }
}
