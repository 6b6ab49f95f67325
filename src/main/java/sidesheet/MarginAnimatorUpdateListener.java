/*
 * Animates one margin of a side sheet view frame by frame. On every animator update it feeds the
 * animated fraction, startMargin and 0 to MathUtils.lerp. It stores the int result through the
 * behavior's setMarginEdge hook and then asks the view to lay out again.
 */
package sidesheet;

import math.MathUtils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MarginAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public MarginAnimatorUpdateListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startMargin = i;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.behavior.a_3.setMarginEdge(this.params, MathUtils.lerp(valueAnimator.getAnimatedFraction(), this.startMargin, 0));
        // Changing MarginLayoutParams fields does not re-lay out the view by itself, so without
        // this the new margin would not appear until some other layout pass.
        this.view.requestLayout();
    }
}
