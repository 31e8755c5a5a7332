/*
 * Covers the receiving phone. The QR destination starts a ZXing scan for a result, and the scanned
 * text of quoted name, quoted key and port is turned into a WifiConnector connect request. Once
 * ConnectivityManager reports the network available, the process is bound to it and an _http._tcp.
 * service named after the port is registered; a connection on that port then opens
 * ShowReceivingData. A second test checks that restoreWifi re-enables the network that was
 * connected before connect.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment;

import static com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.HotspotFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui.FragmentOpenerActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.activity.ShowReceivingData;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowWifiInfo;
import wifi.WifiConnector;

/** The receiving phone scans the QR code, joins the hotspot, advertises its port and waits for the sender. */
@RunWith(RobolectricTestRunner.class)
public class QrFinderTest {
    @Test
    public void scannedCodeJoinsTheHotspotAdvertisesThePortAndOpensTheReceivingScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<FragmentOpenerActivity> controller = Robolectric.buildActivity(FragmentOpenerActivity.class,
                new Intent(context, FragmentOpenerActivity.class).putExtra("newPhone", "newPhone")).setup();
        Activity activity = controller.get();
        ((FragmentOpenerActivity) activity).getNavController().navigate(R.id.qr);
        shadowOf(Looper.getMainLooper()).idle();

        // Binding port 0 and closing it again finds a free port for the receiver to listen on.
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // Drains the same start from the plain queue, so later reads see only new starts.
        shadowOf(activity).getNextStartedActivity();
        // The scan result is quoted name, quoted key and port, separated by commas.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "\"LocalHotspot_42\",\"key-1234\"," + port));
        // Two seconds of virtual time let the connect request that follows the scan run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The hotspot network is requested; once it is up the process uses it and the port is advertised.
        assertNotNull(WifiConnector.Companion.getInstance());
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // The first registered network callback is the one waiting for the hotspot.
        ConnectivityManager.NetworkCallback joined = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        Network hotspot = ShadowNetwork.newInstance(42);
        // Reporting network 42 as available is what makes the screen bind the process and
        // advertise the port.
        joined.onAvailable(hotspot);
        shadowOf(Looper.getMainLooper()).idle();
        // A process bound to the hotspot network routes its sockets over it.
        assertEquals(hotspot, connectivity.getBoundNetworkForProcess());
        NsdServiceInfo advertised = new NsdServiceInfo();
        advertised.setServiceName(String.valueOf(port));
        advertised.setServiceType("_http._tcp.");
        ShadowNsdManager nsd = Shadow.extract(context.getSystemService(NsdManager.class));
        // The registration listener is found by a service info whose name is the port in decimal
        // and whose type is _http._tcp.; the registered info must carry the same port.
        assertEquals(port, nsd.getRegisteredServiceInfo(nsd.getRegistrationListener(advertised)).getPort());

        try (Socket sender = new Socket()) {
            // A real client connects over loopback within 5 s; the screen's server accepting it is
            // what starts the receiving screen.
            sender.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 5000);
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        }
        assertEquals(ShowReceivingData.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void restoreAfterReceivingRejoinsTheNetworkConnectedBefore() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = context.getSystemService(WifiManager.class);
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"Home\"";
        // The Home network is added and then reported as the current connection, so its id is
        // known before the switch.
        int homeId = wifi.addNetwork(home);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setNetworkId(homeId);
        shadowOf(wifi).setConnectionInfo(info);

        WifiConnector connector = new WifiConnector(context);
        // connect records the current network before joining the hotspot, and restoreWifi
        // afterwards must enable that id again.
        connector.connect("LocalHotspot_42", "key-1234");
        connector.restoreWifi();
        // getLastEnabledNetwork returns a pair whose first element is the network id.
        assertEquals(homeId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }
}
