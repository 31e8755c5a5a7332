package telemetry;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import g2.d;

import i2.k_2;

import j2.p_2;
import j2.q_2;
import j2.r_2;

public final class TelemetryClient extends h2.c_2<r_2> implements q_2 {

    public static final h2.a_2<r_2> API;

    static {
        h2.a_2.g_2 clientSettings = new h2.a_2.g_2<>();

        TelemetryClientBuilder factory = new TelemetryClientBuilder();

        // Built once when the class loads, so every TelemetryClient shares this single API
        // instance.
        API = new h2.a_2<r_2>("ClientTelemetry.API",factory,clientSettings);
    }

    public final Task<Void> sendTelemetry(p_2 data){
        // The request wraps the given data, declares t2.d.a and sets b to false before being
        // passed on.
        k_2.a_2 builder = new k_2.a_2<>();
        builder.c = new d[] { t2.d.a};
        builder.b =false;
        builder.a = new i1.p_2(data,1);
        return b(2,builder.a());
    }

    public TelemetryClient(Context c, r_2 options){
        super(c,API,options,h2.c_2.a_2.b);
    }
}
