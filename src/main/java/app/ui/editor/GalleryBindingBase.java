/*
 * Holds direct references to the views of a gallery screen so callers can reach them without
 * lookups by id. The constructor receives every view by position. It hands the root to
 * ViewDataBinding and copies each remaining argument into a public final field. Several parameter
 * names differ from the fields they land in, so the argument order, not the names, decides which
 * view each field holds. No observable fields are registered, because the local field count passed
 * up is zero.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class GalleryBindingBase extends ViewDataBinding {

    /**
     * Assigned in the static block rather than at the declaration, so it is not a compile-time
     * constant and reads of it go through class initialization.
     */
    public static final int DEFAULT_ID;
    public final TextView toolbarTitle;
    public final ImageView backButton;
    /**
     * Receives the mAdsLayout constructor argument, so the view it holds is whatever the caller
     * passes in that position.
     */
    public final FrameLayout frameSearchView;
    public final ImageView searchButton;
    public final TextView toolbarDone;
    public final ImageView galleryButton;
    public final ViewPager2 viewPager;
    /**
     * Receives croptoolbarAlbum, while toolbarLayout just below receives mConstraintTool; keep the
     * two apart when reordering arguments, since both are ConstraintLayouts and a swap still
     * compiles.
     */
    public final ConstraintLayout constraintTool;
    public final ConstraintLayout toolbarLayout;
    public final TabLayout tabs;
    public final AppBarLayout appBar;
    public final ImageView adsFreeButton;
    public final FrameLayout fragmentContainer;
    public final ConstraintLayout constraintLayout6;
    /**
     * Receives the ivPreAds argument; the ivPreAds field further down receives the preAdsView
     * argument instead.
     */
    public final ImageView imageViewNine;
    public final ProgressBar loadingBar;
    public final FrameLayout errorContainer;
    public final ImageView galleryImage;
    public final LottieAnimationView liveView;
    public final FrameLayout frameContainer;
    public final View popupHeightView;
    public final TextView titleText;
    public final View viewShadow;
    public final FrameLayout frameAdsLayout;
    public final View noDataView;
    public final ProgressBar progressBar;
    public final View divider;
    public final RecyclerView recyclerView;
    public final ImageView ivPreAds;
    /**
     * Receives the mRoot argument, a separate parameter from the root view that is handed to
     * ViewDataBinding.
     */
    public final View rootView;

    static {
        DEFAULT_ID = 0;
    }

    public GalleryBindingBase(DataBindingComponent component, View root, ImageView imgGallery, 
                                 AppBarLayout appBarLayout2, ConstraintLayout mConstraintTool, 
                                 ConstraintLayout croptoolbarAlbum, View mRoot, FrameLayout mFACTLayout, 
                                 FrameLayout frameContainer, FrameLayout errorContainer, 
                                 FrameLayout fragmentContainer, ImageView iv_back, ImageView imgSearch, 
                                 ImageView imageView9, ImageView adsFreeIcon, LottieAnimationView liveView, 
                                 View divider, ConstraintLayout constraintLayout6, RecyclerView mRVGallery, 
                                 View viewShadow1, TextView tv_title, FrameLayout mAdsLayout, 
                                 ProgressBar progressBar12, TabLayout tabs, ImageView ivPreAds, 
                                 ImageView preAdsView, ProgressBar loadingBar, TextView tvTitle, TextView toolbarDone, 
                                 View noDataFound, ViewPager2 viewPager, View view13) {
        // Zero local observable fields, which is why the subclass's onFieldChange has nothing to
        // react to.
        super(component, root, 0);
        this.galleryImage = imgGallery;
        this.appBar = appBarLayout2;
        this.toolbarLayout = mConstraintTool;
        this.constraintTool = croptoolbarAlbum;
        this.rootView = mRoot;
        this.frameAdsLayout = mFACTLayout;
        this.frameContainer = frameContainer;
        this.errorContainer = errorContainer;
        this.fragmentContainer = fragmentContainer;
        this.backButton = iv_back;
        this.searchButton = imgSearch;
        this.galleryButton = imageView9;
        this.adsFreeButton = adsFreeIcon;
        this.liveView = liveView;
        this.divider = divider;
        this.constraintLayout6 = constraintLayout6;
        this.recyclerView = mRVGallery;
        this.viewShadow = viewShadow1;
        // tv_title becomes titleText here, while tvTitle becomes toolbarTitle further down; both
        // are TextViews, so their order matters.
        this.titleText = tv_title;
        this.frameSearchView = mAdsLayout;
        this.progressBar = progressBar12;
        this.tabs = tabs;
        this.imageViewNine = ivPreAds;
        this.ivPreAds = preAdsView;
        this.loadingBar = loadingBar;
        this.toolbarTitle = tvTitle;
        this.toolbarDone = toolbarDone;
        this.noDataView = noDataFound;
        this.viewPager = viewPager;
        this.popupHeightView = view13;
    }
}
