// Stand-in for Play services' non-public sign-in response parcelable (the result of a sign-in request).
package syncdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class SyncRequest implements Parcelable {
    public static final Parcelable.Creator<SyncRequest> CREATOR = new Parcelable.Creator<SyncRequest>() {
        @Override
        public SyncRequest createFromParcel(Parcel in) {
            return new SyncRequest(ConnectionResult.CREATOR.createFromParcel(in));
        }

        @Override
        public SyncRequest[] newArray(int size) {
            return new SyncRequest[size];
        }
    };

    public final ConnectionResult connectionResult;

    public SyncRequest(ConnectionResult connectionResult) {
        this.connectionResult = connectionResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ConnectionResult's own fields; the Play services class wraps them in a
        // SafeParcel with more fields.
        connectionResult.writeToParcel(dest, flags);
    }
}
