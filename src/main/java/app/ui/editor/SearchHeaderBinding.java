package app.ui.editor;

import android.view.View;

import l0.h_2;

/**
 * Base for the search header; it holds no views or variables of its own.
 */
public abstract class SearchHeaderBinding extends h_2 {
    public static final int DEFAULT_FLAG = 0;

    public SearchHeaderBinding(Object tmpBinder, View root, int localFieldCount) {
        super(tmpBinder, root, localFieldCount);
    }
}
