/*
 * Plain holder of a loading screen's views: a root ConstraintLayout, an icon, a FrameLayout
 * container, a ShimmerFrameLayout and five plain views. Its single constructor stores every
 * argument in the field of the same name, with no lookup or validation, so a null argument is kept
 * as null.
 */
package app.ui.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerLoadingBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView iconImage;

    public final View viewOne;

    public final View viewTwo;

    public final FrameLayout frameContainer;

    public final View viewThree;

    /**
     * Typed as ShimmerFrameLayout, so callers can start or stop its shimmer without a cast.
     */
    public final ShimmerFrameLayout shimmerLayout;

    public final View viewFour;

    public final View viewFive;

    public ShimmerLoadingBinding(ConstraintLayout rootLayout, ImageView iconImage,
        View viewOne, View viewTwo, FrameLayout frameContainer, View viewThree,
        ShimmerFrameLayout shimmerLayout, View viewFour, View viewFive) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.frameContainer = frameContainer;
        this.viewThree = viewThree;
        this.shimmerLayout = shimmerLayout;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
    }
}
