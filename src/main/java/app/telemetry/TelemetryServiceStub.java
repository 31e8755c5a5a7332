/*
 * Receives binder calls for an interface registered under the given descriptor and dispatches them
 * by transaction code. Codes 3, 4, 6, 7 and 9 read their parcelable arguments from data and reply
 * with no exception. Code 8 reads a SyncRequest and posts an ApplyRequestTask to the SyncService
 * handler. Other codes return false.
 */
package app.telemetry;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import sync.ApplyRequestTask;
import sync.SyncService;

import syncdata.Sequence;
import syncdata.ServiceInfo;
import syncdata.SyncEvent;
import syncdata.SyncRequest;

public class TelemetryServiceStub extends Binder implements IInterface {
    public TelemetryServiceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range go to Binder's own handling first. If that declines, the
        // switch has no case for them and false is returned.
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // User codes must carry this interface's token in data, or enforceInterface throws
            // before any argument is read.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // The cast requires this object to be a Sequence, and code 8 further requires a
        // SyncService.
        Sequence service = (Sequence) this;
        switch (code) {
            case 3:
                ConnectionResult connectionResult = ParcelHelper.readParcelable(data, ConnectionResult.CREATOR);
                ServiceInfo requestInfo = ParcelHelper.readParcelable(data, ServiceInfo.CREATOR);
                break;

            case 7: {
                Status status = ParcelHelper.readParcelable(data, Status.CREATOR);
                GoogleSignInAccount account = ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            }

            case 4:
            case 6: {
                Status status = ParcelHelper.readParcelable(data, Status.CREATOR);
                break;
            }

            case 9: {
                SyncEvent progressEvent = ParcelHelper.readParcelable(data, SyncEvent.CREATOR);
                break;
            }

            case 8: {
                SyncRequest syncRequest = ParcelHelper.readParcelable(data, SyncRequest.CREATOR);
                ((SyncService) service).handler.post(new ApplyRequestTask((SyncService) service, syncRequest));
                break;
            }

            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
