package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import l0.c_2;
import app.resources2.ResourceIds;

public final class BackgroundPickerBinding extends HeaderBinding {
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final void L() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean P() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Binding index of each view that is looked up by id
    static {
        viewIdIndexMap.put(ResourceIds.backgroundHeaderConstraint, 1);
        viewIdIndexMap.put(ResourceIds.headerText, 2);
        viewIdIndexMap.put(ResourceIds.closeButton, 3);
        viewIdIndexMap.put(ResourceIds.greyline, 4);
        viewIdIndexMap.put(ResourceIds.btnGallery, 5);
        viewIdIndexMap.put(ResourceIds.imageView2, 6);
        viewIdIndexMap.put(ResourceIds.btnGradient, 7);
        viewIdIndexMap.put(ResourceIds.imageView, 8);
    }

    public BackgroundPickerBinding(c_2 bindingComponent, View view, ConstraintLayout container, ConstraintLayout fragmentContainerView, ImageButton adContainer, View divider) {
        super(bindingComponent, view, container, fragmentContainerView, adContainer, divider);
    }

    @Override
    public final boolean U(int fieldIndex, int property, Object arg) {
        return false;
    }

    @Override
    public final void R() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.W();
    }
}
