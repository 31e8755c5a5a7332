/*
 * Checks that AdvertisingIdServiceClient marshals its calls through a raw Binder. A fake service
 * verifies the interface token, records each transaction and replies with fixed values. The test
 * then reads back both the client's results and the order of the codes it sent.
 */
package app.identifier.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceClientTest {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** Plays the advertising-id service: answers codes 1, 2 and 6 and records what it was sent. */
    private static final class FakeService extends Binder {
        final List<String> calls = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Fails the transaction unless the client wrote the matching interface token first.
            data.enforceInterface(DESCRIPTOR);
            // The exception header must come before the payload, because the client reads it
            // before the result.
            reply.writeNoException();
            switch (code) {
                case 1:
                    calls.add("getId");
                    reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                    return true;
                case 2:
                    calls.add("code2 " + data.readInt());
                    reply.writeInt(0);
                    return true;
                case 6:
                    calls.add("code6");
                    reply.writeInt(1);
                    return true;
                default:
                    // Returning false marks any other code as unhandled.
                    return false;
            }
        }
    }

    @Test
    public void callsAreMarshalledOverTheBinder() throws Exception {
        FakeService service = new FakeService();
        AdvertisingIdServiceClient client = new AdvertisingIdServiceClient(service);

        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", client.getId());
        // Code 6 replies with 1, which the client turns into true.
        assertTrue(client.isLimitAdTrackingEnabled());
        // The flag written is the argument; the reply's int is the result.
        assertFalse(client.setOptOutEnabled(false));
        // One transaction is sent per call, in call order, and the false flag arrives as the int
        // 0.
        assertEquals(List.of("getId", "code6", "code2 0"), service.calls);
    }
}
