/*
 * Concrete search header binding with nothing to bind. invalidateAll sets bit 0x2 and
 * executeBindings clears it, so the only effect is the pending state that hasPendingBindings
 * reports. The logo and title ids take slots 1 and 2.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;

import app.resources2.ResourceIds;

public final class SearchHeaderBindingImpl extends SearchHeaderBinding {
    public long dirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.iv_search_header_logo, 1);
        sViewsWithIds.put(ResourceIds.tv_search_header, 2);
    }

    public SearchHeaderBindingImpl(Object tmpBinder, View root, int localFieldCount) {
        // The caller chooses localFieldCount; onFieldChange still ignores every field.
        super(tmpBinder, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object tmpBinder, int observableFieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = sViewsWithIds;
}
