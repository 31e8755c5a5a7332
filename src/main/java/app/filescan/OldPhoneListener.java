/*
 * Permission callback for MainActivity's old-phone choice. It mirrors NewPhoneListener except for
 * the extra it sends. Either outcome is stored as "permissionGranted". A denial goes to
 * onPermissionDenied. A grant launches FragmentOpenerActivity with an "oldPhone" extra through
 * launchWithAd.
 */
package app.filescan;

import android.content.Intent;

import app.permission.PermissionCallback;
import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.FragmentOpenerActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.MainActivity;

public final class OldPhoneListener implements PermissionCallback {
    public final MainActivity activity;

    public OldPhoneListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDenied() {
        activity.getPrefs().putBoolean("permissionGranted", false);
        activity.onPermissionDenied();
    }

    @Override
    public void onGranted() {
        activity.getPrefs().putBoolean("permissionGranted", true);
        FileScanActivity mainActivity = activity;
        Intent intent = new Intent(activity, FragmentOpenerActivity.class)
                .putExtra("oldPhone", "oldPhone");
        MiscUtilsKt.checkExpressionNotNull(intent, "Intent(this@MainActivity… Constants.transferPhone)");
        mainActivity.launchWithAd(mainActivity, intent);
    }
}
