/*
 * Abstract binding base that holds four views of a colour list panel, filled by position, and
 * reserves no observable slots. Parameter names differ from the fields they fill: editText becomes
 * closeButton, and closeButton becomes labelText.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ColorListBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final RecyclerView colorList;
    public final TextView labelText;
    public final View divider;
    public static final int DEFAULT_INDEX = 0;

    public ColorListBinding(DataBindingComponent obj, View view, ImageButton editText, RecyclerView editText2, View recyclerView, TextView closeButton) {
        super(obj, view, 0);
        this.closeButton = editText;
        this.colorList = editText2;
        this.divider = recyclerView;
        this.labelText = closeButton;
    }

}
