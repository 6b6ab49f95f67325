/*
 * Inflates one of three category row layouts and exposes a shared set of its views: the root, four
 * image slots and the category title. Each static factory inflates its layout without attaching it
 * to the parent. It then looks up a fixed list of child IDs one after another and throws
 * NullPointerException naming the first ID whose lookup returns null. Several lookups only confirm
 * that a view exists and are not stored, yet the layout must still contain them. The instance is
 * built last, from views that have all passed their checks, and callers add root to the hierarchy
 * themselves.
 */
package app.ui.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import views.ViewFinder;

/**
 * Binding for the category rows inflated from item_category_16_9,
 * item_category_728_180 or item_category_list_landscape.
 */
public final class CategoryBannerBinding {
    /**
     * The inflated layout's top view. The factories cast the inflated view to ConstraintLayout, so
     * each of the three layouts must use one as its root element or inflation ends in
     * ClassCastException.
     */
    public final ConstraintLayout root;
    /**
     * Slots one to three take the layout's first three numbered images. Which ID feeds each slot
     * depends on which factory built the binding.
     */
    public final ImageView thumb1;
    public final ImageView thumb2;
    public final ImageView thumb3;
    /**
     * The fourth slot is not a fourth numbered image. Each factory fills it with that layout's
     * icon view: iv_icon_16_9, iv_icon_728_180 or land_iv_icon.
     */
    public final ImageView thumb4;
    /**
     * Always the tvCategoryName view, the one slot ID that all three factories read under the same
     * name.
     */
    public final TextView title;

    /**
     * Stores the views as given, with no null checks. Fields are non-null only because the
     * factories throw before reaching this call, so direct callers need to pass views they have
     * already checked.
     */
    public CategoryBannerBinding(ConstraintLayout root, ImageView thumb1, ImageView thumb2, ImageView thumb3, ImageView thumb4, TextView title) {
        this.root = root;
        this.thumb1 = thumb1;
        this.thumb2 = thumb2;
        this.thumb3 = thumb3;
        this.thumb4 = thumb4;
        this.title = title;
    }

