package app.ui.editor;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the search header; it holds no views or variables of its own.
 */
public abstract class SearchHeaderBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;

    public SearchHeaderBinding(Object tmpBinder, View root, int localFieldCount) {
        super(tmpBinder, root, localFieldCount);
    }
}
