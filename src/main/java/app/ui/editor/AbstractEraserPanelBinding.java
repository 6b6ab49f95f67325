/*
 * Base binding for the eraser panel: it keeps the close button, the size and opacity seek bars and
 * a separator view, and it tracks no observable fields.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

public abstract class AbstractEraserPanelBinding extends ViewDataBinding {

    public final View divider;
    public final ImageButton closeButton;
    public final SeekBar eraserOpacitySeekBar;
    public final SeekBar eraserSizeSeekBar;

    public AbstractEraserPanelBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageButton closeBtn,
            SeekBar sizeSeekBar,
            SeekBar opacitySeekBar,
            View separator) {
        // The arguments run close, size, opacity, separator. The two seek bars share a type, so
        // swapping them would compile but bind the wrong controls.
        super(bindingComponent, root, 0);
        this.divider = separator;
        this.closeButton = closeBtn;
        this.eraserOpacitySeekBar = opacitySeekBar;
        this.eraserSizeSeekBar = sizeSeekBar;
    }

}
