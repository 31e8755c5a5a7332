/*
 * Static helper for reading nullable parcelables. The writing side must put a non-zero int before
 * the body of a present value and 0 for null.
 */
package app.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    /**
     * No instances; callers use only the static method.
     */
    private ParcelHelper() {
    }

    /**
     * Reads a parcelable written as an int presence flag followed by its body. A flag of 0 means
     * the sender wrote null, and nothing more is read.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
