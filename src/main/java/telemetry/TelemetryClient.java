/*
 * Provides a telemetry logging client built on the Google Play services GoogleApi framework. The
 * static API links TelemetryClientBuilder to a client key, so connections create
 * TelemetryServiceClient instances. log turns each TelemetryData into a call that runs against
 * that connected service.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import app.telemetry.TelemetryConstants;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {

    /**
     * Built once in the static block below; the constructor passes it to GoogleApi, so every
     * instance shares it.
     */
    public static final Api<TelemetryLoggingOptions> API;

    static {
        Api.ClientKey<TelemetryServiceClient> clientKey = new Api.ClientKey<>();

        TelemetryClientBuilder factory = new TelemetryClientBuilder();

        API = new Api<TelemetryLoggingOptions>("ClientTelemetry.API",factory,clientKey);
    }

    @Override
    public final Task<Void> log(TelemetryData data){
        // Sent as a best-effort write: it is not retried once the client disconnects.
        return doBestEffortWrite(logCall(data));
    }

    static TaskApiCall<TelemetryServiceClient, Void> logCall(TelemetryData data){
        // The request wraps the data, declares CLIENT_TELEMETRY and disables auto-resolve before being
        // passed on.
        TaskApiCall.Builder<TelemetryServiceClient, Void> builder = TaskApiCall.builder();
        builder.setFeatures(new Feature[] { TelemetryConstants.clientTelemetryFeature});
        builder.setAutoResolveMissingFeatures(false);
        builder.run((client, result) -> {
            // Passes the data to the bound service proxy, then completes the task with a null
            // result, since the call returns nothing.
            client.getService().log(data);
            result.setResult(null);
        });
        return builder.build();
    }

    public TelemetryClient(Context c, TelemetryLoggingOptions options){
        // Uses the default GoogleApi settings together with the caller's logging options.
        super(c,API,options,GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
