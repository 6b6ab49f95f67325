/*
 * Parcelable holding a single boolean, written as the int 1 or 0.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;

public final class FlagParcelable extends BaseParcelable {
    /**
     * Same creator class as BinderParcelable, built with 0 instead of 1.
     */
    public static final Parcelable.Creator<FlagParcelable> CREATOR = new ParcelCreator(0);
    public final boolean enabled;

    public FlagParcelable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = com.bumptech.glide.d_2.U(20293, parcel);
        com.bumptech.glide.d_2.Y(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        com.bumptech.glide.d_2.X(start, parcel);
    }
}
