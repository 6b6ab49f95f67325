/*
 * Inflates one of two category row layouts and exposes the root, five image slots and the title.
 * Each factory inflates without attaching to the parent, looks up a fixed list of child IDs in
 * order, and throws NullPointerException naming the first one whose lookup returns null. This
 * checks the layout's structure before any binding exists. Views looked up only for that check are
 * dropped afterwards, and the constructor is called last.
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
 * Binding for the category rows inflated from item_category_1000_700 or
 * item_category_list_portrait.
 */
public final class CategoryWideBinding {
    /**
     * The inflated view, cast to ConstraintLayout; both layouts must use one as their root
     * element, or the factory throws ClassCastException.
     */
    public final ConstraintLayout root;
    /**
     * Slots one to four take the layout's numbered images and slot five takes its icon view; the
     * IDs behind them differ between the factories.
     */
    public final ImageView thumb1;
    public final ImageView thumb2;
    public final ImageView thumb3;
    public final ImageView thumb4;
    public final ImageView thumb5;
    public final TextView title;

    /**
     * Stores the views with no checks. The fields are non-null only because the factories throw
     * before reaching this call, so direct callers need to pass views they have already verified.
     */
    public CategoryWideBinding(ConstraintLayout root, ImageView thumb1, ImageView thumb2, ImageView thumb3,
            ImageView thumb4, ImageView thumb5, TextView title) {
        this.root = root;
        this.thumb1 = thumb1;
        this.thumb2 = thumb2;
        this.thumb3 = thumb3;
        this.thumb4 = thumb4;
        this.thumb5 = thumb5;
        this.title = title;
    }

    /**
     * Builds the binding from item_category_1000_700. With attachToRoot false, parent only
     * supplies layout parameters and the caller adds root to the hierarchy. This layout requires
     * frameLayout1, which inflatePortrait does not, and the binding keeps none of the frame
     * layouts.
     */
    public static CategoryWideBinding inflate1000x700(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_category_1000_700, parent, false);
        ConstraintLayout constraintLayout24 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.constraintLayout24);
        if (constraintLayout24 == null) {
            // getResourceName turns the int ID into its package:type/entry name, so the message
            // names the missing view.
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
        // A view of the wrong class under an expected ID fails the cast with ClassCastException
        // before the null check runs.
        ImageView imageView66 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.imageView66);
        if (imageView66 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.imageView66)));
        }
        // iv_1_1000_700 to iv_4_1000_700 fill thumb1 to thumb4 in order.
        ImageView thumb1 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_1_1000_700);
        if (thumb1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_1_1000_700)));
        }
        ImageView thumb2 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_2_1000_700);
        if (thumb2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_2_1000_700)));
        }
        ImageView thumb3 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_3_1000_700);
        if (thumb3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_3_1000_700)));
        }
        ImageView thumb4 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_4_1000_700);
        if (thumb4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_4_1000_700)));
        }
        // Slot five is read from iv_icon_1000_707, so the layout has to declare a view under
        // exactly that ID or this check throws.
        ImageView thumb5 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.iv_icon_1000_707);
        if (thumb5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.iv_icon_1000_707)));
        }
        // ivShowAll, held in a local named imageView17, is checked but not stored in the binding.
        ImageView imageView17 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.ivShowAll);
        if (imageView17 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.ivShowAll)));
        }
        TextView title = (TextView) ViewFinder.findChildViewById(view, ResourceIds.tvCategoryName);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.tvCategoryName)));
        }
        // Reached only after all twelve lookups succeed; the argument order fixes which view lands
        // in which slot.
        return new CategoryWideBinding((ConstraintLayout) view, thumb1, thumb2, thumb3, thumb4, thumb5, title);
    }

    /**
     * Builds the binding from item_category_list_portrait. Besides the slot views, it requires
     * clSide, frameLayout4, imageView36 and img1 to img4. It checks ivShowAll before the slot
     * views, so if ivShowAll and port_iv1 were both missing, the error would name ivShowAll.
     */
    public static CategoryWideBinding inflatePortrait(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_category_list_portrait, parent, false);
        ConstraintLayout clSide = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.clSide);
        if (clSide == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.clSide)));
        }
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
        ConstraintLayout frameLayout4 = (ConstraintLayout) ViewFinder.findChildViewById(view, ResourceIds.frameLayout4);
        if (frameLayout4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.frameLayout4)));
        }
        ImageView imageView36 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.imageView36);
        if (imageView36 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.imageView36)));
        }
        // img1 to img4, held in the locals imageView93 to imageView96, are required only for the
        // presence check; the slots come from the port_ IDs further down.
        ImageView imageView93 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img1);
        if (imageView93 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img1)));
        }
        ImageView imageView94 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img2);
        if (imageView94 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img2)));
        }
        ImageView imageView95 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img3);
        if (imageView95 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img3)));
        }
        ImageView imageView96 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.img4);
        if (imageView96 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.img4)));
        }
        ImageView ivShowAll = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.ivShowAll);
        if (ivShowAll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.ivShowAll)));
        }
        // port_iv1 to port_iv4 fill thumb1 to thumb4 in order.
        ImageView thumb1 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.port_iv1);
        if (thumb1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.port_iv1)));
        }
        ImageView thumb2 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.port_iv2);
        if (thumb2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.port_iv2)));
        }
        ImageView thumb3 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.port_iv3);
        if (thumb3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.port_iv3)));
        }
        ImageView thumb4 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.port_iv4);
        if (thumb4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.port_iv4)));
        }
        // port_iv_icon fills thumb5, keeping the icon in the last slot as inflate1000x700 does.
        ImageView thumb5 = (ImageView) ViewFinder.findChildViewById(view, ResourceIds.port_iv_icon);
        if (thumb5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.port_iv_icon)));
        }
        TextView title = (TextView) ViewFinder.findChildViewById(view, ResourceIds.tvCategoryName);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.tvCategoryName)));
        }
        // Either factory returns the same shape, so code that fills the slots works for both
        // layouts; a failed lookup anywhere above means no binding is returned.
        return new CategoryWideBinding((ConstraintLayout) view, thumb1, thumb2, thumb3, thumb4, thumb5, title);
    }
}
