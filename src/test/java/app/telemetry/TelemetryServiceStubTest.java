/*
 * Checks SyncService as a Binder stub. Each transaction starts with the service descriptor token.
 * Code 4 reads a flagged Status and replies with only the exception header. Code 8 reads a flagged
 * SyncRequest whose result is delivered later, through the handler given to the constructor, to
 * onSignInFailed or onSignInSucceeded. Helpers build requests, rewind replies and make a parcel
 * whose presence flag is 0.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sync.SyncService;
import syncdata.SyncRequest;

@RunWith(RobolectricTestRunner.class)
public class TelemetryServiceStubTest {

    @Test
    public void transactionsAreUnmarshalledAndSignInResultsPostedToTheHandler() throws Exception {
        List<String> outcomes = new ArrayList<>();
        // The listener records the error code on failure, or the thread name on success, so the
        // test can check both the routing and that delivery happens on the handler's thread.
        SyncService service = new SyncService(new Handler(Looper.getMainLooper()), new SyncService.Listener() {
            @Override
            public void onSignInSucceeded(SyncRequest request) {
                outcomes.add("ok " + Thread.currentThread().getName());
            }

            @Override
            public void onSignInFailed(ConnectionResult result) {
                outcomes.add("failed " + result.getErrorCode());
            }
        });

        // Code 4 reads a Status and only acknowledges it.
        Parcel data = request();
        // The int 1 flags that a parcelable follows; the stub reads this flag before the Status.
        data.writeInt(1);
        Status.RESULT_SUCCESS.writeToParcel(data, 0);
        Parcel reply = transact(service, 4, data);
        reply.readException();
        // Nothing remains after the exception header, so code 4 writes no result.
        assertEquals(0, reply.dataAvail());

        // Code 8 is applied later, on the service's handler (the main looper here).
        data = request();
        data.writeInt(1);
        // SIGN_IN_REQUIRED has the error code 4, which shows up as failed 4 below.
        new SyncRequest(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED)).writeToParcel(data, 0);
        transact(service, 8, data).readException();
        data = request();
        data.writeInt(1);
        new SyncRequest(new ConnectionResult(ConnectionResult.SUCCESS)).writeToParcel(data, 0);
        transact(service, 8, data).readException();
        // Both transactions have returned, yet no listener has run, because the results are only
        // posted to the handler.
        assertTrue(outcomes.isEmpty());
        // Draining the main looper runs the two posted results in the order they were sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 4", "ok " + Looper.getMainLooper().getThread().getName()), outcomes);

        // Unknown codes are not handled.
        assertFalse(service.transact(5, request(), Parcel.obtain(), 0));
        // A presence flag of 0 yields null without any Status being read.
        assertNull(ParcelHelper.readParcelable(zeroFlag(), Status.CREATOR));
    }

    /**
     * Every request begins with the descriptor token, which the stub checks before it reads any
     * arguments.
     */
    private static Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(SyncService.DESCRIPTOR);
        return data;
    }

    private static Parcel zeroFlag() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0);
        // Rewinds the parcel so readParcelable sees the flag that was just written.
        parcel.setDataPosition(0);
        return parcel;
    }

    private static Parcel transact(SyncService service, int code, Parcel data) throws Exception {
        Parcel reply = Parcel.obtain();
        assertTrue(service.transact(code, data, reply, 0));
        // Rewinds the reply so readException starts at its first byte.
        reply.setDataPosition(0);
        return reply;
    }
}
