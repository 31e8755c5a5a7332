/*
 * Runs the sending end of a Wi-Fi session. onCreate builds the binding by hand from the inflated
 * layout. It then creates a FilesDataSender with this activity, the receiver's address, port 8989
 * and the chosen paths, and keeps it in a field. The per-category counters are @JvmField floats
 * starting at 0, plain public fields to Java code.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.filescan.FileScanActivity
import app.filetransfer.FilesDataSender
import com.torteren.clone.smart.data.Switch.data.transfer.app.R
import ui.binding.ResultsPanelBinding

/**
 * Sends the paths of the "list" extra to the phone at "ip_address" and shows the overall and
 * per-category progress; the done button appears at 100 %.
 */
class ShowSendingData : FileScanActivity() {
    lateinit var binding: ResultsPanelBinding

    // Files sent so far per category, counted as each file starts.
    @JvmField
    var sentImageCount = 0f
    @JvmField
    var sentAudioCount = 0f
    @JvmField
    var sentVideoCount = 0f
    @JvmField
    var sentDocumentCount = 0f
    @JvmField
    var sentApkCount = 0f

    var sender: FilesDataSender? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_show_sending_data, null, false)
        // Arguments are positional and must follow ResultsPanelBinding's constructor order; a
        // wrong order binds views to the wrong slots. The cast needs the layout root to be a
        // ConstraintLayout.
        binding = ResultsPanelBinding(
            root as ConstraintLayout, root.findViewById(R.id.progressBar),
            root.findViewById(R.id.imageProgressBar), root.findViewById(R.id.layoutC),
            root.findViewById(R.id.layoutD), root.findViewById(R.id.progressText),
            root.findViewById(R.id.imageProgressText), root.findViewById(R.id.sendingLayout),
            root.findViewById(R.id.doneLayout), root.findViewById(R.id.layoutE),
            root.findViewById(R.id.videoProgressText), root.findViewById(R.id.doneButton),
            root.findViewById(R.id.videoProgressBar), root.findViewById(R.id.guideline),
            root.findViewById(R.id.guideline2), root.findViewById(R.id.guideline3),
            root.findViewById(R.id.imageView), root.findViewById(R.id.imageView2),
            root.findViewById(R.id.imageView3), root.findViewById(R.id.imageView4),
            root.findViewById(R.id.imageView5), root.findViewById(R.id.imageView6),
            root.findViewById(R.id.layoutF), root.findViewById(R.id.audioProgressBar),
            root.findViewById(R.id.audioProgressText), root.findViewById(R.id.heightLayout),
            root.findViewById(R.id.tensionTopLayout), root.findViewById(R.id.nativeAd),
            root.findViewById(R.id.documentProgressBar), root.findViewById(R.id.labelF),
            root.findViewById(R.id.labelG), root.findViewById(R.id.checkLabelC),
            root.findViewById(R.id.totalTensionLabel), root.findViewById(R.id.show_result_checkLabelD),
            root.findViewById(R.id.show_result_checkLabelE), root.findViewById(R.id.resultsDivider),
            root.findViewById(R.id.labelH), root.findViewById(R.id.documentProgressText),
            root.findViewById(R.id.checkLabelF), root.findViewById(R.id.labelI),
            root.findViewById(R.id.labelJ), root.findViewById(R.id.layoutG),
            root.findViewById(R.id.apkProgressText), root.findViewById(R.id.apkProgressBar)
        )
        setContentView(binding.rootLayout)
        loadNativeAd(binding.nativeAd)
        // The receiver listens for the session on port 8989; each file then uses its own port.
        sender = FilesDataSender(this, intent.getStringExtra("ip_address")!!, 8989, intent.getStringArrayListExtra("list")!!)
    }
}
