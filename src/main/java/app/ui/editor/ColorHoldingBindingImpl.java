package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import app.resources2.ResourceIds;
import l0.c_2;

/**
 * A static swatch whose views are set in the constructor; binding only clears the flags.
 */
public final class ColorHoldingBindingImpl extends ColorHoldingBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.colorHoldingImageView, 1);
        sViewsWithIds.put(ResourceIds.colorSelectionIndicator, 2);
    }

    public long dirtyFlags;

    public ColorHoldingBindingImpl(c_2 dc, View v, ImageView iv1, ImageView iv2) {
        super(dc, v, iv1, iv2);
    }

    @Override
    public final void R() {
        synchronized (this) {
            // The single "needs bind" bit, cleared by L().
            dirtyFlags = 0x1L;
        }
        W();
    }

    @Override
    public final boolean P() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean U(int i1, int i2, Object o1) {
        return false;
    }

    @Override
    public final void L() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
