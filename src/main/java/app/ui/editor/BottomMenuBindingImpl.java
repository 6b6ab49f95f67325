package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.fonts.AnimationOptionsPanel;
import app.receiver.FileUtils;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.ui.adapter.AnimationAdapter;
import l0.c_2;

/**
 * Binds the bottom menu list, and passes the presenter on to the included toolbar binding held in
 * listAdapter.
 */
public final class BottomMenuBindingImpl extends CategoryListViewHolder {
    public static final e8.h_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        String[] layoutNames = new String[]{"layout_bottom_menu_toolbar"};
        // The include sits at view index 3, so index 3 is the included toolbar layout and not a
        // plain view.
        int[] includeIds = new int[]{3};
        int[] layouts = new int[]{LayoutRes.layout_bottom_menu_toolbar};

        sIncludes = new e8.h_2(6);
        sIncludes.A(1, includeIds, layouts, layoutNames);

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.viewShadow1, 4);
        sViewsWithIds.put(ResourceIds.viewLine, 5);
    }

    @Override
    public final void L() {
        long currentDirtyFlags;
        synchronized (this) {
            currentDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        AnimationOptionsPanel model = presenter;

        // 6 covers the presenter bit 0x2 and the first-bind bit 0x4; the toolbar bit 0x1 does not
        // rebind the adapter.
        long nonZeroFlags = currentDirtyFlags & 6L;
        // A null presenter binds a null adapter and passes a null model to the toolbar.
        AnimationAdapter adapter = nonZeroFlags != 0L && model != null ? model.getEventCallback() : null;

        if (nonZeroFlags != 0L) {
            FileUtils.bindAdapter(recyclerView, adapter);
            listAdapter.setModel(model);
        }

        // Runs the included binding's own pending work on every pass, even when this binding had
        // no changes.
        listAdapter.M();
    }

    @Override
    public final boolean U(int index, int bindingId, Object object) {
        switch (index) {
            case 0:
                // Only local field 0, the toolbar, is observed; a change to its field 0 marks bit
                // 0x1 dirty.
                return onChangeToolbar((BrushHeaderBinding) object, bindingId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbar(BrushHeaderBinding binding, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void R() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // The included binding must be invalidated too, or its first bind is skipped.
        listAdapter.R();
        W();
    }

    @Override
    public final boolean P() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        return listAdapter.P();
    }

    @Override
    public final void Z(LifecycleOwner owner) {
        super.Z(owner);
        // The lifecycle owner must reach the included binding as well, for its observers to follow
        // it.
        this.listAdapter.Z(owner);
    }

    public BottomMenuBindingImpl(c_2 component, View view, RecyclerView recyclerView,
                                 BrushHeaderBinding binding, View shadowView, View lineView) {
        super(component, view, recyclerView, binding, shadowView, lineView);
    }
}
