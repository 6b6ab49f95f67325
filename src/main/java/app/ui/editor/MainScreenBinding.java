/*
 * Plain holder of the main screen's views, with two constructors for two layout shapes. The first
 * takes FrameLayout panels, a NestedScrollView, a native ad view, a RecyclerView, a SearchView and
 * a ViewPager2. The second takes ImageFilterView images, LinearLayouts, TextViews and a ViewPager.
 * Both assign the same eighteen final fields, which are typed as View or ViewGroup wherever the
 * two shapes differ.
 */
package app.ui.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView;

public final class MainScreenBinding {

    public final ConstraintLayout rootLayout;

    public final FrameLayout adContainer;

    public final ImageView logoImage;

    public final View headerView;

    public final View subHeaderView;

    public final ImageButton menuButton;

    public final View panelOne;

    public final View panelTwo;

    public final View panelThree;

    /**
     * Typed ViewGroup so it accepts a FrameLayout from the first constructor and a LinearLayout
     * from the second.
     */
    public final ViewGroup listContainer;

    public final View adViewOne;

    public final View adViewTwo;

    /**
     * Holds a RecyclerView in the first shape and a LinearLayout in the second, so cast it before
     * making list-specific calls.
     */
    public final ViewGroup listHolder;

    public final TextView titleText;

    public final View footerOne;

    public final View footerTwo;

    public final View footerThree;

    /**
     * Holds either a ViewPager2 or a ViewPager depending on the constructor, and the two have
     * different APIs, so code must check which one it holds before casting.
     */
    public final ViewGroup pagerHolder;

    /**
     * Parameter order differs from field order: headerView comes second and adContainer third, so
     * positional callers must follow this signature exactly.
     */
    public MainScreenBinding(ConstraintLayout rootLayout, ConstraintLayout headerView,
        FrameLayout adContainer, FrameLayout panelOne, ConstraintLayout subHeaderView,
        FrameLayout panelTwo, FrameLayout panelThree, ImageButton menuButton, ImageView logoImage,
        NestedScrollView adViewOne, ConstraintLayout placeholderLayout, AdNativeLargeView adViewTwo,
        TextView titleText, FrameLayout listContainer, RecyclerView listHolder, SearchView footerOne,
        View footerThree, View footerTwo, ViewPager2 pagerHolder) {
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.adContainer = adContainer;
        this.panelOne = panelOne;
        this.subHeaderView = subHeaderView;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.menuButton = menuButton;
        this.logoImage = logoImage;
        this.adViewOne = adViewOne;
        this.adViewTwo = adViewTwo;
        this.titleText = titleText;
        this.listContainer = listContainer;
        this.listHolder = listHolder;
        // footerOne receives the SearchView here, while in the second constructor it receives a
        // TextView.
        this.footerOne = footerOne;
        this.footerThree = footerThree;
        this.footerTwo = footerTwo;
        this.pagerHolder = pagerHolder;
    }

    /**
     * In this shape headerView is an ImageView and subHeaderView an ImageFilterView, unlike the
     * ConstraintLayouts passed to the first constructor.
     */
    public MainScreenBinding(ConstraintLayout rootLayout, FrameLayout adContainer,
        ImageView logoImage, ImageView headerView, ImageFilterView subHeaderView,
        ImageButton menuButton, ImageFilterView panelOne, ImageFilterView panelTwo,
        ImageFilterView panelThree, LinearLayout listContainer, ImageFilterView adViewOne,
        ImageFilterView adViewTwo, ConstraintLayout placeholderLayout, LinearLayout listHolder,
        TextView titleText, TextView footerOne, ImageFilterView footerTwo, View footerThree,
        ViewPager pagerHolder) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.logoImage = logoImage;
        this.headerView = headerView;
        this.subHeaderView = subHeaderView;
        this.menuButton = menuButton;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.listContainer = listContainer;
        this.adViewOne = adViewOne;
        this.adViewTwo = adViewTwo;
        this.listHolder = listHolder;
        this.titleText = titleText;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
        this.footerThree = footerThree;
        this.pagerHolder = pagerHolder;
    }
}
