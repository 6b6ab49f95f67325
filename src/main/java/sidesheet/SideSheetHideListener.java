/*
 * Reacts to a view click by handing the fixed targetState to behavior.w. It then reports the click
 * as consumed by returning true on every call.
 */
package sidesheet;

import android.view.View;

import view.ViewPredicate;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetHideListener implements ViewPredicate {
    public final SideSheetBehavior behavior;
    public final int targetState;

    public SideSheetHideListener(SideSheetBehavior sideSheetBehavior, int i) {
        this.behavior = sideSheetBehavior;
        this.targetState = i;
    }

    @Override // view.ViewPredicate
    public final boolean onViewClick(View view) {
        int i = SideSheetBehavior.x;
        this.behavior.w(this.targetState);
        return true;
    }
}
