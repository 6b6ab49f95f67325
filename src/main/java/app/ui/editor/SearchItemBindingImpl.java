/*
 * Binds one search result row. The setters store the listener and row color, then mark a dirty bit
 * and request a rebind. executeBindings shows the model's text in the title and attaches the click
 * handler on a full rebind. A click passes the color and model to the listener.
 */
package app.ui.editor;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.design.digital.businessadsmaker.search.model.SearchModel;

import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.callbacks3.MediaRouter;
import app.listeners.ColorChangeListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.resources2.LayoutRes;

public final class SearchItemBindingImpl extends ViewDataBinding implements ClickHandler {
    public static final int DEFAULT_FLAG = 0;

    public Integer color;
    public SearchModel model;
    public MediaRouter listener;

    /**
     * Bits: 0x2 color, 0x4 listener, 0x8 full rebind; executeBindings also tests 0x1 through mask
     * 0x9 for the text.
     */
    public long dirtyFlags = -1;

    public final ConstraintLayout container;
    public final TextView titleView;
    public final ClickListener clickHandler;

    public SearchItemBindingImpl(View view) {
        super(null, view, 0);
        // Two slots: 0 container, 1 title.
        Object[] bindings = mapBindings(null, view, 2, null, null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so the first bind can attach it to the container.
        this.clickHandler = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Inflates item_search_layout_item through the binding mapper.
     */
    public static SearchItemBindingImpl inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutRes.item_search_layout_item, root, attachToRoot);
    }

    public void setListener(ColorChangeListener colorChangeListener) {
        // Throws ClassCastException unless the listener is a MediaRouter. Bit 0x4 is in no tested
        // mask, so only handleClick sees the new listener.
        this.listener = (MediaRouter) colorChangeListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    public void setColor(Integer integer) {
        this.color = integer;
        synchronized (this) {
            // 0x2 falls outside both tested masks, so a new color changes no view; handleClick
            // reads it at click time.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        SearchModel model = this.model;
        // Mask 0x9: full rebind (0x8) or bit 0x1; a null model leaves the title text null.
        long modelFlags = flags & 0x9L;
        String text = modelFlags != 0 && model != null ? model.getText() : null;
        // The click handler is attached only on a full rebind.
        if ((flags & 0x8L) != 0) {
            this.container.setOnClickListener(this.clickHandler);
        }
        if (modelFlags != 0) {
            TextViewBindingAdapter.setText(this.titleView, text);
        }
    }

    @Override
    public void handleClick(View view, int sourceId) {
        SearchModel model = this.model;
        Integer color = this.color;
        MediaRouter listener = this.listener;
        if (listener != null) {
            listener.onItemSelected(color, model);
        }
    }

    @Override
    public final boolean onFieldChange(int i0, Object object, int i1) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x8, which both tested masks contain, so the text and
            // click handler are both set.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }
}
