/*
 * Connects a TelemetryServiceClient through Robolectric's bindService shadow to a fake broker and
 * a fake telemetry service, then runs the API call from TelemetryClient.logCall against that
 * client. The broker hands back the service binder. The client reports binding and then
 * connection, and the call sends one one-way transaction whose TelemetryData bytes match the bytes
 * the test wrote itself. The shared events list and the fake's fields are the only state the
 * assertions read.
 */
package telemetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    /**
     * Interface token that each transaction carries at its start and that enforceInterface checks.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    /** Plays the telemetry service: records each transaction and the TelemetryData it carried. */
    private static final class FakeTelemetryService extends Binder {
        /**
         * One entry per transaction: its code, whether it came with FLAG_ONEWAY, and the first int
         * after the token, which AIDL writes as 1 before a non-null parcelable.
         */
        final List<String> calls = new ArrayList<>();
        byte[] body;

        FakeTelemetryService() {
            // A null owner makes queryLocalInterface return null, so callers wrap this binder in a
            // proxy and every call goes through transact and onTransact.
            attachInterface(null, DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            calls.add(code + " oneway=" + (flags == FLAG_ONEWAY) + " present=" + data.readInt());
            Parcel copy = Parcel.obtain();
            // Rebuilds the TelemetryData and writes it to a fresh parcel, so body holds only its
            // bytes and can be compared with a parcel the test writes from the same data.
            TelemetryData.CREATOR.createFromParcel(data).writeToParcel(copy, 0);
            body = copy.marshall();
            return true;
        }
    }

    @Test
    public void logBindsThroughGmsClientAndWritesTheDataToTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeTelemetryService service = new FakeTelemetryService();
        // The broker answers the client's service request with the telemetry service binder.
        IGmsServiceBroker.Stub broker = new IGmsServiceBroker.Stub() {
            @Override
            public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws android.os.RemoteException {
                // Reports success with the fake service binder and no extras, which completes the
                // client's connection.
                callbacks.onPostInitComplete(ConnectionResult.SUCCESS, service, null);
            }
        };
        // Only a bind to the telemetry START action in the Play services package reaches the broker.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.common.telemetry.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "TelemetryService"), broker);

        List<String> events = new ArrayList<>();
        TelemetryServiceClient client = new TelemetryClientBuilder().buildClient(app, Looper.getMainLooper(),
                ClientSettings.createDefault(app), TelemetryLoggingOptions.builder().setApi("test-api").build(),
                new ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle hint) {
                        events.add("connected");
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        events.add("suspended");
                    }
                }, result -> events.add("failed " + result));
        // Once binding is reported, getRemoteService sends the GetServiceRequest that the broker
        // answers, and that answer leads to the connected event.
        client.connect(result -> {
            events.add("bound " + result.isSuccess());
            client.getRemoteService(null, Collections.emptySet());
        });
        // Runs what is queued on the main looper, where the bind and the connection callbacks are
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), client.isConnected());
        assertEquals(Arrays.asList("bound true", "connected"), events);

        TelemetryData data = new TelemetryData(3, Collections.singletonList(
                new MethodInvocation(7, 0, 0, 100L, 250L, null, null, 270)));
        TaskApiCall<TelemetryServiceClient, Void> call = TelemetryClient.logCall(data);
        // The call requires the CLIENT_TELEMETRY feature at version 1 and must not ask for missing
        // features to be resolved automatically.
        assertArrayEquals(new Feature[] {new Feature("CLIENT_TELEMETRY", 1L)}, call.zaa());
        assertFalse(call.shouldAutoResolveMissingFeatures());

        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        // doExecute is protected, so reflection, looking it up by its erased parameter types, runs
        // the call straight against the connected client instead of through a GoogleApi.
        Method doExecute = TaskApiCall.class.getDeclaredMethod("doExecute", Api.AnyClient.class, TaskCompletionSource.class);
        doExecute.setAccessible(true);
        doExecute.invoke(call, client, result);

        assertTrue(result.getTask().isSuccessful());
        // Code 1 is the first AIDL transaction code; exactly one transaction arrived, one-way,
        // with the data present.
        assertEquals(Collections.singletonList("1 oneway=true present=1"), service.calls);
        Parcel expected = Parcel.obtain();
        data.writeToParcel(expected, 0);
        // Byte equality shows that the TelemetryData reached the service unchanged.
        assertArrayEquals(expected.marshall(), service.body);
    }
}
