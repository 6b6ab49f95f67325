/*
 * Base binding for the sticker position panel. It holds four arrow images, six linear-layout
 * buttons, a divider, a shadow view and an included bottom menu toolbar. positionModel holds the
 * StickerPositionOption the bindings read and starts null. StickerPositionBinding fills these
 * fields from the views it maps and attaches click handlers to the six buttons.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.fonts.StickerPositionOption;

public abstract class AbstractStickerPositionBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final BottomMenuToolbarBinding bottomMenu;
    public final LinearLayout centerVerticalButton;
    public final LinearLayout alignBottomButton;
    public final LinearLayout alignRightButton;
    public final ImageView moveLeftArrow;
    public final ImageView moveUpArrow;
    public final LinearLayout centerHorizontalButton;
    public final ImageView moveRightArrow;
    public final LinearLayout alignTopButton;
    public final ImageView moveDownArrow;
    public final View shadowView;
    public final LinearLayout alignLeftButton;
    public final View dividerLine;

    /**
     * Starts null. StickerPositionBinding passes it to the toolbar on a full rebind and ignores
     * button clicks while it is null.
     */
    public StickerPositionOption positionModel;

    public AbstractStickerPositionBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageView moveDownArrow,
            ImageView moveLeftArrow,
            ImageView moveRightArrow,
            ImageView moveUpArrow,
            BottomMenuToolbarBinding bottomMenuBinding,
            LinearLayout alignBottomButton,
            LinearLayout centerHorizontalButton,
            LinearLayout alignLeftButton,
            LinearLayout centerVerticalButton,
            LinearLayout alignRightButton,
            LinearLayout alignTopButton,
            View separatorLine,
            View shadow) {
        // Declares one observable local field. The four arrow ImageViews come first, in down,
        // left, right, up order. They share a type, so a misordered call compiles but binds the
        // wrong arrows.
        super(bindingComponent, root, 1);
        this.moveDownArrow = moveDownArrow;
        this.moveLeftArrow = moveLeftArrow;
        this.moveRightArrow = moveRightArrow;
        this.moveUpArrow = moveUpArrow;
        this.bottomMenu = bottomMenuBinding;
        // The six position buttons are all LinearLayouts, so callers must pass views in parameter order.
        this.alignBottomButton = alignBottomButton;
        this.centerHorizontalButton = centerHorizontalButton;
        this.alignLeftButton = alignLeftButton;
        this.centerVerticalButton = centerVerticalButton;
        this.alignRightButton = alignRightButton;
        this.alignTopButton = alignTopButton;
        // The divider argument precedes the shadow argument. Both are plain Views, so swapping
        // them goes unnoticed by the compiler.
        this.dividerLine = separatorLine;
        this.shadowView = shadow;
    }

}
