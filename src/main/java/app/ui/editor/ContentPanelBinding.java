/*
 * Holds the views of a content panel for data binding: top, bottom and content ConstraintLayouts,
 * a logo and a thumbnail image, an included bottom toolbar binding, and two plain views, with an
 * ImageEffectOption view-model slot. The constructor stores the references and registers one
 * observable local field.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fonts.ImageEffectOption;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentPanelBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * Stays null until assigned, because the constructor does not set it.
     */
    public ImageEffectOption viewModel;

    public final ConstraintLayout topPanel;

    public final ConstraintLayout bottomPanel;

    public final ImageView logoImage;

    public final ConstraintLayout contentPanel;

    public final ImageView thumbnailImage;

    public final BottomMenuToolbarBinding includedToolbar;

    public final View separatorView;

    public final View footerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ContentPanelBinding(DataBindingComponent _bindingComponent, View _root,
        ConstraintLayout topPanel, ConstraintLayout bottomPanel,
        ImageView logoImage, ConstraintLayout contentPanel,
        ImageView thumbnailImage, BottomMenuToolbarBinding includedToolbar,
        View separatorView, View footerView) {
        // One observable local field is declared here, against six or seven in the other panels
        // that carry view-model slots.
        super(_bindingComponent, _root, 1);
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.logoImage = logoImage;
        this.contentPanel = contentPanel;
        this.thumbnailImage = thumbnailImage;
        this.includedToolbar = includedToolbar;
        this.separatorView = separatorView;
        this.footerView = footerView;
    }
}
