/*
 * Inflates the seven-image category row and resolves its eight child views in one pass, so the row
 * either binds completely or fails at inflation with a NullPointerException naming the missing id.
 * The lookups run in constructor-argument order, and the first miss stops the rest.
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
 * Binding for the 707:1000 category row (item_category_700_1000): six previews, the category icon
 * in the seventh slot, and the title.
 */
public final class CategoryTileBinding {
    public final ConstraintLayout root;
    public final ImageView thumb1;
    public final ImageView thumb2;
    public final ImageView thumb3;
    public final ImageView thumb4;
    public final ImageView thumb5;
    public final ImageView thumb6;
    public final ImageView thumb7;
    public final TextView title;

    public CategoryTileBinding(ConstraintLayout root, ImageView thumb1, ImageView thumb2, ImageView thumb3,
                               ImageView thumb4, ImageView thumb5, ImageView thumb6, ImageView thumb7,
                               TextView title) {
        this.root = root;
        this.thumb1 = thumb1;
        this.thumb2 = thumb2;
        this.thumb3 = thumb3;
        this.thumb4 = thumb4;
        this.thumb5 = thumb5;
        this.thumb6 = thumb6;
        this.thumb7 = thumb7;
        this.title = title;
    }

    /** Inflates item_category_700_1000 unattached to parent. */
    public static CategoryTileBinding inflate707x1000(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the row's own root is returned, which the cast below needs. The
        // caller attaches the row itself.
        View view = inflater.inflate(LayoutRes.item_category_700_1000, parent, false);
        // The icon id uses 707_1000 while the previews use 700_1000, and both must exist in the
        // layout.
        return new CategoryTileBinding((ConstraintLayout) view,
                require(view, ResourceIds.iv_1_700_1000), require(view, ResourceIds.iv_2_700_1000),
                require(view, ResourceIds.iv_3_700_1000), require(view, ResourceIds.iv_4_700_1000),
                require(view, ResourceIds.iv_5_700_1000), require(view, ResourceIds.iv_6_700_1000),
                require(view, ResourceIds.iv_icon_707_1000), require(view, ResourceIds.tvCategoryName));
    }

    /**
     * T follows the parameter it fills, so a wrong view type throws ClassCastException in
     * inflate707x1000.
     */
    private static <T extends View> T require(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            // The full resource name in the message identifies which id the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return child;
    }
}
