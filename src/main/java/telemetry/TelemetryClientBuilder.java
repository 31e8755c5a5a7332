/*
 * Factory that the TelemetryClient API uses to create a TelemetryServiceClient whenever Google
 * Play services connects that API; it passes every argument through unchanged.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/**
 * Holds no state, so the single instance created for the API can serve every connection.
 */
public final class TelemetryClientBuilder extends Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> {
    @Override
    public final TelemetryServiceClient buildClient(Context context, Looper looper,
                        ClientSettings clientSettings, TelemetryLoggingOptions clientOptions,
                        ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener error) {
        // The bridge method casts the untyped options; options of any other type fail here with
        // ClassCastException.
        return new TelemetryServiceClient(context, looper, clientSettings,
                clientOptions, connectionCallbacks, error);
    }
}
