/*
 * Starts the app and gathers the permissions each role needs before going on. The role buttons
 * hand the choice dialog and this activity to PermissionDialogClickListener. Runtime permissions
 * come back through requestAppPermissions and onRequestPermissionsResult, which deliver the answer
 * to a single stored callback. All-files access comes back through onActivityResult, which picks
 * NewPhoneListener or OldPhoneListener from the request code. Back opens the confirmation dialog
 * instead of closing.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.bluetooth.transfer.DialogButtonListener
import app.bluetooth.transfer.DialogDismissListener
import app.filescan.FileScanActivity
import app.filescan.NewPhoneListener
import app.filescan.OldPhoneListener
import app.filescan.PermissionDialogClickListener
import app.permission.PermissionCallback
import com.torteren.clone.smart.data.Switch.data.transfer.app.R
import wifi.AppPrefs

/**
 * The launcher. Start opens the choice dialog: this phone sends (the old phone) or receives (the
 * new phone). Back asks before leaving.
 */
class MainActivity : FileScanActivity() {
    /**
     * onActivityResult maps code 1 to NewPhoneListener and code 2 to OldPhoneListener. The two
     * codes must stay different from each other and from the runtime request code 3.
     */
    @JvmField
    val newPhoneRequestCode = 1

    @JvmField
    val oldPhoneRequestCode = 2

    /**
     * Built on first use, when the activity is already a valid context.
     */
    val prefs: AppPrefs by lazy { AppPrefs(this) }

    private val permissionRequestCode = 3

    /**
     * Holds the callback of the one pending request; it is cleared when the answer is delivered,
     * so each callback is told at most once.
     */
    private var permissionCallback: PermissionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.start).setOnClickListener { showChoiceDialog() }
        initInterstitialAd()
        loadNativeAd(findViewById(R.id.native_ad))
    }

    /** The two roles; choice 1 is the new (receiving) phone, choice 0 the old (sending) one. */
    fun showChoiceDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_choice, null)
        val dialog = AlertDialog.Builder(this, R.style.RoundedCornersDialog).setView(view).create()
        view.findViewById<View>(R.id.newPhone).setOnClickListener(PermissionDialogClickListener(dialog, this, 1))
        view.findViewById<View>(R.id.oldPhone).setOnClickListener(PermissionDialogClickListener(dialog, this, 0))
        view.findViewById<View>(R.id.close).setOnClickListener(DialogDismissListener(dialog, this, 2))
        dialog.show()
    }

    fun requestAppPermissions(permissions: Array<String>, callback: PermissionCallback) {
        // A second request before the first answer replaces the callback, so only the latest
        // caller is told.
        permissionCallback = callback
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != permissionRequestCode) return
        // No pending callback means the answer was already delivered, so this one is dropped.
        val callback = permissionCallback ?: return
        permissionCallback = null
        // An empty result, which Android returns when the request is cancelled, counts as denied.
        // So does any single refusal: [granted, denied] calls onDenied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
        } else {
            callback.onDenied()
        }
    }

    fun onPermissionDenied() {
        Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_LONG).show()
    }

    /** Back from the all-files-access screen: the same answer as a runtime permission request. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = when (requestCode) {
            newPhoneRequestCode -> NewPhoneListener(this)
            oldPhoneRequestCode -> OldPhoneListener(this)
            else -> return
        }
        // The version check comes first and short-circuits, so isExternalStorageManager, which
        // exists only from API 30, is never called on older systems; there the result is always a
        // denial.
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            callback.onGranted()
        } else {
            callback.onDenied()
        }
    }

    override fun onBackPressed() {
        val view = layoutInflater.inflate(R.layout.conpermation_layout, null)
        val dialog = AlertDialog.Builder(this, R.style.RoundedCornersDialog).setView(view).create()
        loadNativeAd(view.findViewById<FrameLayout>(R.id.native_ad))
        view.findViewById<View>(R.id.ok).setOnClickListener(DialogDismissListener(dialog, this, 1))
        view.findViewById<View>(R.id.no).setOnClickListener(DialogButtonListener(dialog, 1))
        dialog.show()
    }
}
