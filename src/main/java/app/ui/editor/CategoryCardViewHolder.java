/*
 * Abstract data-binding base that holds five image views of a category card and a handler object
 * set after construction. The constructor passes the root and binding component up to
 * ViewDataBinding and stores the thumbnails unchanged.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.fonts.AddItemsClickHandler;

public abstract class CategoryCardViewHolder extends ViewDataBinding {
    public final ImageView thumbnail1;
    public final ImageView thumbnail2;
    public final ImageView thumbnail3;
    public final ImageView thumbnail4;
    public final ImageView thumbnail5;
    /**
     * Not final and not set by the constructor, so it stays null until a caller assigns it.
     */
    public AddItemsClickHandler clickHandler;

    /**
     * Declared blank and assigned 0 in the static initializer below.
     */
    public static final int VIEW_TYPE_CARD;

    static {
        VIEW_TYPE_CARD = 0;
    }

    public CategoryCardViewHolder(DataBindingComponent bindingComponent, View root, ImageView ivThumbnail1, ImageView ivThumbnail2, ImageView ivThumbnail3, ImageView ivThumbnail4, ImageView ivThumbnail5) {
        // The final argument passed to ViewDataBinding is 0 here and 1 in CategoryListViewHolder.
        super(bindingComponent, root, 0);
        this.thumbnail1 = ivThumbnail1;
        this.thumbnail2 = ivThumbnail2;
        this.thumbnail3 = ivThumbnail3;
        this.thumbnail4 = ivThumbnail4;
        this.thumbnail5 = ivThumbnail5;
    }




}
