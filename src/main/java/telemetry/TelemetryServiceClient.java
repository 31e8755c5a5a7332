/*
 * Binds to the Google Play services client telemetry service and adapts its binder. It supplies
 * the service descriptor, start action, features and minimum APK version that the GmsClient base
 * needs. It adds the api name from the logging options to each service request and returns the
 * binder as a TelemetryServiceProxy.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import app.telemetry.TelemetryConstants;

public final class TelemetryServiceClient extends GmsClient<TelemetryServiceProxy>{

    /**
     * Kept from the constructor and read each time the base builds a service request.
     */
    public final TelemetryLoggingOptions clientOptions;

    @Override
    public final int getMinApkVersion(){return 203390000;}

    @Override
    public final Bundle getGetServiceRequestExtraArgs(){
        // The "api" entry is added only when the options carry a non-null api name; otherwise an empty
        // Bundle is returned.
        Bundle args = new Bundle();
        String api = this.clientOptions.zaa().getString("api");
        if(api != null){
            args.putString("api", api);
        }
        return args;
    }

    public TelemetryServiceClient(Context c, Looper looper,
                                  ClientSettings clientSettings, TelemetryLoggingOptions clientOptions,
                                  ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener){
        super(c, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.clientOptions = clientOptions;
    }


    @Override
    public final TelemetryServiceProxy createServiceInterface(IBinder iBinder) {
        TelemetryServiceProxy iservice;
        if(iBinder == null)
            iservice = null;
        else {
            // A same-process binder returns its local interface, which is reused directly when it
            // is already a TelemetryServiceProxy; any other binder is wrapped in a new
            // TelemetryServiceProxy.
            IInterface query = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if(query instanceof TelemetryServiceProxy){
                iservice = (TelemetryServiceProxy)query;
            }else{
                iservice = new TelemetryServiceProxy(iBinder);
            }
        }
        return iservice;
    }

    @Override
    public final Feature[] getApiFeatures() { return TelemetryConstants.features; }

    /**
     * Must stay equal to the descriptor string queried in createServiceInterface(), or local binders are not
     * recognised.
     */
    @Override
    public final String getServiceDescriptor() {return "com.google.android.gms.common.internal.service.IClientTelemetryService";}

    @Override
    public final String getStartServiceAction() {return "com.google.android.gms.common.telemetry.service.START";}
}
