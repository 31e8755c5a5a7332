/*
 * Runs the receiving end of a Wi-Fi session and shows what it reports. onCreate builds the binding
 * by hand from the inflated layout and registers for "isDataReceptionUpdate" messages. It then
 * creates a FileReceiver on port 8989 with this activity; that port must match the one the sender
 * uses. The current file, its byte count and the per-category counts are @JvmField fields, plain
 * public fields to Java code, while the message text arrives only through the broadcast.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.filescan.FileScanActivity
import app.filetransfer.FileReceiver
import app.listeners.ClickHandler
import com.torteren.clone.smart.data.Switch.data.transfer.app.R
import java.io.File
import ui.binding.MessagePanelBinding

/**
 * Receives the files of one session from the sending phone into SmartSwitchDataMedia,
 * SmartSwitchDataApps and SmartSwitchDataDocs, with overall, per-file and per-category progress.
 */
class ShowReceivingData : FileScanActivity() {
    lateinit var binding: MessagePanelBinding

    var receiver: FileReceiver? = null

    // The file being written and its bytes so far, and the files completed per category.
    @JvmField
    var currentFile: File? = null
    @JvmField
    var currentFileBytes = 0L
    @JvmField
    val receivedCounts = IntArray(5)

    private val receptionUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a "message" extra leaves the view empty.
            binding.messageView.text = intent.getStringExtra("message")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_show_receiving_data, null, false)
        // Arguments are positional and must follow the binding's constructor order. The cast needs
        // the layout root to be a ConstraintLayout, or it throws ClassCastException.
        binding = MessagePanelBinding(
            root as ConstraintLayout, root.findViewById(R.id.messageView), root.findViewById(R.id.guideline),
            root.findViewById(R.id.guideline2), root.findViewById(R.id.guideline3),
            root.findViewById(R.id.imageView), root.findViewById(R.id.iconImage),
            root.findViewById(R.id.headerLayout), root.findViewById(R.id.progressBar),
            root.findViewById(R.id.statusText), root.findViewById(R.id.buttonRow),
            root.findViewById(R.id.messageBar), root.findViewById(R.id.contentFrame),
            root.findViewById(R.id.secondaryProgressBar), root.findViewById(R.id.topLayout),
            root.findViewById(R.id.bottomLayout), root.findViewById(R.id.primaryText),
            root.findViewById(R.id.messageView2), root.findViewById(R.id.primaryDetail),
            root.findViewById(R.id.messageView3), root.findViewById(R.id.iconImage1),
            root.findViewById(R.id.primaryDetail2), root.findViewById(R.id.secondaryText),
            root.findViewById(R.id.messageView4)
        )
        setContentView(binding.rootLayout)
        binding.iconImage1.setOnClickListener(ClickHandler(this, 9))
        loadNativeAd(binding.contentFrame)
        LocalBroadcastManager.getInstance(this).registerReceiver(receptionUpdateReceiver, IntentFilter("isDataReceptionUpdate"))
        receiver = FileReceiver(this, 8989)
    }

    override fun onDestroy() {
        // Unregistering stops deliveries to the receiver, which refers to this activity, once the
        // activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receptionUpdateReceiver)
        super.onDestroy()
    }
}
