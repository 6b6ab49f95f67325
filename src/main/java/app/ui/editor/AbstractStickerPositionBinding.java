package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.fonts.StickerPositionOption;

/**
 * Base binding for the sticker position panel, with the bottom menu as its one observed field.
 */
public abstract class AbstractStickerPositionBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final BottomMenuToolbarBinding bottomMenu;
    public final LinearLayout buttonTop;
    public final LinearLayout leftColumn;
    public final LinearLayout buttonLeft;
    public final ImageView alignLeftIcon;
    public final ImageView alignTopIcon;
    public final LinearLayout rightColumn;
    public final ImageView alignRightIcon;
    public final LinearLayout buttonRight;
    public final ImageView alignBottomIcon;
    public final View shadowView;
    public final LinearLayout buttonBottom;
    public final View dividerLine;

    /**
     * Model read during rebinds and on clicks; while it is null, clicks do nothing.
     */
    public StickerPositionOption positionModel;

    public AbstractStickerPositionBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageView bottomAlignIcon,
            ImageView leftAlignIcon,
            ImageView rightAlignIcon,
            ImageView topAlignIcon,
            BottomMenuToolbarBinding bottomMenuBinding,
            LinearLayout leftAlignButton,
            LinearLayout rightAlignButton,
            LinearLayout bottomButton,
            LinearLayout topButton,
            LinearLayout leftColumnLayout,
            LinearLayout rightColumnLayout,
            View separatorLine,
            View shadow) {
        // One observed field slot, for the bottom menu.
        super(bindingComponent, root, 1);
        this.alignBottomIcon = bottomAlignIcon;
        this.alignLeftIcon = leftAlignIcon;
        this.alignRightIcon = rightAlignIcon;
        this.alignTopIcon = topAlignIcon;
        this.bottomMenu = bottomMenuBinding;
        // Assignments cross over: the align button parameters fill the column fields and the
        // column parameters fill the button fields, so callers must pass views in parameter order.
        this.leftColumn = leftAlignButton;
        this.rightColumn = rightAlignButton;
        this.buttonBottom = bottomButton;
        this.buttonTop = topButton;
        this.buttonLeft = leftColumnLayout;
        this.buttonRight = rightColumnLayout;
        this.dividerLine = separatorLine;
        this.shadowView = shadow;
    }

}
