/*
 * Base binding for a panel that shows eleven preview images inside a frame layout, with a label,
 * top and bottom dividers and an included bottom menu toolbar. frameModel is the only mutable
 * field and starts null. The constructor takes the views in a fixed parameter order that differs
 * from the field order. It declares five observable local fields to data binding.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.fonts.TextEditViewModel;

public abstract class AbstractFrameItemBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final BottomMenuToolbarBinding bottomMenu;
    public final View dividerTop;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final ImageView imageSeven;
    public final ImageView imageEight;
    public final ImageView imageNine;
    public final ImageView imageTen;
    public final ImageView imageEleven;
    public final FrameLayout frameLayout;
    public final View dividerBottom;
    public final TextView labelText;

    /**
     * Model the panel's bindings read; it is null until assigned.
     */
    public TextEditViewModel frameModel;

    public AbstractFrameItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            FrameLayout containerLayout,
            BottomMenuToolbarBinding bottomMenuBinding,
            ImageView preview1,
            ImageView preview2,
            ImageView preview3,
            ImageView preview4,
            ImageView preview5,
            ImageView preview6,
            ImageView preview7,
            ImageView preview8,
            ImageView preview9,
            ImageView preview10,
            TextView texture,
            ImageView preview11,
            View topDivider,
            View bottomDivider) {
        // The TextView parameter sits between preview10 and preview11, so callers must place the
        // label before the eleventh image rather than after it.
        super(bindingComponent, root, 5);
        this.bottomMenu = bottomMenuBinding;
        this.dividerTop = topDivider;
        this.imageOne = preview1;
        this.imageTwo = preview2;
        this.imageThree = preview3;
        this.imageFour = preview4;
        this.imageFive = preview5;
        this.imageSix = preview6;
        this.imageSeven = preview7;
        this.imageEight = preview8;
        this.imageNine = preview9;
        this.imageTen = preview10;
        // imageEleven comes from preview11, which is the argument after the label, not the one
        // right after preview10.
        this.imageEleven = preview11;
        this.frameLayout = containerLayout;
        this.dividerBottom = bottomDivider;
        this.labelText = texture;
    }

}
