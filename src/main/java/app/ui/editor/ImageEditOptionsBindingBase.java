/*
 * Declares the view fields and the presenter slot of the image edit options panel binding, and
 * leaves the presenter setter to a subclass. The constructor copies each view argument into a
 * public final field. It also registers one local observable field with ViewDataBinding, which the
 * subclass uses for the included bottom menu binding.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fonts.ImageEditOptionsPanel;

public abstract class ImageEditOptionsBindingBase extends ViewDataBinding {

    public static final int DEFAULT_ID;
    /**
     * A binding of the included bottom menu layout rather than a view; the subclass forwards
     * invalidation, the lifecycle owner and the presenter to it.
     */
    public final BottomMenuToolbarBinding bottomMenu;
    public final ConstraintLayout alignLayout;
    public final ImageView alignImageView;
    public final ConstraintLayout colorLayout;
    public final ImageView colorImageView;
    public final ConstraintLayout opacityLayout;
    /**
     * An ImageView despite its name; the subclass wires it to click id 5.
     */
    public final ImageView sizeLayout;
    public final ImageView textImageView;
    public final ImageView boldImageView;
    public final ImageView italicImageView;
    public final ImageView underlineImageView;
    public final ImageView fontImageView;
    public final ConstraintLayout replaceLayout;
    public final TextView replaceText;
    public final ConstraintLayout videoLayout;
    public final View lineView;
    public final View shadowView;

    /**
     * Left mutable so setPresenter can replace it; the subclass reads it on each click and on each
     * rebind, and a null value turns clicks into no-ops.
     */
    public ImageEditOptionsPanel presenter;

    static {
        DEFAULT_ID = 0;
    }

    public ImageEditOptionsBindingBase(DataBindingComponent component, View root, ConstraintLayout alignLayout, 
                                          ConstraintLayout colorLayout, ConstraintLayout opacityLayout, 
                                          ImageView sizeLayout, ImageView textImageView, ImageView boldImageView, 
                                          ImageView italicImageView, ImageView underlineImageView, 
                                          BottomMenuToolbarBinding bind, ImageView fontImageView, 
                                          ImageView alignImageView, ImageView colorImageView, 
                                          ConstraintLayout replaceLayout, TextView replaceText, 
                                          ConstraintLayout videoLayout, View line2, View viewShadow1) {
        // One local field, slot 0, which the subclass's onFieldChange treats as the bottom menu
        // binding.
        super(component, root, 1);
        this.alignLayout = alignLayout;
        this.colorLayout = colorLayout;
        this.opacityLayout = opacityLayout;
        this.sizeLayout = sizeLayout;
        this.textImageView = textImageView;
        this.boldImageView = boldImageView;
        this.italicImageView = italicImageView;
        this.underlineImageView = underlineImageView;
        this.bottomMenu = bind;
        this.fontImageView = fontImageView;
        this.alignImageView = alignImageView;
        this.colorImageView = colorImageView;
        this.replaceLayout = replaceLayout;
        this.replaceText = replaceText;
        this.videoLayout = videoLayout;
        this.lineView = line2;
        this.shadowView = viewShadow1;
    }

    /**
     * An implementation must store the presenter and schedule a rebind, so that the bottom menu
     * receives it.
     */
    public abstract void setPresenter(ImageEditOptionsPanel presenter);
}
