package app.ui.editor;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.design.digital.businessadsmaker.search.model.SearchModel;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.callbacks3.MediaRouter;
import app.listener.ColorChangeListener;
import l0.h_2;

/**
 * Binds one search suggestion row; the text comes from the model and a click reports it to the
 * listener.
 */
public final class SearchItemBindingImpl extends h_2 implements ClickHandler {
    public static final int DEFAULT_FLAG = 0;

    public Integer color;
    public SearchModel model;
    public MediaRouter listener;

    public long dirtyFlags = -1;

    public final ConstraintLayout container;
    public final TextView titleView;
    public final ClickListener clickHandler;

    public SearchItemBindingImpl(View view) {
        super(null, view, 0);
        // Two tagged views: index 0 is the container and 1 the title.
        Object[] bindings = h_2.T(view, 2, null, null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        a0(view);
        this.clickHandler = new ClickListener(this, 1);
        R();
    }

    public void setListener(ColorChangeListener colorChangeListener) {
        // This cast throws for listeners that are not MediaRouter.
        this.listener = (MediaRouter) colorChangeListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        D(6);
        W();
    }

    public void setColor(Integer integer) {
        this.color = integer;
        synchronized (this) {
            // Bit 0x2 marks color, which is used only on click, so L() never tests it.
            dirtyFlags |= 0x2L;
        }
        D(9);
        W();
    }

    @Override
    public final void L() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        SearchModel model = this.model;
        // 0x9 covers the model bit 0x1 and the first bind 0x8; the model has no setter here, so
        // only the first bind sets it.
        long modelFlags = flags & 0x9L;
        // A null model binds null text.
        String text = modelFlags != 0 && model != null ? model.getText() : null;
        if ((flags & 0x8L) != 0) {
            this.container.setOnClickListener(this.clickHandler);
        }
        if (modelFlags != 0) {
            A1.N_2.j0(this.titleView, text);
        }
    }

    @Override
    public void onCallbackClick(View view, int sourceId) {
        SearchModel model = this.model;
        Integer color = this.color;
        MediaRouter listener = this.listener;
        if (listener != null) {
            // The listener gets the whole model, not just its text.
            listener.onItemSelected(color, model);
        }
    }

    @Override
    public final boolean U(int i0, int i1, Object object) {
        return false;
    }

    @Override
    public final void R() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        W();
    }

    @Override
    public final boolean P() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }
}
