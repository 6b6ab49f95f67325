/*
 * Base binding for a color swatch item: one image shows the color and a second marks selection,
 * with no observed fields.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ColorHoldingBinding extends ViewDataBinding {
    public ColorHoldingBinding(
            DataBindingComponent c, View v, ImageView iv1, ImageView iv2
    ) {
        super(c, v, 0);
        this.colorHoldingView = iv1;
        this.selectionIndicator = iv2;
    }

    public final ImageView colorHoldingView;
    public final ImageView selectionIndicator;

    public static final int DEFAULT_FLAG = 0x0;
}
