/*
 * Sends TelemetryData to a remote service through the wrapped IBinder. log writes the interface
 * token, a presence marker and the data into one pooled Parcel, then makes a one-way transact with
 * code 1. asBinder returns the same binder, as IInterface requires.
 */
package telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

/**
 * Client side of the Play services telemetry service. Each log call is a one-way transaction, so
 * it returns as soon as the data is handed to the binder.
 */
public final class TelemetryServiceProxy implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    /** Transaction code of log(TelemetryData). */
    public static final int TRANSACTION_LOG = 1;

    public final IBinder binder;

    public TelemetryServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void log(TelemetryData data) throws RemoteException {
        Parcel request = Parcel.obtain();
        try {
            // The receiving stub checks this token against its own descriptor before it reads the
            // rest.
            request.writeInterfaceToken(DESCRIPTOR);
            // 1 marks a non-null parcelable; the data follows in its own parcel format.
            request.writeInt(1);
            data.writeToParcel(request, 0);
            // The reply parcel is null because a one-way call returns nothing. A dead binder still
            // makes transact throw a RemoteException.
            this.binder.transact(TRANSACTION_LOG, request, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled in finally, so it goes back to the pool even when
            // writeToParcel or transact throws.
            request.recycle();
        }
    }
}
