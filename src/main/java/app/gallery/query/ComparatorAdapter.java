/*
 * Adapts a ContextOperation to java.util.Comparator. It invokes the operation with both arguments
 * and unboxes its Number result to int; a non-Number result throws ClassCastException.
 */
package app.gallery.query;

import app.coroutines.ContextOperation;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final ContextOperation comparator;

    public ComparatorAdapter(ContextOperation contextOperation) {
        this.comparator = contextOperation;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.comparator.invoke(obj, obj2)).intValue();
    }
}
