/*
 * Carries a side sheet's state number inside saved view state by appending one int after the
 * superclass data. The Parcel constructor must read in the order writeToParcel writes: superclass
 * state first, then sheetState. Reordering either side would misread the value. When built from a
 * live behavior, sheetState copies its h field.
 */
package sidesheet;

import parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import state.ExtendableSavedState;

public final class SideSheetSavedState extends ExtendableSavedState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new ParcelableCreator(6);
    public final int sheetState;

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.sheetState = parcel.readInt();
    }

    @Override // state.ExtendableSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.sheetState);
    }

    public SideSheetSavedState(AbsSavedState absSavedState, SideSheetBehavior sideSheetBehavior) {
        super(absSavedState);
        this.sheetState = sideSheetBehavior.h;
    }
}
