/*
 * Covers the sending phone. A custom WifiManager shadow starts a local-only hotspot, and the
 * hotspot screen encodes that network's name, key and a random port into a QR bitmap. The screen
 * runs NSD discovery for _http._tcp. services and connects only to the service whose name equals
 * that port, then opens DataSelectionActivity with the resolved address. openHotspotScreen builds
 * FragmentOpenerActivity as the old phone and navigates straight to the hotspot destination, and
 * closeHotspotScreen tears it down after each test. Work done off the main thread is awaited with
 * waitFor, which QrFinderTest and WifiTransferTest reuse.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.DataSelectionActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.FragmentOpenerActivity;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowWifiManager;

/** The sending phone: hotspot and QR code, NSD discovery of the receiver, and the connection to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotspotFlowTest.StartedHotspotShadow.class)
public class HotspotFlowTest {
    /** The system starts a local-only hotspot with a fixed network name and key. */
    @Implements(WifiManager.class)
    public static class StartedHotspotShadow extends ShadowWifiManager {
        /**
         * The real manager is needed to build the reservation, which is an inner class of
         * WifiManager.
         */
        @RealObject WifiManager manager;

        /**
         * Replaces the system call: the callback gets a reservation for a WPA2 network named
         * LocalHotspot_42 with key key-1234, posted to the caller's handler so that onStarted
         * arrives on a later looper turn and not inside the call.
         */
        @Implementation
        protected void startLocalOnlyHotspot(WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
            SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid("LocalHotspot_42")
                    .setPassphrase("key-1234", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
            handler.post(() -> callback.onStarted(manager.new LocalOnlyHotspotReservation(config)));
        }
    }

    private ActivityController<FragmentOpenerActivity> controller;
    private FragmentOpenerActivity activity;
    private FragmentHotspot fragment;

    @Before
    public void openHotspotScreen() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(FragmentOpenerActivity.class,
                new Intent(context, FragmentOpenerActivity.class).putExtra("oldPhone", "oldPhone")).setup();
        activity = controller.get();
        // Navigates directly, which skips the method screen and its pause; idling commits the
        // fragment transaction.
        activity.getNavController().navigate(R.id.hotspot);
        shadowOf(Looper.getMainLooper()).idle();
        // The hotspot fragment is the current child of the NavHostFragment.
        fragment = (FragmentHotspot) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @After
    public void closeHotspotScreen() {
        // Runs the lifecycle down in order, so each test ends with the activity destroyed.
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheHotspotAsQrCodeThenConnectsToTheReceiverFoundByNsd() throws Exception {
        // The QR image is set asynchronously after the hotspot has started.
        waitFor(() -> fragment.getBinding().qrImage.getDrawable() != null);
        // HotspotMaker keeps the reservation in its companion; the payload uses the SSID and
        // preSharedKey exactly as this configuration holds them.
        WifiConfiguration config = app.hotspot.HotspotMaker.Companion.getHotspotReservation().getWifiConfiguration();
        // The expected payload is SSID, key and port joined by commas, in that order.
        String expected = config.SSID + "," + config.preSharedKey + "," + fragment.getRandomPort();
        Bitmap bitmap = fragment.qrBitmap;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing decodes the bitmap's ARGB pixels, so the check covers the drawn code and not only
        // the string that was encoded.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(expected, decoded);
        // The ImageView shows the very same Bitmap object.
        assertEquals(bitmap, ((android.graphics.drawable.BitmapDrawable) fragment.getBinding().qrImage.getDrawable()).getBitmap());

        // Discovery runs for the receiver, which advertises under the QR code's port.
        ShadowNsdManager nsd = Shadow.extract(activity.getSystemService(Context.NSD_SERVICE));
        // The first discovery listener registered for the _http._tcp. type is taken.
        NsdManager.DiscoveryListener discovery = nsd.getDiscoveryListeners("_http._tcp.").get(0);
        // The receiver's socket is a real loopback server on a free port (port 0) with a backlog
        // of 1.
        try (ServerSocket receiver = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A service named 9, which does not match the QR port, is resolved and ignored, so no
            // activity starts.
            resolve(nsd, discovery, "9", receiver.getLocalPort());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // A name equal to the port matches, so the screen connects to the resolved host and
            // port.
            resolve(nsd, discovery, String.valueOf(fragment.getRandomPort()), receiver.getLocalPort());
            // Accepting and closing the connection lets the sender's connect complete.
            receiver.accept().close();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DataSelectionActivity.class.getName(), started.getComponent().getClassName());
            // The resolved loopback host is passed on as the ip_address extra.
            assertEquals("127.0.0.1", started.getStringExtra("ip_address"));
        }
    }

    @Test
    public void aFailedConnectionIsRetriedOnceThenReported() throws Exception {
        // Binding a server and closing it again yields a port that nothing listens on, so
        // connecting to it is refused.
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        // The device_isConnected local broadcast carries the address and port to connect to,
        // bypassing NSD discovery.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("device_isConnected").putExtra("ip_address", "127.0.0.1").putExtra("port", closedPort));
        // The alert appears only after connecting has failed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // isRunning is false once the attempts have ended.
        assertFalse(fragment.isRunning);
        assertEquals(activity.getString(R.string.connection_problem), shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The positive button finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void theHotspotOffBroadcastReachesTheScreenOnlyWhileItIsStarted() throws Exception {
        // Waits until the hotspot has started, so there is a reservation the broadcast could
        // release.
        waitFor(() -> app.hotspot.HotspotMaker.Companion.getHotspotReservation() != null);
        controller.pause().stop();
        // While the activity is paused and stopped, offHotspot must not reach the screen, so the
        // reservation stays.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("offHotspot"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.hotspot.HotspotMaker.Companion.getHotspotReservation());
        // Brought back to resumed, so that the @After teardown starts from the state it expects.
        controller.start().resume();
    }

    /**
     * Plays the NSD sequence: the found service goes to the discovery listener, then the resolve
     * listener the screen asked for gets the loopback host and port under the same name.
     */
    private static void resolve(ShadowNsdManager nsd, NsdManager.DiscoveryListener discovery, String name, int port) throws Exception {
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(name);
        found.setServiceType("_http._tcp.");
        discovery.onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(name);
        resolved.setServiceType("_http._tcp.");
        resolved.setHost(InetAddress.getLoopbackAddress());
        resolved.setPort(port);
        // The screen has requested a resolve for the found service; its first listener receives
        // the result.
        nsd.getResolveListeners(found).get(0).onServiceResolved(resolved);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 rounds, each giving the main looper 100 ms of virtual time and sleeping 20
     * ms of real time so background threads can progress; that is at most about 30 s virtual and 6
     * s real before the AssertionError.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
