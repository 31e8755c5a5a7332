package telemetry;

import android.content.Context;
import android.os.Looper;

import i2.i_2;

import j2.r_2;

public final class TelemetryClientBuilder extends h2.a_2.a_3 {
    @Override
    public final h2.a_2.f_2 b(Context context, Looper looper,
                        j2.c_2 callbacks, Object clientOptions,
                        i2.c_2 failureListener, i_2 error) {
        // Casts the untyped options to r_2; options of any other type fail here with
        // ClassCastException.
        return new TelemetryServiceClient(context, looper, callbacks,
                (r_2) clientOptions, failureListener, error);
    }
}
