package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import g2.d;

import i2.i_2;

import j2.f_2;
import j2.r_2;

public final class TelemetryServiceClient extends f_2{

    public final r_2 clientOptions;

    @Override
    public final int e(){return 203390000;}

    @Override
    public final Bundle r(){
        // The "api" entry is added only when the options carry a non-null b; otherwise an empty
        // Bundle is returned.
        r_2 clientOptions = this.clientOptions;
        Bundle args = new Bundle();
        String str = clientOptions.b;
        if(str != null){
            args.putString("api", str);
        }
        return args;
    }

    public TelemetryServiceClient(Context c, Looper looper,
                                  j2.c_2 callbacks, r_2 clientOptions,
                                  i2.c_2 failureListener, i_2 connectionFailedListener){
        super(c, looper, 270, callbacks, failureListener, connectionFailedListener);
        this.clientOptions = clientOptions;
    }


    /**
     * A null binder yields null. A binder in the same process returns its existing
     * TelemetryServiceProxy; any other binder gets wrapped in a new proxy.
     */
    @Override
    public final IInterface n(IBinder iBinder) {
        TelemetryServiceProxy iservice;
        if(iBinder == null)
            iservice = null;
        else {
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
    public final d[] q() { return t2.d.b; }

    /**
     * Must stay equal to the descriptor string queried in n(), or local binders are not
     * recognised.
     */
    @Override
    public final String u() {return "com.google.android.gms.common.internal.service.IClientTelemetryService";}

    @Override
    public final String v() {return "com.google.android.gms.common.telemetry.service.START";}
}
