/*
 * Base binding for a color swatch item: it holds the image that shows the color and the image that
 * marks selection, and it registers no observable fields with data binding.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractColorItemBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final ImageView colorHoldingImageView;
    public final ImageView colorSelectionIndicator;

    public AbstractColorItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageView colorHoldingImageView,
            ImageView colorSelectionIndicator) {
        // The 0 is the observable local field count, so no field-change callbacks are tracked for
        // this binding.
        super(bindingComponent, root, 0);
        this.colorHoldingImageView = colorHoldingImageView;
        this.colorSelectionIndicator = colorSelectionIndicator;
    }

}
