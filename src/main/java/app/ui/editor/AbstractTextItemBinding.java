/*
 * Base binding for a panel with top and content constraint layouts, an icon, a thumbnail, title
 * and subtitle texts, two dividers and an included toolbar binding held as bottomBar. itemModel
 * holds a FlipOptionsPanel for the bindings and starts null. Three observable local fields are
 * declared to data binding.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fonts.FlipOptionsPanel;

public abstract class AbstractTextItemBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final BottomMenuToolbarBinding bottomBar;
    public final View dividerTop;
    public final ImageView iconView;
    public final View dividerBottom;
    public final ConstraintLayout topLayout;
    public final TextView subtitleText;
    public final ImageView thumbView;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;

    public FlipOptionsPanel itemModel;

    public AbstractTextItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            ConstraintLayout topBarLayout,
            ConstraintLayout contentAreaLayout,
            ImageView leadingIcon,
            ImageView thumbnailImage,
            BottomMenuToolbarBinding bottomMenu,
            TextView primaryText,
            TextView secondaryText,
            View separatorTop,
            View separatorBottom) {
        // Parameter names differ from field names. leadingIcon becomes iconView, thumbnailImage
        // becomes thumbView, primaryText becomes titleText and secondaryText becomes subtitleText.
        // The paired TextViews and Views share types, so their order must be kept.
        super(bindingComponent, root, 3);
        this.bottomBar = bottomMenu;
        this.dividerTop = separatorTop;
        this.iconView = leadingIcon;
        this.dividerBottom = separatorBottom;
        this.topLayout = topBarLayout;
        this.subtitleText = secondaryText;
        this.thumbView = thumbnailImage;
        this.contentLayout = contentAreaLayout;
        this.titleText = primaryText;
    }

}
