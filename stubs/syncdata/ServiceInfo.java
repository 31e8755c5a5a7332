// Stand-in for Play services' non-public auth-account result parcelable.
package syncdata;

import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceInfo implements Parcelable {
    public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in.readInt());
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    public final int connectionResultCode;

    public ServiceInfo(int connectionResultCode) {
        this.connectionResultCode = connectionResultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A bare int here; the Play services class writes a SafeParcel with a header and field
        // ids.
        dest.writeInt(connectionResultCode);
    }
}
