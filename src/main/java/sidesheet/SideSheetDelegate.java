/*
 * Supplies side-specific geometry to a SideSheetBehavior, choosing by edge. Edge 0 uses left
 * margins, view right edges and offsets computed from l, n and o, while any other value mirrors
 * the math onto right margins, view left edges and offsets measured from behavior.m. The
 * behavior's fields l, m, n, o and k are read on every call, so results follow their current
 * values. getExpandedOffset and getHiddenOffset feed getFraction, getCollapsedOffset and
 * isPastHalfway, so changing either formula shifts all of these.
 */
package sidesheet;

import app.dispatch.DatabaseProvider;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDelegate extends DatabaseProvider {
    /**
     * 0 selects the left-side formulas; every other value selects the right-side ones.
     */
    public final int edge;
    public final SideSheetBehavior behavior;

    public SideSheetDelegate(SideSheetBehavior sideSheetBehavior, int i) {
        this.edge = i;
        this.behavior = sideSheetBehavior;
    }

    /**
     * Returns the same margin as getCurrentMargin for both edges.
     */
    @Override // app.dispatch.DatabaseProvider
    public final int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    /**
     * Maps position i to the share of the way from hidden toward expanded. Edge 0 with l = 300, n
     * = 0, o = 0 gives hidden -300 and expanded 0, so i = -150 gives 0.5. The other edge with m =
     * 1080, l = 300, o = 0 gives expanded 780, so i = 930 gives (1080 - 930) / 300 = 0.5. Because
     * the division is float, equal endpoints yield NaN or Infinity rather than an exception.
     */
    @Override // app.dispatch.DatabaseProvider
    public final float getFraction(int i) {
        switch (this.edge) {
            case 0:
                float hiddenOffset = getHiddenOffset();
                return (i - hiddenOffset) / (getExpandedOffset() - hiddenOffset);
            default:
                float f = this.behavior.m;
                return (f - i) / (f - getExpandedOffset());
        }
    }

    @Override // app.dispatch.DatabaseProvider
    public final int getCurrentMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    /**
     * Clamped at 0. Edge 0 is n + o; the other edge is m - l - o, so m = 1080, l = 300, o = 16
     * gives 764, and the result drops to 0 if l + o exceeds m.
     */
    @Override // app.dispatch.DatabaseProvider
    public final int getExpandedOffset() {
        switch (this.edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                SideSheetBehavior sideSheetBehavior2 = this.behavior;
                return Math.max(0, (sideSheetBehavior2.m - sideSheetBehavior2.l) - sideSheetBehavior2.o);
        }
    }

    /**
     * Edge 0 gives -l - o, e.g. -316 for l = 300 and o = 16; the other edge returns m unchanged.
     */
    @Override // app.dispatch.DatabaseProvider
    public final int getHiddenOffset() {
        switch (this.edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                return (-sideSheetBehavior.l) - sideSheetBehavior.o;
            default:
                return this.behavior.m;
        }
    }

    @Override // app.dispatch.DatabaseProvider
    public final int getInnerEdgeOffset() {
        switch (this.edge) {
            case 0:
                return this.behavior.o;
            default:
                return this.behavior.m;
        }
    }

    /**
     * Edge 0 gives -l, without the o term that getHiddenOffset subtracts; the other edge reuses
     * the expanded offset.
     */
    @Override // app.dispatch.DatabaseProvider
    public final int getCollapsedOffset() {
        switch (this.edge) {
            case 0:
                return -this.behavior.l;
            default:
                return getExpandedOffset();
        }
    }

    /**
     * Adds o beyond the view's right side for edge 0 and subtracts it from the view's left side
     * otherwise.
     */
    @Override // app.dispatch.DatabaseProvider
    public final int getOuterEdgeOffset(View view) {
        switch (this.edge) {
            case 0:
                return view.getRight() + this.behavior.o;
            default:
                return view.getLeft() - this.behavior.o;
        }
    }

    @Override // app.dispatch.DatabaseProvider
    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        switch (this.edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    /**
     * The mapping is inverted: edge 0 reports 1 and every other edge reports 0, so callers cannot
     * use this value as the edge itself.
     */
    @Override // app.dispatch.DatabaseProvider
    public final int getSheetSide() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Edge 0 treats positive velocity as outward and the other edge negative; zero is outward for
     * neither.
     */
    @Override // app.dispatch.DatabaseProvider
    public final boolean isVelocityOutward(float f) {
        switch (this.edge) {
            case 0:
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    /**
     * Uses integer division. Edge 0 with expanded 0 and hidden -316 compares the view's right with
     * 158; the other edge with expanded 764 and m = 1080 compares its left with 922.
     */
    @Override // app.dispatch.DatabaseProvider
    public final boolean isPastHalfway(View view) {
        switch (this.edge) {
            case 0:
                return view.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
            default:
                return view.getLeft() > (getExpandedOffset() + this.behavior.m) / 2;
        }
    }

    /**
     * Both edges share one rule: |f| must strictly exceed |f2| and also exceed 500. For f = -800,
     * f2 = 200 the result is true; for f = 600, f2 = 700, or for equal magnitudes, it is false.
     * The getClass calls only throw if behavior is null.
     */
    @Override // app.dispatch.DatabaseProvider
    public final boolean isFlingVelocity(float f, float f2) {
        switch (this.edge) {
            case 0:
                if (Math.abs(f) > Math.abs(f2)) {
                    float abs = Math.abs(f);
                    this.behavior.getClass();
                    if (abs > 500) {
                        return true;
                    }
                    break;
                }
                break;
            default:
                if (Math.abs(f) > Math.abs(f2)) {
                    float abs2 = Math.abs(f);
                    this.behavior.getClass();
                    if (abs2 > 500) {
                        return true;
                    }
                    break;
                }
                break;
        }
        return false;
    }

    /**
     * Projects an edge by k times velocity f and reports true when the projection lies more than
     * 0.5 from zero; edge 0 starts from the view's left and the other edge from its right. With
     * left -10, k = 0.1 and f = -2000 the projection is -210, so the result is true.
     */
    @Override // app.dispatch.DatabaseProvider
    public final boolean shouldSettleHidden(View view, float f) {
        switch (this.edge) {
            case 0:
                float left = view.getLeft() + (this.behavior.k * f);
                this.behavior.getClass();
                return Math.abs(left) > 0.5f;
            default:
                float right = view.getRight() + (this.behavior.k * f);
                this.behavior.getClass();
                return Math.abs(right) > 0.5f;
        }
    }

    /**
     * Writes leftMargin for edge 0 and rightMargin otherwise, leaving the opposite margin
     * untouched.
     */
    @Override // app.dispatch.DatabaseProvider
    public final void setMarginEdge(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        switch (this.edge) {
            case 0:
                marginLayoutParams.leftMargin = i;
                return;
            default:
                marginLayoutParams.rightMargin = i;
                return;
        }
    }

    /**
     * Changes a margin only when i is at most m. Edge 0 writes i2 to leftMargin; the other edge
     * ignores i2 and writes m - i to rightMargin, so m = 1080, i = 900 gives 180. When i exceeds
     * m, nothing changes.
     */
    @Override // app.dispatch.DatabaseProvider
    public final void setMarginClamped(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        switch (this.edge) {
            case 0:
                if (i <= this.behavior.m) {
                    marginLayoutParams.leftMargin = i2;
                    return;
                }
                return;
            default:
                int i3 = this.behavior.m;
                if (i <= i3) {
                    marginLayoutParams.rightMargin = i3 - i;
                }
                return;
        }
    }
}
