/*
 * Binds the bottom menu layout, which nests an included toolbar binding held in listAdapter and a
 * recycler list. When mask 6 is dirty, executeBindings hands the presenter's event callback to the
 * recycler through FileUtils and passes the presenter to the nested binding. It then always lets
 * the nested binding run its own pending work. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all forward to the nested binding, so the two stay in step.
 */
package app.ui.editor;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.fonts.AnimationOptionsPanel;
import app.receiver.FileUtils;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.ui.adapter.AnimationAdapter;
import androidx.databinding.DataBindingComponent;

public final class BottomMenuBindingImpl extends CategoryListViewHolder {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Set to 0x1 by toolbar notifications and to 0x4 by invalidateAll; executeBindings acts only
     * on mask 6.
     */
    public long dirtyFlags;

    static {
        String[] layoutNames = new String[]{"layout_bottom_menu_toolbar"};
        int[] includeIds = new int[]{3};
        int[] layouts = new int[]{LayoutRes.layout_bottom_menu_toolbar};

        // Six slots in all. The included toolbar sits inside the view at slot 1, and its binding
        // fills slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, layoutNames, includeIds, layouts);

        sViewsWithIds = new SparseIntArray();
        // The shadow and line views take slots 4 and 5, the last two view arguments of the
        // constructor.
        sViewsWithIds.put(ResourceIds.viewShadow1, 4);
        sViewsWithIds.put(ResourceIds.viewLine, 5);
    }

    @Override
    public final void executeBindings() {
        long currentDirtyFlags;
        // Snapshot and clear under the lock, so changes made during the bind schedule a fresh
        // pass.
        synchronized (this) {
            currentDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        AnimationOptionsPanel model = presenter;

        // Mask 6 covers bits 0x2 and 0x4 (full rebind); the toolbar bit 0x1 alone skips this
        // block.
        long nonZeroFlags = currentDirtyFlags & 6L;
        // A null presenter yields a null adapter, which is still passed to setupRecyclerAdapter.
        AnimationAdapter adapter = nonZeroFlags != 0L && model != null ? model.getEventCallback() : null;

        if (nonZeroFlags != 0L) {
            FileUtils.INSTANCE.setupRecyclerAdapter(recyclerView, adapter);
            listAdapter.setModel(model);
        }

        // Runs on every pass, even when this binding had no dirty bits of its own.
        executeBindingsOn(listAdapter);
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int bindingId) {
        switch (index) {
            case 0:
                return onChangeToolbar((BrushHeaderBinding) object, bindingId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbar(BrushHeaderBinding binding, int bindingId) {
        // Only binding id 0, which notifies every property, marks the toolbar bit; any other id
        // returns false and marks nothing.
        if (bindingId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // Also invalidates the nested binding, so a full rebind reaches the toolbar too.
        listAdapter.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the nested one still has work.
        return listAdapter.hasPendingBindings();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.listAdapter.setLifecycleOwner(owner);
    }

    public BottomMenuBindingImpl(DataBindingComponent component, View view, RecyclerView recyclerView,
                                 BrushHeaderBinding binding, View shadowView, View lineView) {
        super(component, view, recyclerView, binding, shadowView, lineView);
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = sViewsWithIds;
}
