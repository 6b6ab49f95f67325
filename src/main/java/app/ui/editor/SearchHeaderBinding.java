/*
 * Base binding for the search list header; it adds no views or fields and forwards the binder,
 * root and observable field count straight to ViewDataBinding.
 */
package app.ui.editor;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.resources2.LayoutRes;

public abstract class SearchHeaderBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;

    public SearchHeaderBinding(Object tmpBinder, View root, int localFieldCount) {
        super(tmpBinder, root, localFieldCount);
    }

    /**
     * Inflates item_search_layout_header through the binding mapper.
     */
    public static SearchHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutRes.item_search_layout_header, root, attachToRoot);
    }
}
