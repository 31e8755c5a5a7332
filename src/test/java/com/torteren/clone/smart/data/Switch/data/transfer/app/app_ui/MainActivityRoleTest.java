/*
 * Drives MainActivity from Start through a role button in the choice dialog, then checks the
 * all-files-access gate that comes before the method screen. The helpers run in a fixed order:
 * allFilesAccess sets the storage-manager app op before any activity exists, tapRole builds the
 * activity and clicks through, answerGate consumes the settings start and returns a result, and
 * assertOpensMethodScreen runs the main looper past the pause before FragmentOpenerActivity
 * starts. With the stored preferences cleared the gate opens even when the app op already allows
 * access. The value then recorded under "permissionGranted" follows the app op, and once true is
 * stored a later tap skips the gate.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking this phone's role and pass the all-files-access gate (API 30+ path, SDK 35). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRoleTest {
    /**
     * The Robolectric application shared by setup and helpers; its package name is also the name
     * of the SharedPreferences file that is cleared between roles.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wi-Fi is switched on before every test, so the Start path runs with Wi-Fi enabled.
     */
    @Before
    public void wifiOn() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
    }

    /** The answer the all-files-access page leaves (the app op Environment.isExternalStorageManager reads). */
    private void allFilesAccess(int mode) {
        ShadowEnvironment.addExternalDir("sdcard");                       // the storage volume it is asked for
        // The mode is set for this app's own uid and package; MODE_ALLOWED makes the
        // storage-manager check pass and MODE_ERRORED makes it fail.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode("android:manage_external_storage", app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** Start, then the role button; returns the activity. */
    private MainActivity tapRole(int buttonId) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.start).performClick();
        // Start shows the role choice as a dialog, which is the latest one Robolectric has
        // recorded.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(buttonId).performClick();
        // Picking a role must dismiss the choice before anything else is checked.
        assertFalse(choice.isShowing());
        return activity;
    }

    /** The gate opens this app's all-files-access page under the role's request code; answers it. */
    private void answerGate(MainActivity activity, int requestCode) {
        // Reading the for-result start leaves the same intent on the plain started-activity queue
        // as well; the check below drains it, so later reads see only new starts.
        ShadowActivity.IntentForResult gate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", gate.intent.getAction());
        assertEquals("package:" + app.getPackageName(), gate.intent.getDataString());
        assertEquals(requestCode, gate.requestCode);
        assertEquals(gate.intent, shadowOf(activity).getNextStartedActivity());   // the same start
        // The answer is always RESULT_OK with no data; the denied test gets false stored for the
        // same answer, so the recorded value comes from the app op and not from the result code.
        shadowOf(activity).receiveResult(gate.intent, Activity.RESULT_OK, null);
    }

    /**
     * Asserts that nothing starts at once, then that the method screen starts after the pause with
     * only this role's extra.
     */
    private static void assertOpensMethodScreen(Activity activity, String role) {
        assertNull(shadowOf(activity).getNextStartedActivity());            // no gate; the ad pause first
        // Three seconds of virtual time on the main looper cover the pause before the method
        // screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentOpenerActivity.class.getName(), started.getComponent().getClassName());
        // The role travels as an extra whose key and value are both the role name, and the other
        // role's key must be absent.
        assertEquals(role, started.getStringExtra(role));
        assertFalse(started.hasExtra(role.equals("oldPhone") ? "newPhone" : "oldPhone"));
    }

    @Test
    public void eachRolePassesTheGateThenOpensTheMethodScreen_aGrantedPhoneSkipsTheGate() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Each row holds the button id, the request code the gate must use, and the role name:
        // oldPhone expects 2 and newPhone expects 1.
        Object[][] roles = {{R.id.oldPhone, 2, "oldPhone"}, {R.id.newPhone, 1, "newPhone"}};
        for (Object[] role : roles) {
            // Clearing the app's preferences removes the stored permissionGranted flag, so the
            // gate opens again for each role.
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
            MainActivity activity = tapRole((Integer) role[0]);
            answerGate(activity, (Integer) role[1]);
            assertTrue(activity.getPrefs().preferences.getBoolean("permissionGranted", false));
            assertOpensMethodScreen(activity, (String) role[2]);
        }
        // The preferences are not cleared here, so the true written by the last loop pass is still
        // stored.
        assertOpensMethodScreen(tapRole(R.id.newPhone), "newPhone");       // granted already: no gate
    }

    @Test
    public void aDeniedGateRecordsFalseAndStartsNothing() {
        // MODE_ERRORED makes the storage-manager check fail, so the same RESULT_OK answer is
        // recorded as a denial.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        MainActivity activity = tapRole(R.id.oldPhone);
        answerGate(activity, 2);
        // A default of true lets the assertion pass only if false was actually written.
        assertFalse(activity.getPrefs().preferences.getBoolean("permissionGranted", true));
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        // Five seconds, longer than the pause before the method screen, show that nothing is
        // launched later either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
