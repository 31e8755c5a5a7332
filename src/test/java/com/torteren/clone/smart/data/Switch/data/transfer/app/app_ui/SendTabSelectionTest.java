/*
 * Opens FragmentOpenerActivity with a role extra and chosen Wi-Fi and GPS states, then exercises
 * the method screen and its dialogs. With both radios on, the hotspot button shows a wait dialog
 * and navigates to the role's destination after a pause of about three seconds. With either radio
 * off it shows an alert whose positive button opens the matching settings page. The Bluetooth
 * button asks for consent, stores the answer in the fragment's preferences under the package name
 * and, on Yes, requests discoverability before BluetoothSearch starts. The ad listeners are also
 * called directly to show that an interstitial failing to display still leads on.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import app.filescan.DelayedLaunchAdListener;
import app.filescan.InterstitialAdListener;
import androidx.appcompat.app.AlertDialog;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_bluetoothClass.BluetoothSearch;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The method screen (SendTabSelection in FragmentOpenerActivity) and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SendTabSelectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets Wi-Fi and the GPS provider before the activity is built, then passes the role as both
     * the key and the value of an extra, as MainActivity does.
     */
    private FragmentOpenerActivity open(String role, boolean wifi, boolean gps) {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifi);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        Intent intent = new Intent(app, FragmentOpenerActivity.class).putExtra(role, role);
        return Robolectric.buildActivity(FragmentOpenerActivity.class, intent).setup().get();
    }

    /**
     * Cast to the AndroidX AlertDialog because the screen's dialogs are AppCompat ones; any other
     * dialog here would throw ClassCastException.
     */
    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Looks a view up inside the dialog by id: androidx alertTitle for titles and
     * android.R.id.message for messages.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void hotspotChoiceNavigatesToTheRolesWifiScreenAfterTheAdPause() {
        String[][] cases = {{"oldPhone", "hotspot"}, {"newPhone", "qr"}};
        for (String[] c : cases) {
            FragmentOpenerActivity activity = open(c[0], true, true);
            // phoneType is a static field of FragmentOpenerActivity, so it still holds the
            // previous pass's role until the new activity sets it.
            assertEquals(c[0], FragmentOpenerActivity.phoneType);
            List<Integer> reached = new ArrayList<>();          // destinations, as navigate() sets them
            // NavController calls a new listener at once with the current destination, which is
            // why the list already holds sendTabSelection.
            activity.getNavController().addOnDestinationChangedListener((nav, dest, args) -> reached.add(dest.getId()));
            assertEquals(List.of(R.id.sendTabSelection), reached);
            activity.findViewById(R.id.hotspotData).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());   // "please wait" while the ad loads
            // At 2.9 s nothing has navigated yet, and 0.2 s more (3.1 s in total) passes the
            // pause, so the navigation happens between those two times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertEquals(1, reached.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // oldPhone must reach the hotspot destination and newPhone the QR destination.
            int expected = c[1].equals("qr") ? R.id.qr : R.id.hotspot;
            assertEquals(List.of(R.id.sendTabSelection, expected), reached);
            assertEquals(expected, activity.getNavController().getCurrentDestination().getId());
        }
    }

    @Test
    public void wifiOffOrGpsOffShowsItsDialogThatOpensSettings_andNavigatesNowhere() {
        // Each row holds the Wi-Fi state, the GPS state, the expected alert title and the settings
        // action that the positive button opens.
        Object[][] cases = {
            {false, true, R.string.wifi_text_alert, Settings.ACTION_WIFI_SETTINGS},
            {true, false, R.string.location_alert, Settings.ACTION_LOCATION_SOURCE_SETTINGS},
        };
        for (Object[] c : cases) {
            FragmentOpenerActivity activity = open("oldPhone", (Boolean) c[0], (Boolean) c[1]);
            activity.findViewById(R.id.hotspotData).performClick();
            AlertDialog dialog = latestAlert();
            assertEquals(app.getString((Integer) c[2]), text(dialog, androidx.appcompat.R.id.alertTitle));
            // Four seconds, more than the pause after a working click, show that the alert blocks
            // navigation rather than delaying it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(R.id.sendTabSelection, activity.getNavController().getCurrentDestination().getId());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The button's click is posted, so the looper has to run before the dialog state and
            // the started intent are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(c[3], shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void bluetoothAsksConsentOnce_noStoresFalse_yesStoresTrueAndAsksDiscoverability() {
        // Both runtime Bluetooth permissions are granted, so no permission request stands between
        // consent and the discoverability request.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        FragmentOpenerActivity activity = open("oldPhone", true, true);
        // The NavHostFragment is the activity's primary navigation fragment, and its first child
        // is the method screen.
        SendTabSelection tab = (SendTabSelection) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getFragments().get(0);
        // Consent is stored under a preference key equal to the package name.
        String key = app.getPackageName();

        activity.findViewById(R.id.bluetoothData).performClick();
        AlertDialog consent = latestAlert();
        assertEquals(app.getString(R.string.permission_bluetooth), text(consent, android.R.id.message));
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();                        // the dialog posts its click
        // A default of true lets the check pass only if No actually wrote false.
        assertFalse(tab.prefs.preferences.getBoolean(key, true));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.bluetoothData).performClick();       // asked again after a No
        consent = latestAlert();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.prefs.preferences.getBoolean(key, false));
        // Discoverability is requested for a result, with a duration of 300 seconds.
        ShadowActivity.IntentForResult discoverable = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.intent.getAction());
        assertEquals(300, discoverable.intent.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
        // Drains the same intent from the plain queue, so the next read sees only what the result
        // causes.
        shadowOf(activity).getNextStartedActivity();
        // A RESULT_OK answer to the discoverability request leads to BluetoothSearch.
        shadowOf(activity).receiveResult(discoverable.intent, Activity.RESULT_OK, null);
        assertEquals(BluetoothSearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.bluetoothData).performClick();       // agreed: straight on, after the ad pause
        // With consent stored no question is asked; the dialog shown is the wait dialog, and it is
        // dismissed once the pause ends.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(BluetoothSearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bluetoothBelowAndroid12AsksDiscoverabilityWithoutRuntimePermissions() {
        FragmentOpenerActivity activity = open("oldPhone", true, true);
        int sdk = Build.VERSION.SDK_INT;
        try {
            // SDK_INT is a static final field, changed by reflection only around the click and
            // restored in finally so that later tests see the real level; 30 is Android 11.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
            activity.findViewById(R.id.bluetoothData).performClick();
            latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // No Bluetooth permissions were granted here, yet consent still leads straight to the
        // discoverability request.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void anInterstitialThatFailsToDisplayStillLeadsOn() {
        FragmentOpenerActivity activity = open("oldPhone", true, true);
        SendTabSelection tab = (SendTabSelection) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getFragments().get(0);
        // Null ad and error are passed to the listener, which must navigate to its destination on
        // its own when display fails.
        new InterstitialAdListener(activity, R.id.hotspot).onAdDisplayFailed(null, null);
        assertEquals(R.id.hotspot, activity.getNavController().getCurrentDestination().getId());
        Intent search = new Intent(activity, BluetoothSearch.class);
        // The delayed-launch listener gets the intent and the fragment, and it must start the
        // intent when display fails.
        new DelayedLaunchAdListener(activity, search, tab).onAdDisplayFailed(null, null);
        assertEquals(BluetoothSearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesToMainActivity() {
        FragmentOpenerActivity activity = open("newPhone", true, true);
        // Back starts MainActivity and finishes the method screen's activity.
        activity.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
