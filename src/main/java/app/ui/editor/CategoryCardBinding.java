/*
 * Inflates one category row and resolves all six child views at once, so a missing id fails at
 * inflation with a NullPointerException naming the resource rather than later at first use.
 * inflate chains the lookups in constructor-argument order, and require performs each one.
 */
package app.ui.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;

/**
 * Binding for the 709:567 category row (item_category_709_567): four previews, the category icon
 * in the fifth slot, and the title.
 */
public final class CategoryCardBinding {
    public final ConstraintLayout root;
    public final ImageView thumb1;
    public final ImageView thumb2;
    public final ImageView thumb3;
    public final ImageView thumb4;
    public final ImageView thumb5;
    public final TextView title;

    public CategoryCardBinding(ConstraintLayout root, ImageView thumb1, ImageView thumb2, ImageView thumb3,
                               ImageView thumb4, ImageView thumb5, TextView title) {
        this.root = root;
        this.thumb1 = thumb1;
        this.thumb2 = thumb2;
        this.thumb3 = thumb3;
        this.thumb4 = thumb4;
        this.thumb5 = thumb5;
        this.title = title;
    }

    /** Inflates item_category_709_567 unattached to parent. */
    public static CategoryCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_category_709_567, parent, false);
        // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
        return new CategoryCardBinding((ConstraintLayout) view,
                require(view, ResourceIds.iv_1_709_567), require(view, ResourceIds.iv_2_709_567),
                require(view, ResourceIds.iv_3_709_567), require(view, ResourceIds.iv_4_709_567),
                require(view, ResourceIds.iv_icon_709_567), require(view, ResourceIds.tvCategoryName));
    }

    /**
     * T is inferred from the parameter each result fills, so a child of the wrong type throws
     * ClassCastException at the constructor call, not here.
     */
    private static <T extends View> T require(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            // getResourceName gives the full package:type/name of the id, so the crash names the
            // view the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return child;
    }
}
