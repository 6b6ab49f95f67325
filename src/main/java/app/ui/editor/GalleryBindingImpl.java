/*
 * Binds the gallery layout without any bound expressions: it only keeps the views passed to its
 * constructor and tracks one dirty bit. invalidateAll sets the bit and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set. These three
 * calls form a set-then-clear cycle, and the views are never touched in between. The static map
 * from layout resource ids to binding slots is built once at class load and exposed for lookup.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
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

import app.resources2.ResourceIds;

public final class GalleryBindingImpl extends GalleryBindingBase {
    /**
     * Each layout view id gets a distinct slot from 1 through 31; slot 0 has no entry in this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0x1 means a rebind was requested and has not run yet; 0 means nothing is pending.
     */
    public long dirtyFlags;

    static {
        // SparseIntArray.put replaces an existing key, so a repeated id would keep only its last
        // slot.
        sViewsWithIds.put(ResourceIds.mRoot, 1);
        sViewsWithIds.put(ResourceIds.appBarLayout2, 2);
        sViewsWithIds.put(ResourceIds.mConstraintTool, 3);
        sViewsWithIds.put(ResourceIds.iv_back, 4);
        sViewsWithIds.put(ResourceIds.tv_title, 5);
        sViewsWithIds.put(ResourceIds.imgGallery, 6);
        sViewsWithIds.put(ResourceIds.imgSearch, 7);
        sViewsWithIds.put(ResourceIds.adsFreeIcon, 8);
        sViewsWithIds.put(ResourceIds.ivPreAds, 9);
        sViewsWithIds.put(ResourceIds.view13, 10);
        sViewsWithIds.put(ResourceIds.tabs, 11);
        sViewsWithIds.put(ResourceIds.progressBar12, 12);
        sViewsWithIds.put(ResourceIds.constraintLayout6, 13);
        sViewsWithIds.put(ResourceIds.view_pager, 14);
        sViewsWithIds.put(ResourceIds.frameContainer, 15);
        sViewsWithIds.put(ResourceIds.viewShadow1, 16);
        sViewsWithIds.put(ResourceIds.divider, 17);
        sViewsWithIds.put(ResourceIds.liveView, 18);
        sViewsWithIds.put(ResourceIds.frameAdsLayout, 19);
        sViewsWithIds.put(ResourceIds.mRVGallery, 20);
        sViewsWithIds.put(ResourceIds.imageView9, 21);
        sViewsWithIds.put(ResourceIds.no_data_found, 22);
        sViewsWithIds.put(ResourceIds.errorContainer, 23);
        sViewsWithIds.put(ResourceIds.croptoolbarAlbum, 24);
        sViewsWithIds.put(ResourceIds.toolbar_close, 25);
        sViewsWithIds.put(ResourceIds.toolbar_title, 26);
        sViewsWithIds.put(ResourceIds.toolbar_done, 27);
        sViewsWithIds.put(ResourceIds.toolbar_loader, 28);
        sViewsWithIds.put(ResourceIds.fragmentContainer, 29);
        sViewsWithIds.put(ResourceIds.frameSearchView, 30);
        sViewsWithIds.put(ResourceIds.popupHeightFragment, 31);
    }

    public GalleryBindingImpl(DataBindingComponent component, View root, ImageView imgGallery, 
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
        super(component, root, imgGallery, appBarLayout2, mConstraintTool, croptoolbarAlbum, 
                mRoot, mFACTLayout, frameContainer, errorContainer, fragmentContainer, iv_back, 
                imgSearch, imageView9, adsFreeIcon, liveView, divider, constraintLayout6, 
                mRVGallery, viewShadow1, tv_title, mAdsLayout, progressBar12, tabs, ivPreAds, 
                preAdsView, loadingBar, tvTitle, toolbarDone, noDataFound, viewPager, view13);
    }

    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, so a run only clears the pending bit, under the
        // same lock invalidateAll uses to set it.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True only between an invalidateAll and the next executeBindings: a stored 0x1 gives true
        // and 0 gives false.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed in, since 0x1 is the only bit this binding uses.
            this.dirtyFlags = 0x1;
        }
        // Requested after the flag is set, so the rebind finds work pending when it runs.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object value2, int value1) {
        // Always false: with zero local fields there is no observed object whose change could
        // dirty this binding.
        return false;
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = sViewsWithIds;
}
