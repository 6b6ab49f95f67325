/*
 * Base of the font item binding, keeping its one image view and one text view as final fields set
 * once by the constructor.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FontSelectionBindingBase extends ViewDataBinding {
    public static final int sNoFlags = 0;

    public final ImageView mImageView;
    public final TextView mTextView;

    public FontSelectionBindingBase(DataBindingComponent bindingComponent, View root, ImageView imageView, TextView textView) {
        // The 0 is the count of observed local fields; this binding observes none.
        super(bindingComponent, root, 0);
        this.mImageView = imageView;
        this.mTextView = textView;
    }
}
