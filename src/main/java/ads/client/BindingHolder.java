/*
 * Keeps the views of one size row in final fields that are assigned once in the constructor. It
 * looks up no views itself, so the caller must pass views taken from the same inflated row.
 */
package ads.client;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one size row (item_layout_size): the logo over its back image inside a ratio-constrained
 * container, the name and the dimension text. The root doubles as the clickable main view.
 */
public final class BindingHolder {
    public final ConstraintLayout root;
    public final ConstraintLayout containerLayout;
    public final ImageView logoImage;
    public final ImageView logoBackImage;
    public final ConstraintLayout mainView;
    public final TextView nameText;
    public final TextView sizeText;

    /**
     * Arguments are stored as given, without null checks, so a missing view only shows up when its
     * field is later used.
     */
    public BindingHolder(ConstraintLayout root, ConstraintLayout containerLayout, ImageView logoImage,
                         ImageView logoBackImage, ConstraintLayout mainView, TextView nameText,
                         TextView sizeText) {
        this.root = root;
        this.containerLayout = containerLayout;
        this.logoImage = logoImage;
        this.logoBackImage = logoBackImage;
        this.mainView = mainView;
        this.nameText = nameText;
        this.sizeText = sizeText;
    }
}
