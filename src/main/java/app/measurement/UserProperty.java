/*
 * Parcelable user property holding a name, origin, timestamp, integer valueType and a value kept
 * in a Long, Double or String slot. The object-taking constructor fills at most one slot, getValue
 * returns the first non-null slot, and writeToParcel serializes the fields.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.ParcelCreator;

import com.bumptech.glide.d_2;
import com.google.android.gms.common.internal.H_2;

import parcel.BaseParcelable;

public final class UserProperty extends BaseParcelable {
    public static final Parcelable.Creator<UserProperty> CREATOR = new ParcelCreator(8);
    public final String origin;
    public final String name;
    public final int valueType;
    public final Double doubleValue;
    public final long timestamp;
    public final String stringValue;
    public final Long longValue;

    public UserProperty(int valueType, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.valueType = valueType;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // For valueType 1 the float is widened into doubleValue and the doubleValue argument is
        // ignored; for other types floatValue is ignored, so 1.5f with type 1 is stored as 1.5.
        if (valueType == 1) {
            this.doubleValue = floatValue != null
                    ? Double.valueOf(floatValue.doubleValue())
                    : null;
        } else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.origin = origin;
    }

    public final Object getValue() {
        // Checks Long, then Double, then String, so if several slots are set the Long wins; all
        // null returns null.
        Long longValue = this.longValue;
        if (longValue != null) {
            return longValue;
        }
        Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            return doubleValue;
        }
        String str = this.stringValue;
        if (str != null) {
            return str;
        }
        return null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int U = d_2.U(20293, parcel);
        // Fields are written in the order valueType, name, timestamp, longValue, stringValue,
        // origin, doubleValue, paired with the numbers 1, 2, 3, 4, 6, 7 and 8; 5 is not written.
        d_2.Y(parcel, 1, 4);
        parcel.writeInt(this.valueType);
        d_2.P(parcel, 2, this.name, false);
        d_2.Y(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        d_2.N(parcel, 4, this.longValue);
        d_2.P(parcel, 6, this.stringValue, false);
        d_2.P(parcel, 7, this.origin, false);
        d_2.J(parcel, 8, this.doubleValue);
        d_2.X(U, parcel);
    }

    public UserProperty(long timestamp, Object value, String name, String origin) {
        H_2.e(name);
        // Always records valueType 2, whatever the value's type.
        this.valueType = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
            return;
        }
        if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
            return;
        }
        if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
            return;
        }
        if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
            return;
        }
        // Only Long, String and Double are accepted: 5L is stored as longValue, while Integer 5 or
        // Float 5f reach this throw.
        throw new IllegalArgumentException("User attribute given of un-supported type");
    }

    public UserProperty(UserPropertyRaw uprApi) {
        this(uprApi.timestamp, uprApi.value, uprApi.name, uprApi.origin);
    }
}
