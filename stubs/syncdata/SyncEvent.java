// Stand-in for Play services' non-public record-consent response parcelable.
package syncdata;

import android.os.Parcel;
import android.os.Parcelable;

public final class SyncEvent implements Parcelable {
    public static final Parcelable.Creator<SyncEvent> CREATOR = new Parcelable.Creator<SyncEvent>() {
        @Override
        public SyncEvent createFromParcel(Parcel in) {
            return new SyncEvent(in.readString());
        }

        @Override
        public SyncEvent[] newArray(int size) {
            return new SyncEvent[size];
        }
    };

    public final String accountName;

    public SyncEvent(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A bare string here; the Play services class writes a SafeParcel with a header and field
        // ids.
        dest.writeString(accountName);
    }
}
