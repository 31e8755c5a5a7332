/*
 * Handles a click on the permission dialog: choice 1 follows the new phone path, and any other
 * value follows the old phone path. Both paths close the dialog and record isClickedOld in
 * preferences. While the stored permissionGranted flag is false they ask for access. Once it is
 * true they launch FragmentOpenerActivity through launchWithAd, with a newPhone or oldPhone extra.
 * The request code or permission listener tells MainActivity which path was taken.
 */
package app.filescan;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.FragmentOpenerActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity;

import java.util.Arrays;

public final class PermissionDialogClickListener   implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;
    public final int choice;

    public final void onClick(View view) {
        AlertDialog alertDialog = this.dialog;
        MainActivity mainActivity = this.activity;
        int choice =  this.choice;
        alertDialog.cancel();
        // Stored on every click, whatever the choice and the permission state.
        mainActivity.getPrefs().putBoolean("isClickedOld", true);
        Intent intent;
        if (choice == 1) {
            // Reads the saved flag rather than the system's current grant, so the path depends on
            // what was last stored under permissionGranted.
            if (!mainActivity.getPrefs().preferences.getBoolean("permissionGranted", false)) {
                // From API 30, storage needs the all-files access setting, which is a settings
                // screen rather than a runtime prompt. Its result comes back through
                // startActivityForResult under newPhoneRequestCode.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        Intent settingsIntent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        settingsIntent.addCategory("android.intent.category.DEFAULT");
                        // Builds "package:" followed by this app's package name, so the settings
                        // screen opens on this app.
                        settingsIntent.setData(Uri.parse(String.format("package:%s", Arrays.copyOf(new Object[]{mainActivity.getApplicationContext().getPackageName()}, 1))));
                        mainActivity.startActivityForResult(settingsIntent, mainActivity.newPhoneRequestCode);
                    } catch (Exception e) {
                        Intent fallbackIntent = new Intent();
                        fallbackIntent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                        mainActivity.startActivityForResult(fallbackIntent, mainActivity.newPhoneRequestCode);
                    }
                } else {
                    // Below API 30, the four runtime permissions are requested together, and
                    // NewPhoneListener receives the outcome.
                    mainActivity.requestAppPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new NewPhoneListener(mainActivity));
                }
            } else {
                intent = new Intent(mainActivity, FragmentOpenerActivity.class).putExtra("newPhone", "newPhone");
                mainActivity.launchWithAd(mainActivity, intent);
            }
        } else if (!mainActivity.getPrefs().preferences.getBoolean("permissionGranted", false)) {
            if (Build.VERSION.SDK_INT >= 30) {
                try {
                    Intent settingsIntent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    settingsIntent.addCategory("android.intent.category.DEFAULT");
                    settingsIntent.setData(Uri.parse(String.format("package:%s", Arrays.copyOf(new Object[]{mainActivity.getApplicationContext().getPackageName()}, 1))));
                    mainActivity.startActivityForResult(settingsIntent, mainActivity.oldPhoneRequestCode);
                } catch (Exception e2) {
                    Intent fallbackIntent = new Intent();
                    fallbackIntent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                    mainActivity.startActivityForResult(fallbackIntent, mainActivity.oldPhoneRequestCode);
                }
            } else {
                mainActivity.requestAppPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new OldPhoneListener(mainActivity));
            }
        } else {
            intent = new Intent(mainActivity, FragmentOpenerActivity.class).putExtra("oldPhone", "oldPhone");
            mainActivity.launchWithAd(mainActivity, intent);
        }
        // cancel at the top already closed the dialog; dismiss runs once more after the intent or
        // request has been started.
        alertDialog.dismiss();
    }


    public PermissionDialogClickListener(AlertDialog dialog, MainActivity activity, int choice) {
        this.dialog = dialog;
        this.activity = activity;
        this.choice = choice;
    }

}
