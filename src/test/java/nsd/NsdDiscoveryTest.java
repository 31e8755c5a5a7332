/*
 * Drives NsdDiscovery against Robolectric's shadow NsdManager: discovery is started, its start is
 * made to fail, it is started again, then it is stopped while the first listener still receives
 * callbacks.
 */
package nsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

/** The sender's discovery of the receiver: a failed start can be retried, callbacks after a stop are ignored. */
@RunWith(RobolectricTestRunner.class)
public class NsdDiscoveryTest {
    @Test
    public void aFailedStartIsRetried_andLateCallbacksAfterAStopAreIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNsdManager nsd = Shadow.extract(context.getSystemService(Context.NSD_SERVICE));
        NsdDiscovery discovery = new NsdDiscovery(context);
        discovery.startDiscovery(4321);
        // Holds on to the first listener so its callbacks can be fired by hand after the retry and
        // after the stop.
        NsdManager.DiscoveryListener listener = nsd.getDiscoveryListeners("_http._tcp.").get(0);
        ShadowNsdManager.reset();   // as the system does, a failed start drops the listener
        listener.onStartDiscoveryFailed("_http._tcp.", NsdManager.FAILURE_MAX_LIMIT);
        discovery.startDiscovery(4321);
        // reset() dropped the first registration, so the single listener counted here is the one
        // the retry registered.
        assertEquals(1, nsd.getDiscoveryListeners("_http._tcp.").size());

        discovery.stopDiscovery(false);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("4321");
        found.setServiceType("_http._tcp.");
        // A service named like the 4321 passed to startDiscovery reaches the stale listener after
        // the stop; assertNull then shows that no resolve was started for it.
        listener.onServiceFound(found);
        listener.onStopDiscoveryFailed("_http._tcp.", NsdManager.FAILURE_INTERNAL_ERROR);
        assertNull(nsd.getResolveListeners(found));
    }
}
