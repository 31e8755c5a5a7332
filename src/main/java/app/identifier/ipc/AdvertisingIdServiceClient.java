package app.identifier.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceClient extends AdvertisingIdProxy implements AdvertisingIdService {
    @Override
    public final String getId() throws RemoteException {
        Parcel transactAndRead = transactAndRead(1, obtainRequestParcel());
        String readString = transactAndRead.readString();
        transactAndRead.recycle();
        return readString;
    }

    public AdvertisingIdServiceClient(IBinder iBinder) {
        super(iBinder);
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel transactAndRead = transactAndRead(6, obtainRequestParcel());
        boolean result = transactAndRead.readInt() != 0;
        transactAndRead.recycle();
        return result;
    }

    @Override
    public final boolean setOptOutEnabled(boolean enabled) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeInt(enabled ? 1 : 0);
        Parcel transactAndRead = transactAndRead(2, obtainRequestParcel);
        boolean result = transactAndRead.readInt() != 0;
        transactAndRead.recycle();
        return result;
    }
}
