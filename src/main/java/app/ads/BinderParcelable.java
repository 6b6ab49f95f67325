/*
 * Parcelable that carries a boolean, an optional client callback and a raw binder. The constructor
 * wraps the incoming listener binder as a ClientCallback, and writeToParcel turns it back into a
 * binder, so the callback crosses the parcel in binder form.
 */
package app.ads;

import ads.client.ClientCallback;
import ads.client.ClientCallbackStub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;

public final class BinderParcelable extends BaseParcelable {
    /**
     * Built with 1, where FlagParcelable builds the same creator class with 0.
     */
    public static final Parcelable.Creator<BinderParcelable> CREATOR = new ParcelCreator(1);
    public final boolean flag;
    public final ClientCallback listener;
    public final IBinder binder;

    public BinderParcelable(boolean flag, IBinder listenerBinder, IBinder binder) {
        this.flag = flag;
        // A null listener binder leaves listener null instead of being wrapped.
        this.listener = listenerBinder != null ? ClientCallbackStub.asInterface(listenerBinder) : null;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = com.bumptech.glide.d_2.U(20293, parcel);
        com.bumptech.glide.d_2.Y(parcel, 1, 4);
        // The boolean goes out as the int 1 or 0.
        parcel.writeInt(this.flag ? 1 : 0);
        IInterface iInterface = this.listener;
        // Passes the callback's binder, or null when no listener was given.
        com.bumptech.glide.d_2.K(parcel, 2, iInterface == null ? null : iInterface.asBinder());
        com.bumptech.glide.d_2.K(parcel, 3, this.binder);
        com.bumptech.glide.d_2.X(start, parcel);
    }
}
