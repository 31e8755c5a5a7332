/*
 * Endpoint for sign-in results. DESCRIPTOR names the binder interface to TelemetryServiceStub, and
 * each finished request is posted to handler as an ApplyRequestTask. applyRequest then picks the
 * listener callback from the request's connection result.
 */
package sync;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import app.telemetry.TelemetryServiceStub;
import syncdata.Sequence;
import syncdata.SyncRequest;

/**
 * Receives sign-in callbacks over binder. A completed sign-in request is applied on
 * {@link #handler}, never on the binder thread that delivered it.
 */
public class SyncService extends TelemetryServiceStub implements Sequence {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";

    /** Told the outcome of each applied request. */
    public interface Listener {
        void onSignInSucceeded(SyncRequest request);

        void onSignInFailed(ConnectionResult result);
    }

    /**
     * Callers post ApplyRequestTask here, so the listener runs on this handler's looper thread.
     */
    public final Handler handler;

    private final Listener listener;

    public SyncService(Handler handler, Listener listener) {
        super(DESCRIPTOR);
        this.handler = handler;
        this.listener = listener;
    }

    final void applyRequest(SyncRequest request) {
        ConnectionResult result = request.connectionResult;
        // On success the whole request is passed on; on failure only its ConnectionResult. A null
        // connectionResult would throw NullPointerException here.
        if (result.isSuccess()) {
            this.listener.onSignInSucceeded(request);
        } else {
            this.listener.onSignInFailed(result);
        }
    }
}
