/*
 * Base binding for one brush list row. Its border image, brush image, pro marker and label views
 * are final fields, set once by the constructor.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BrushItemBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;

    public final ImageView backgroundBorder;
    public final ImageView brushView;
    public final ImageView proView;
    public final TextView brushLabel;

    public BrushItemBinding(
            DataBindingComponent component,
            View root,
            ImageView backgroundBorder,
            ImageView brushView,
            ImageView proView,
            TextView brushLabel
    ) {
        // No local observable fields, so nothing on this row is observed for changes.
        super(component, root, 0);
        this.backgroundBorder = backgroundBorder;
        this.brushView = brushView;
        this.proView = proView;
        this.brushLabel = brushLabel;
    }
}
