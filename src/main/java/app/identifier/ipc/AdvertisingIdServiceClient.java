/*
 * Carries out each service call through AdvertisingIdProxy: build a token-stamped request,
 * transact with a fixed code (1 for the ID, 6 for limit-ad-tracking, 2 for opt-out), read one
 * value from the reply and recycle it.
 */
package app.identifier.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceClient extends AdvertisingIdProxy implements AdvertisingIdService {
    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndRead(1, obtainRequestParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    public AdvertisingIdServiceClient(IBinder iBinder) {
        super(iBinder);
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transactAndRead(6, obtainRequestParcel());
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean setOptOutEnabled(boolean enabled) throws RemoteException {
        Parcel request = obtainRequestParcel();
        // Booleans cross the binder as ints: true is sent as 1, and any nonzero int read back
        // counts as true.
        request.writeInt(enabled ? 1 : 0);
        Parcel reply = transactAndRead(2, request);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
