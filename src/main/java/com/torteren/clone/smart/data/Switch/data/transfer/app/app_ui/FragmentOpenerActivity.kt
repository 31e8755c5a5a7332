/*
 * Hosts a navigation graph and records which role this phone plays before any screen reads it.
 * onCreate stores the role in the shared companion field and the graph's controller in
 * navController, so both are set before showFragment can run. showFragment covers a fixed wait
 * with a blocking progress dialog and then leaves the rest to DialogTask.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.filescan.DialogTask
import app.filescan.FileScanActivity
import com.torteren.clone.smart.data.Switch.data.transfer.app.R

/**
 * Hosts the transfer-method screen and the Wi-Fi screens it navigates to. The role comes in the
 * "newPhone" or "oldPhone" extra.
 */
class FragmentOpenerActivity : FileScanActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "newPhone" wins when both extras exist; with neither, the value from an earlier launch
        // stays.
        phoneType = intent.getStringExtra("newPhone") ?: intent.getStringExtra("oldPhone") ?: phoneType
        setContentView(R.layout.activity_fragment_opener)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navController = host.navController
        initInterstitialAd()
    }

    /** Waits for the interstitial, then DialogTask shows it or navigates to destination at once. */
    fun showFragment(destination: Int) {
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.please_wait_ads))
        progressDialog.setTitle(getString(R.string.loading_text))
        progressDialog.isIndeterminate = true
        progressDialog.setCancelable(false)
        progressDialog.show()
        // The wait is always 3000 ms on the main thread, however soon the ad is ready.
        Handler(Looper.getMainLooper()).postDelayed(DialogTask(progressDialog, this, destination, 0), 3000)
    }

    companion object {
        /** "newPhone" when this phone receives, "oldPhone" when it sends. */
        @JvmField
        var phoneType = ""
    }
}
