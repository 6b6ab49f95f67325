/*
 * Inflates one of two category row layouts and exposes the root, six image slots and the title.
 * Both factories inflate without attaching to the parent, check a fixed list of child IDs in
 * order, and throw NullPointerException naming the first ID whose lookup returns null. Views that
 * are checked but not stored must still exist in the layout, or inflation fails. The constructor
 * runs last, with views that have all passed their checks.
 */
package app.ui.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import views.ViewFinder;

/**
 * Binding for the category rows inflated from item_category_7_4 or item_category_list.
 */
public final class CategoryGridBinding {
    /**
     * The inflated view cast to ConstraintLayout; both layouts need one at their root, or the
     * factory throws ClassCastException.
     */
    public final ConstraintLayout root;
    /**
     * Slots one to five hold the layout's numbered images and slot six holds its icon view. The ID
     * behind each slot differs between the two factories.
     */
    public final ImageView thumb1;
    public final ImageView thumb2;
    public final ImageView thumb3;
    public final ImageView thumb4;
    public final ImageView thumb5;
    public final ImageView thumb6;
    public final TextView title;

    /**
     * Stores its arguments with no null checks, so fields are non-null only because each factory
     * throws before reaching this call.
     */
    public CategoryGridBinding(ConstraintLayout root, ImageView thumb1, ImageView thumb2, ImageView thumb3, ImageView thumb4, ImageView thumb5, ImageView thumb6, TextView title) {
        this.root = root;
        this.thumb1 = thumb1;
        this.thumb2 = thumb2;
        this.thumb3 = thumb3;
        this.thumb4 = thumb4;
        this.thumb5 = thumb5;
        this.thumb6 = thumb6;
        this.title = title;
    }

    /**
     * Builds the binding from item_category_7_4. With attachToRoot false, parent only supplies
     * layout parameters, and the caller adds root to the hierarchy. The required set includes
     * clBottom, clTop and frameLayout1 to frameLayout4, none of which end up in the binding, plus
     * imageView68 and ivShowAll.
     */
    public static CategoryGridBinding inflate7x4(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_category_7_4, parent, false);
        // Lookup order fixes which ID a failure reports: if clTop and tvCategoryName were both
        // missing, the exception would name clTop, because clTop is checked first.
        ConstraintLayout clBottom = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.clBottom);
        if (clBottom == null) {
            // getResourceName turns the int ID into its package:type/entry name for the message. A
            // view of the wrong class under this ID throws ClassCastException at the cast above
            // instead.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.clBottom)));
        }
        ConstraintLayout clTop = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.clTop);
        if (clTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.clTop)));
        }
        ConstraintLayout constraintLayout24 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.constraintLayout24);
        if (constraintLayout24 == null) {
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
        ConstraintLayout frameLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout3);
        if (frameLayout3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout3)));
        }
        ConstraintLayout frameLayout4 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout4);
        if (frameLayout4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout4)));
        }
        ImageView imageView68 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.imageView68);
        if (imageView68 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.imageView68)));
        }
        // iv_1_7_4 to iv_5_7_4 fill thumb1 to thumb5 in order.
        ImageView thumb1 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_1_7_4);
        if (thumb1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_1_7_4)));
        }
        ImageView thumb2 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_2_7_4);
        if (thumb2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_2_7_4)));
        }
        ImageView thumb3 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_3_7_4);
        if (thumb3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_3_7_4)));
        }
        ImageView thumb4 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_4_7_4);
        if (thumb4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_4_7_4)));
        }
        ImageView thumb5 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_5_7_4);
        if (thumb5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_5_7_4)));
        }
        // The icon ID goes to thumb6, the last slot.
        ImageView thumb6 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_icon_7_4);
        if (thumb6 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_icon_7_4)));
        }
        // ivShowAll is required but left out of the binding, so it can be reached later only by
        // another lookup from root.
        ImageView ivShowAll = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.ivShowAll);
        if (ivShowAll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.ivShowAll)));
        }
        TextView title = (TextView) ViewFinder.findChildViewById(view, ResourceIds.tvCategoryName);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.tvCategoryName)));
        }
        // Reached only when all fifteen lookups succeeded; the cast of view assumes the layout's
        // root element is a ConstraintLayout.
        return new CategoryGridBinding((ConstraintLayout) view, thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, title);
    }

    /**
     * Builds the binding from item_category_list, with a different required set from inflate7x4:
     * it needs constraintLayout22 and frameLayout0, and does not need clBottom, clTop or
     * frameLayout1.
     */
    public static CategoryGridBinding inflateList(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_category_list, parent, false);
        ConstraintLayout constraintLayout22 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.constraintLayout22);
        if (constraintLayout22 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.constraintLayout22)));
        }
        ConstraintLayout constraintLayout24 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.constraintLayout24);
        if (constraintLayout24 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.constraintLayout24)));
        }
        ConstraintLayout frameLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout)));
        }
        ConstraintLayout frameLayout0 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout0);
        if (frameLayout0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout0)));
        }
        ConstraintLayout frameLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout2);
        if (frameLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout2)));
        }
        ConstraintLayout frameLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout3);
        if (frameLayout3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout3)));
        }
        ConstraintLayout frameLayout4 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout4);
        if (frameLayout4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout4)));
        }
        // Numbering here starts at zero: iv0 becomes thumb1 and iv4 becomes thumb5. Code that
        // matches slots to these IDs must add one to the ID's number, for example iv2 is thumb3.
        ImageView iv0 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv0);
        if (iv0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv0)));
        }
        ImageView iv1 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv1);
        if (iv1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv1)));
        }
        ImageView iv2 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv2);
        if (iv2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv2)));
        }
        ImageView iv3 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv3);
        if (iv3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv3)));
        }
        ImageView iv4 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv4);
        if (iv4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv4)));
        }
        // ivCategoryIcon fills thumb6, which keeps the icon in the last slot as inflate7x4 does.
        ImageView ivCategoryIcon = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.ivCategoryIcon);
        if (ivCategoryIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.ivCategoryIcon)));
        }
        // Required in this layout too, and again not stored.
        ImageView ivShowAll = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.ivShowAll);
        if (ivShowAll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.ivShowAll)));
        }
        TextView title = (TextView) ViewFinder.findChildViewById(view, ResourceIds.tvCategoryName);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.tvCategoryName)));
        }
        // The argument order sets the mapping, so reordering these six views would move images
        // between slots for every list row.
        return new CategoryGridBinding((ConstraintLayout) view, iv0, iv1, iv2, iv3, iv4, ivCategoryIcon, title);
    }
}