    /**
     * Builds the binding from item_category_16_9. With attachToRoot false, parent only supplies
     * layout parameters and the view is not added to it; the caller attaches root, as a
     * RecyclerView adapter does when it returns the row. Checks run top to bottom, so if
     * guideline36 and tvCategoryName were both missing, the message would name guideline36.
     */
    public static CategoryBannerBinding inflate16x9(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_category_16_9, parent, false);
        // The lookups before thumb1 only prove these views exist. A view that has the right ID but
        // another class fails the cast with ClassCastException instead of reaching the null check
        // below.
        ConstraintLayout constraintLayout24 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.constraintLayout24);
        if (constraintLayout24 == null) {
            // getResourceName turns the int ID into its full package:type/entry name, so the
            // message names the missing view rather than a bare number.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.constraintLayout24)));
        }
        ConstraintLayout frameLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout)));
        }
        ConstraintLayout frameLayout1 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout1);
        if (frameLayout1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout1)));
        }
        ConstraintLayout frameLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout2);
        if (frameLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout2)));
        }
        // Only this factory requires guideline36, frameLayout1 and imageView66; the other two
        // require frameLayout3 and img, img2 and img3 instead.
        Guideline guideline36 = (Guideline) ViewFinder.findChildViewById(view, ResourceIds.guideline36);
        if (guideline36 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.guideline36)));
        }
        ImageView imageView66 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.imageView66);
        if (imageView66 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.imageView66)));
        }
        // Slots one to three come from the _16_9 numbered IDs, in order.
        ImageView thumb1 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_1_16_9);
        if (thumb1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_1_16_9)));
        }
        ImageView thumb2 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_2_16_9);
        if (thumb2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_2_16_9)));
        }
        ImageView thumb3 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_3_16_9);
        if (thumb3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_3_16_9)));
        }
        // The _16_9 icon view becomes thumb4.
        ImageView thumb4 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_icon_16_9);
        if (thumb4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_icon_16_9)));
        }
        // ivShowAll is required by all three layouts but is not kept in the binding, so reaching
        // it later means another lookup from root.
        ImageView ivShowAll = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.ivShowAll);
        if (ivShowAll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.ivShowAll)));
        }
        TextView title = (TextView) ViewFinder.findChildViewById(view, ResourceIds.tvCategoryName);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.tvCategoryName)));
        }
        // Reached only when every lookup above succeeded. The cast of view assumes that the
        // layout's root element is a ConstraintLayout.
        return new CategoryBannerBinding((ConstraintLayout) view, thumb1, thumb2, thumb3, thumb4, title);
    }

    /**
     * Same steps for item_category_728_180, with a different required set: frameLayout3, img, img2
     * and img3 take the place of frameLayout1, guideline36 and imageView66.
     */
    public static CategoryBannerBinding inflate728x180(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_category_728_180, parent, false);
        ConstraintLayout constraintLayout24 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.constraintLayout24);
        if (constraintLayout24 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.constraintLayout24)));
        }
        ConstraintLayout frameLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout)));
        }
        ConstraintLayout frameLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout2);
        if (frameLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout2)));
        }
        ConstraintLayout frameLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout3);
        if (frameLayout3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout3)));
        }
        ImageView img = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img);
        if (img == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img)));
        }
        // The locals imageView310 and imageView311 hold the img2 and img3 views. They exist only
        // for the presence check and have no effect on the binding.
        ImageView imageView310 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img2);
        if (imageView310 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img2)));
        }
        ImageView imageView311 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img3);
        if (imageView311 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img3)));
        }
        // Slots one to three come from the _728_180 numbered IDs, and the icon again goes into
        // slot four.
        ImageView thumb1 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_1_728_180);
        if (thumb1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_1_728_180)));
        }
        ImageView thumb2 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_2_728_180);
        if (thumb2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_2_728_180)));
        }
        ImageView thumb3 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_3_728_180);
        if (thumb3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_3_728_180)));
        }
        ImageView thumb4 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_icon_728_180);
        if (thumb4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_icon_728_180)));
        }
        ImageView ivShowAll = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.ivShowAll);
        if (ivShowAll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.ivShowAll)));
        }
        TextView title = (TextView) ViewFinder.findChildViewById(view, ResourceIds.tvCategoryName);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.tvCategoryName)));
        }
        return new CategoryBannerBinding((ConstraintLayout) view, thumb1, thumb2, thumb3, thumb4, title);
    }

    /**
     * Same steps for item_category_list_landscape, with the same extra required views as the
     * 728x180 factory. Here ivShowAll is checked before the slot views, so if ivShowAll and
     * land_iv1 were both missing, the error would name ivShowAll.
     */
    public static CategoryBannerBinding inflateLandscape(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_category_list_landscape, parent, false);
        ConstraintLayout constraintLayout24 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.constraintLayout24);
        if (constraintLayout24 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.constraintLayout24)));
        }
        ConstraintLayout frameLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout)));
        }
        ConstraintLayout frameLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout2);
        if (frameLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout2)));
        }
        ConstraintLayout frameLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout3);
        if (frameLayout3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout3)));
        }
        ImageView img = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img);
        if (img == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img)));
        }
        ImageView imageView310 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img2);
        if (imageView310 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img2)));
        }
        ImageView imageView311 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img3);
        if (imageView311 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img3)));
        }
        ImageView ivShowAll = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.ivShowAll);
        if (ivShowAll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.ivShowAll)));
        }
        // land_iv1 to land_iv3 fill slots one to three in order.
        ImageView thumb1 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.land_iv1);
        if (thumb1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.land_iv1)));
        }
        ImageView thumb2 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.land_iv2);
        if (thumb2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.land_iv2)));
        }
        ImageView thumb3 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.land_iv3);
        if (thumb3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.land_iv3)));
        }
        // land_iv_icon fills slot four, matching the icon position used by the other two
        // factories.
        ImageView thumb4 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.land_iv_icon);
        if (thumb4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.land_iv_icon)));
        }
        TextView title = (TextView) ViewFinder.findChildViewById(view, ResourceIds.tvCategoryName);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.tvCategoryName)));
        }
        // Whichever factory ran, the result has the same fields, so code that fills the slots and
        // title need not know which layout was inflated.
        return new CategoryBannerBinding((ConstraintLayout) view, thumb1, thumb2, thumb3, thumb4, title);
    }
}
