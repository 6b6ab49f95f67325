/*
 * Binds two row layouts that share the same view ids through one bind method, so both yield the
 * same six child fields. inflate and inflate2x3 differ only in the layout they inflate. Every
 * lookup runs at bind time, and a missing id throws a NullPointerException naming the resource.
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
 * Binding for the tall category rows, item_category_11_14 and item_category_2_3: four previews,
 * the category icon in the fifth slot, and the title. Both layouts use the 11:14 view ids.
 */
public final class CategoryTallBinding {
    public final ConstraintLayout root;
    public final ImageView thumb1;
    public final ImageView thumb2;
    public final ImageView thumb3;
    public final ImageView thumb4;
    public final ImageView thumb5;
    public final TextView title;

    public CategoryTallBinding(ConstraintLayout root, ImageView thumb1, ImageView thumb2, ImageView thumb3,
                               ImageView thumb4, ImageView thumb5, TextView title) {
        this.root = root;
        this.thumb1 = thumb1;
        this.thumb2 = thumb2;
        this.thumb3 = thumb3;
        this.thumb4 = thumb4;
        this.thumb5 = thumb5;
        this.title = title;
    }

    /** Inflates item_category_11_14 unattached to parent. */
    public static CategoryTallBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(LayoutRes.item_category_11_14, parent, false));
    }

    /** Inflates item_category_2_3 unattached to parent. */
    public static CategoryTallBinding inflate2x3(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(LayoutRes.item_category_2_3, parent, false));
    }

    /**
     * Public so an already inflated view can be bound too. Any layout lacking one of the ids fails
     * in require.
     */
    public static CategoryTallBinding bind(View view) {
        // A top view other than ConstraintLayout throws ClassCastException here.
        return new CategoryTallBinding((ConstraintLayout) view,
                require(view, ResourceIds.iv_1_11_14), require(view, ResourceIds.iv_2_11_14),
                require(view, ResourceIds.iv_3_11_14), require(view, ResourceIds.iv_4_11_14),
                require(view, ResourceIds.iv_icon_11_14), require(view, ResourceIds.tvCategoryName));
    }

    /**
     * T comes from the parameter the result fills, so a wrong view type surfaces as
     * ClassCastException in bind rather than here.
     */
    private static <T extends View> T require(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            // The message carries the full resource name, so the crash points at the id the layout
            // lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return child;
    }
}
