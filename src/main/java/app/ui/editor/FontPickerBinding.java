/*
 * Concrete binding for the font picker, with no model and no observable fields. Its viewIdMap puts
 * seven layout ids in slots 1 to 7, including a textView id that has no matching constructor
 * parameter. The map is exposed again as viewsWithIds for the binding mapper. The binding pass is
 * only a dirty flag: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;

public final class FontPickerBinding extends AbstractFontPickerBinding {

    /**
     * Populated by the static block; viewsWithIds, declared after that block, depends on this
     * ordering to see a non-null map.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.headerConstarint, 1);
        viewIdMap.put(ResourceIds.btnActionBack, 2);
        viewIdMap.put(ResourceIds.textView, 3);
        viewIdMap.put(ResourceIds.btnActionSelectFont, 4);
        viewIdMap.put(ResourceIds.viewShadowTop, 5);
        viewIdMap.put(ResourceIds.editTextPreview, 6);
        viewIdMap.put(ResourceIds.fontsRecylcerView, 7);
    }

    public long mDirtyFlags;

    public FontPickerBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageButton backButton,
            ImageButton chooseFontButton,
            EditText previewText,
            RecyclerView fontsList,
            ConstraintLayout headerSection,
            View topShadow) {
        // The views are forwarded unchanged in the base order: back, select, preview, list,
        // header, shadow.
        super(bindingComponent, root, backButton, chooseFontButton, previewText, fontsList, headerSection, topShadow);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true only between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i1) {
        // No fields are observed, so changes are never handled here.
        return false;
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdMap;
}
