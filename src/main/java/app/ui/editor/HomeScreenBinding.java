/*
 * Plain holder of a home screen's views with no data-binding base class. Two constructors fill the
 * same fifteen final fields from two different layout shapes: one is built around a
 * ShimmerFrameLayout and FrameLayouts, and the other around a CoordinatorLayout, LinearLayouts and
 * a CardView. Fields are typed broadly as View, ViewGroup or Object so either shape fits, which
 * means callers must cast to reach type-specific methods.
 */
package app.ui.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;


public final class HomeScreenBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView logoImage;

    public final ConstraintLayout panelOne;

    public final View viewOne;

    public final View viewTwo;

    /**
     * Typed ViewGroup so it can hold a FrameLayout from the first constructor or a LinearLayout
     * from the second.
     */
    public final ViewGroup frameOne;

    public final ViewGroup frameTwo;

    public final ConstraintLayout panelTwo;

    public final ImageView iconImage;

    public final View viewThree;

    public final RecyclerView recyclerView;

    public final ViewGroup shimmerContainer;

    public final View viewFour;

    /**
     * Typed Object although both constructors pass a View, so it needs a cast before it can be
     * used as a view.
     */
    public final Object payload;

    public final View viewFive;

    /**
     * Java requires each constructor to assign every final field, so a new field has to be set
     * both here and in the second constructor.
     */
    public HomeScreenBinding(ConstraintLayout rootLayout, ImageView logoImage,
        ConstraintLayout panelOne, View viewOne, View viewTwo, FrameLayout frameOne,
        FrameLayout frameTwo, ConstraintLayout panelTwo, ImageView iconImage, View viewThree,
        RecyclerView recyclerView, ShimmerFrameLayout shimmerContainer, View viewFour,
        View payload, View viewFive) {
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.panelOne = panelOne;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.panelTwo = panelTwo;
        this.iconImage = iconImage;
        this.viewThree = viewThree;
        this.recyclerView = recyclerView;
        this.shimmerContainer = shimmerContainer;
        this.viewFour = viewFour;
        this.payload = payload;
        this.viewFive = viewFive;
    }

    /**
     * Parameters come in a different order from the first constructor. Here viewTwo is the
     * CoordinatorLayout, frameTwo and shimmerContainer are ConstraintLayouts, and viewFive is an
     * ImageView.
     */
    public HomeScreenBinding(CoordinatorLayout viewTwo, LinearLayout viewThree,
        CardView viewFour, ImageView logoImage, ConstraintLayout rootLayout,
        View payload, ImageView iconImage,
        ImageView viewFive, LinearLayout frameOne,
        ConstraintLayout panelOne, ConstraintLayout panelTwo, ConstraintLayout frameTwo,
        ConstraintLayout shimmerContainer, RecyclerView recyclerView, View viewOne) {
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.logoImage = logoImage;
        this.rootLayout = rootLayout;
        this.payload = payload;
        this.iconImage = iconImage;
        this.viewFive = viewFive;
        this.frameOne = frameOne;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.frameTwo = frameTwo;
        this.shimmerContainer = shimmerContainer;
        this.recyclerView = recyclerView;
        this.viewOne = viewOne;
    }
}
