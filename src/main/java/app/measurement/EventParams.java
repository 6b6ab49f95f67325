/*
 * Wraps a Bundle of event parameters as a Parcelable. It offers typed accessors for "value" and
 * "currency", iteration through KeyIterator, and parceling that writes a copy of the bundle.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.ParcelCreator;
import app.parcel.BaseParcelable;

import java.util.Iterator;

public final class EventParams
extends BaseParcelable
implements Iterable {
    public static final Parcelable.Creator<EventParams> CREATOR = new ParcelCreator(4);
    public final Bundle params;

    public EventParams(Bundle bundle) {
        this.params = bundle;
    }

    /**
     * Bundle.getDouble returns 0.0 for a missing key, so this boxed result is never null.
     */
    public final Double getValue() {
        return this.params.getDouble("value");
    }

    /**
     * The Bundle copy constructor lets callers change the result without altering params.
     */
    public final Bundle copyParams() {
        return new Bundle(this.params);
    }

    @Override
    public final Iterator iterator() {
        return new KeyIterator(this);
    }

    public final String getCurrency() {
        return this.params.getString("currency");
    }

    @Override
    public final String toString() {
        return this.params.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int n2 = com.bumptech.glide.d_2.U(20293, parcel);
        // The bundle copy is written as field 2, and the int returned by the first d_2 call is
        // passed back to the last one.
        com.bumptech.glide.d_2.H(parcel, 2, this.copyParams(), false);
        com.bumptech.glide.d_2.X(n2, parcel);
    }
}
