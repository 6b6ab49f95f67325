/*
 * Binding for a gallery screen with no expressions of its own: it only records which resource ids
 * map to which binding slots and forwards the views to GalleryBindingBase. executeBindings just
 * clears the flags, so a rebind changes no view, and invalidateAll sets a single bit to request
 * one. Callers must supply every view themselves, since the only constructor takes them all as
 * arguments.
 */
package app.ui.editor;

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
import androidx.databinding.DataBindingComponent;

public final class ScreenLayoutBinding extends GalleryBindingBase {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps 29 resource ids to slots 1 to 29; slot 0 is not in the map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.appBarLayout2, 1);
        sViewsWithIds.put(ResourceIds.mConstraintTool, 2);
        sViewsWithIds.put(ResourceIds.iv_back, 3);
        sViewsWithIds.put(ResourceIds.tv_title, 4);
        sViewsWithIds.put(ResourceIds.imgGallery, 5);
        sViewsWithIds.put(ResourceIds.imgSearch, 6);
        sViewsWithIds.put(ResourceIds.adsFreeIcon, 7);
        sViewsWithIds.put(ResourceIds.ivPreAds, 8);
        sViewsWithIds.put(ResourceIds.view13, 9);
        sViewsWithIds.put(ResourceIds.tabs, 10);
        sViewsWithIds.put(ResourceIds.constraintLayout6, 11);
        sViewsWithIds.put(ResourceIds.progressBar12, 12);
        sViewsWithIds.put(ResourceIds.view_pager, 13);
        sViewsWithIds.put(ResourceIds.mRVGallery, 14);
        sViewsWithIds.put(ResourceIds.imageView9, 15);
        sViewsWithIds.put(ResourceIds.no_data_found, 16);
        sViewsWithIds.put(ResourceIds.frameContainer, 17);
        sViewsWithIds.put(ResourceIds.viewShadow1, 18);
        sViewsWithIds.put(ResourceIds.liveView, 19);
        sViewsWithIds.put(ResourceIds.frameAdsLayout, 20);
        sViewsWithIds.put(ResourceIds.errorContainer, 21);
        sViewsWithIds.put(ResourceIds.croptoolbarAlbum, 22);
        sViewsWithIds.put(ResourceIds.toolbar_close, 23);
        sViewsWithIds.put(ResourceIds.toolbar_title, 24);
        sViewsWithIds.put(ResourceIds.toolbar_done, 25);
        sViewsWithIds.put(ResourceIds.toolbar_loader, 26);
        sViewsWithIds.put(ResourceIds.fragmentContainer, 27);
        sViewsWithIds.put(ResourceIds.frameSearchView, 28);
        sViewsWithIds.put(ResourceIds.popupHeightFragment, 29);
    }

    @Override
    public final void executeBindings() {
        // Only clears the pending bit, since there is nothing to write to the views.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // dirtyFlags starts at 0 and the constructor does not call invalidateAll, so this
            // stays false until invalidateAll is called.
            if (dirtyFlags != 0) { return true; }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this class sets; any nonzero value makes hasPendingBindings
            // true.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered, so no change is handled here.
        return false;
    }

    public long dirtyFlags;

    /**
     * Every argument is passed straight to GalleryBindingBase in the same order. Many share a type
     * (ImageView, FrameLayout, View), so swapping two of them compiles but binds the wrong view.
     */
    public ScreenLayoutBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, AppBarLayout appBarLayout2, ConstraintLayout cardToolbar, ConstraintLayout mConstraintTool, View viewShadow, FrameLayout frameAdsLayout, FrameLayout frameContainer, FrameLayout errorContainer, FrameLayout fragmentContainer, ImageView iv_back, ImageView imgSearch, ImageView imgGallery, ImageView adsFreeIcon, LottieAnimationView liveView, View viewLine, ConstraintLayout constraintLayout6, RecyclerView mRVGallery, View popupHeightFragment, TextView tv_title, FrameLayout frameSearchView, ProgressBar progressBar12, TabLayout tabs, ImageView imageView9, ImageView ivPreAds, ProgressBar toolbar_loader, TextView toolbar_title, TextView toolbar_done, View no_data_found, ViewPager2 view_pager, View view13) {
        super(bindingComponent, root, imageView, appBarLayout2, cardToolbar, mConstraintTool,
                viewShadow, frameAdsLayout, frameContainer, errorContainer, fragmentContainer,
                iv_back, imgSearch, imgGallery, adsFreeIcon, liveView,
                viewLine, constraintLayout6, mRVGallery, popupHeightFragment,
                tv_title, frameSearchView, progressBar12, tabs,
                imageView9,ivPreAds, toolbar_loader, toolbar_title, toolbar_done,
                    no_data_found,view_pager,view13);
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = sViewsWithIds;
}
