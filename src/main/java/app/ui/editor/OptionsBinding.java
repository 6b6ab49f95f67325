/*
 * Abstract binding base for the text formatting options panel. It holds the bullet layouts, the
 * bold, italic, underline, case and alignment icons, a radio group and a nested
 * BrushHeaderBinding, and reserves seven observable slots. Getters named after the layout ids
 * return the base fields. The isVisible variable lives in pendingState, where setVisible stores it
 * before calling invalidateAll. callback holds an AlignmentOptionsViewModel that no method in this
 * class sets.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fonts.AlignmentOptionsViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class OptionsBinding extends ViewDataBinding {
    public final RadioButton radioOption;
    public final ConstraintLayout containerOne;
    public final ConstraintLayout containerTwo;
    public final ConstraintLayout containerThree;

    public final ConstraintLayout containerFour;
    public final ConstraintLayout containerFive;
    public final ConstraintLayout containerSix;
    public final ConstraintLayout containerSeven;
    public final ConstraintLayout containerEight;
    public final ConstraintLayout containerNine;

    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ConstraintLayout containerTen;
    public final ConstraintLayout containerEleven;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    /**
     * Binding of an included header layout, passed in the middle of the argument list.
     */
    public final BrushHeaderBinding itemBinding;
    public final ImageView iconSeven;
    public final ImageView iconEight;
    public final ConstraintLayout containerTwelve;

    public final ConstraintLayout containerThirteen;
    public final ConstraintLayout containerFourteen;
    public final RadioGroup radioGroup;
    public final ImageView iconNine;
    public final ImageView iconTen;
    public final ImageView iconEleven;
    public final ImageView iconTwelve;
    public final ImageView iconThirteen;
    public final ImageView iconFourteen;
    public final ImageView iconFifteen;
    public final ImageView iconSixteen;

    public final ImageView iconSeventeen;
    public final ImageView iconEighteen;
    public final ImageView iconNineteen;
    public final View dividerOne;

    public final View dividerTwo;
    /**
     * A boxed Boolean, so it is null until setVisible is called; unboxing it before then throws
     * NullPointerException.
     */
    public Boolean pendingState;
    /**
     * No method here assigns it, so it stays null unless a subclass sets it.
     */
    public AlignmentOptionsViewModel callback;
    public static final int DEFAULT_INDEX = 0;

    // The layout's ids for the views above (base fields follow the ids' alphabetical order).
    public RadioButton getAlignmentRadioButton() { return radioOption; }
    /**
     * getBullet1 to getBullet9 return containerOne to containerNine in order.
     */
    public ConstraintLayout getBullet1() { return containerOne; }
    public ConstraintLayout getBullet2() { return containerTwo; }
    public ConstraintLayout getBullet3() { return containerThree; }
    public ConstraintLayout getBullet4() { return containerFour; }
    public ConstraintLayout getBullet5() { return containerFive; }
    public ConstraintLayout getBullet6() { return containerSix; }
    public ConstraintLayout getBullet7() { return containerSeven; }
    public ConstraintLayout getBullet8() { return containerEight; }
    public ConstraintLayout getBullet9() { return containerNine; }
    /**
     * From here the getters follow the id names alphabetically, so icon and container fields
     * interleave: getIcCheck and getIcDots return layouts, not image views.
     */
    public ImageView getIcBold() { return iconOne; }
    public ImageView getIcCenterAlignment() { return iconTwo; }
    public ConstraintLayout getIcCheck() { return containerTen; }
    public ConstraintLayout getIcDots() { return containerEleven; }
    public ImageView getIcLeftAlignment() { return iconThree; }
    public ImageView getIcNumber() { return iconFour; }
    public ImageView getIcRightAlignment() { return iconFive; }
    public ImageView getIcUpper() { return iconSix; }
    public ImageView getIvItalic() { return iconSeven; }
    public ImageView getIvUnderline() { return iconEight; }

    /** The layout's "isVisible" variable (true hides the bullet icons). */
    public Boolean isVisible() { return pendingState; }

    /**
     * Stores the value first and then invalidates, so the rebind that invalidateAll requests sees
     * the new value; null is stored as it is.
     */
    public void setVisible(Boolean isVisible) {
        this.pendingState = isVisible;
        invalidateAll();
    }

    /**
     * Arguments are assigned by position, and many names differ from their fields. closeBtn fills
     * iconOne (bold), guideline fills iconTwo (centre alignment), contentList fills iconThree
     * (left alignment), progressBar fills iconSeven (italic) and background fills iconEight
     * (underline).
     */
    public OptionsBinding(DataBindingComponent data, View container, RadioButton buttons, ConstraintLayout containerOne, ConstraintLayout containerTwo, ConstraintLayout containerThree, ConstraintLayout containerFour, ConstraintLayout containerFive, ConstraintLayout containerSix, ConstraintLayout containerSeven, ConstraintLayout containerEight, ConstraintLayout iconsLayout, ImageView closeBtn, ImageView guideline, ConstraintLayout containerTen, ConstraintLayout containerEleven, ImageView contentList, ImageView centerIcon, ImageView iconFive, ImageView iconSix, BrushHeaderBinding brush, ImageView progressBar, ImageView background, ConstraintLayout containerTwelve, ConstraintLayout containerThirteen, ConstraintLayout containerFourteen, RadioGroup radioGroup, ImageView colorOption, ImageView leftOption, ImageView centerOption, ImageView rightOption, ImageView topOption, ImageView middleOption, ImageView viewsOption, ImageView shadowOption, ImageView emojiOption, ImageView stickerOption, ImageView custom, View paintView, View view) {
        // The third argument reserves seven observable-field slots.
        super(data, container, 7);
        this.radioOption = buttons;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.containerFour = containerFour;
        this.containerFive = containerFive;
        this.containerSix = containerSix;
        this.containerSeven = containerSeven;
        this.containerEight = containerEight;
        // iconsLayout fills containerNine, the layout getBullet9 returns.
        this.containerNine = iconsLayout;
        this.iconOne = closeBtn;
        this.iconTwo = guideline;
        this.containerTen = containerTen;
        this.containerEleven = containerEleven;
        this.iconThree = contentList;
        this.iconFour = centerIcon;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.itemBinding = brush;
        this.iconSeven = progressBar;
        this.iconEight = background;
        // From containerTwelve on, no field has a getter above. Callers read containerTwelve to
        // containerFourteen, radioGroup, iconNine to iconNineteen and both dividers directly.
        this.containerTwelve = containerTwelve;
        this.containerThirteen = containerThirteen;
        this.containerFourteen = containerFourteen;
        this.radioGroup = radioGroup;
        this.iconNine = colorOption;
        this.iconTen = leftOption;
        this.iconEleven = centerOption;
        this.iconTwelve = rightOption;
        this.iconThirteen = topOption;
        this.iconFourteen = middleOption;
        this.iconFifteen = viewsOption;
        this.iconSixteen = shadowOption;
        this.iconSeventeen = emojiOption;
        this.iconEighteen = stickerOption;
        this.iconNineteen = custom;
        this.dividerOne = paintView;
        this.dividerTwo = view;
    }

}
