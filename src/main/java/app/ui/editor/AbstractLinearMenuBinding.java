/*
 * Base binding for a four-item menu of linear layouts with a divider and an included bottom menu
 * toolbar. menuModel holds the LayerOption the bindings read. The getTv accessors return the same
 * four items under the layout's id names: first is backwards, second forwards, third to back and
 * fourth to front.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import app.fonts.LayerOption;

public abstract class AbstractLinearMenuBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final LinearLayout thirdItemLayout;
    public final LinearLayout firstItemLayout;
    public final View divider;
    public final BottomMenuToolbarBinding bottomMenu;
    public final LinearLayout fourthItemLayout;
    public final LinearLayout secondItemLayout;

    /**
     * Starts null; StickerLayerBinding drops item clicks while it is null.
     */
    public LayerOption menuModel;

    // The layout's ids for the four items (base fields follow the ids' alphabetical order).
    public LinearLayout getTvBackwards() { return firstItemLayout; }
    public LinearLayout getTvForwards() { return secondItemLayout; }
    public LinearLayout getTvToBack() { return thirdItemLayout; }
    public LinearLayout getTvToFront() { return fourthItemLayout; }

    public AbstractLinearMenuBinding(
            DataBindingComponent bindingComponent,
            View root,
            BottomMenuToolbarBinding bottomMenuToolbarView,
            LinearLayout firstItemLayoutView,
            LinearLayout secondItemLayoutView,
            LinearLayout thirdItemLayoutView,
            LinearLayout fourthItemLayoutView,
            View dividerView) {
        // Declares one observable local field, which StickerLayerBinding uses as local field 0 for
        // the toolbar. The order of the field assignments below does not matter, but the argument
        // order does: toolbar, then first to fourth item, then divider.
        super(bindingComponent, root, 1);
        this.thirdItemLayout = thirdItemLayoutView;
        this.firstItemLayout = firstItemLayoutView;
        this.divider = dividerView;
        this.bottomMenu = bottomMenuToolbarView;
        this.fourthItemLayout = fourthItemLayoutView;
        this.secondItemLayout = secondItemLayoutView;
    }

}
