/*
 * Holds one event's name, parameters, origin and timestamp, and writes them into a Parcel as
 * numbered fields. All four fields are final, so each instance is fixed by its constructor; the
 * copy constructor makes a new instance that differs only in timestamp.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.ParcelCreator;
import safeparcel.SafeParcelBase;
import app.util2.CommonHelpers;

public final class EventParcel extends SafeParcelBase {
    public static final Parcelable.Creator<EventParcel> CREATOR = new ParcelCreator(5);
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    /**
     * Shares the same params object with other rather than copying it, and replaces only the
     * timestamp; other is first passed to H_2.i.
     */
    public EventParcel(EventParcel other, long timestamp) {
        com.google.android.gms.common.internal.H_2.i(other);
        this.name = other.name;
        this.params = other.params;
        this.origin = other.origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        String paramsText = String.valueOf(this.params);
        StringBuilder sb = new StringBuilder("origin=");
        sb.append(this.origin);
        sb.append(",name=");
        return CommonHelpers.appendThree(sb, this.name, ",params=", paramsText);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields numbered 2 to 5 are written between this header call and the closing call at the
        // end, and those numbers place each value in the parcel, so changing them changes the
        // written format.
        int headerPosition = com.bumptech.glide.d_2.U(20293, parcel);
        com.bumptech.glide.d_2.P(parcel, 2, this.name, false);
        com.bumptech.glide.d_2.O(parcel, 3, this.params, flags, false);
        com.bumptech.glide.d_2.P(parcel, 4, this.origin, false);
        // The timestamp is written directly after a field-5 header with size 8, the byte width of
        // a long.
        com.bumptech.glide.d_2.Y(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        com.bumptech.glide.d_2.X(headerPosition, parcel);
    }

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
