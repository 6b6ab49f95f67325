/*
 * Binds one font row. The setters store the position, selected position, premium flag, font path
 * and listener, set one dirty bit each and request a rebind. executeBindings clears the bits and
 * works group by group: it styles the badge and title for the selected row, chooses between
 * overlay and badge for premium paths, attaches the click handler, and applies the path to the
 * title through FileUtils. A click passes the row's position and path to the listener.
 */
package app.ui.editor;

import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.listeners.ColorChangeListener;
import app.receiver.FileUtils;
import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class ColorItemBindingImpl extends ViewDataBinding implements ClickHandler {
    public static final int DEFAULT_FLAG = 0;

    public final ImageView badgeView;
    public final ImageView overlayView;
    public final TextView titleView;
    public final ConstraintLayout container;
    public final ClickListener clickHandler;

    /**
     * Bits: 0x1 position, 0x2 selected position, 0x4 listener, 0x8 premium, 0x10 font path, 0x20
     * full rebind.
     */
    public long dirtyFlags = -1;

    public Integer color;
    public Integer selectedColor;
    public Boolean premium;
    public String label;
    public ColorChangeListener listener;

    public ColorItemBindingImpl(View view) {
        super(null, view, 0);

        // Four slots with no include or id map: 0 container, 1 title, 2 badge, 3 overlay.
        Object[] objects = mapBindings(null, view, 4, null, null);
        ImageView imageView0 = (ImageView) objects[2];
        ImageView imageView1 = (ImageView) objects[3];
        TextView textView = (TextView) objects[1];

        this.badgeView = imageView0;
        this.overlayView = imageView1;
        this.titleView = textView;

        dirtyFlags = -1;

        badgeView.setTag(null);
        overlayView.setTag(null);

        container = (ConstraintLayout) objects[0];
        container.setTag(null);
        titleView.setTag(null);

        setRootTag(view);
        // Created before invalidateAll so the first bind can attach it to the container.
        clickHandler = new ClickListener(this, 1);
        invalidateAll();
    }

    public void setListener(ColorChangeListener colorChangeListener) {
        this.listener = colorChangeListener;
        synchronized (this) {
            // 0x4 is in none of the tested masks, so a new listener updates no view; handleClick
            // reads the field when clicked.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    public void setPosition(Integer integer) {
        this.color = integer;
        synchronized (this) {
            // 0x1 is only in mask 0x23, the selection-style group.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    public void setSelectedPosition(Integer integer) {
        this.selectedColor = integer;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    /**
     * The font file shown by this row; it is the row's label and applied as its typeface.
     */
    public void setFontPath(String fontPath) {
        this.label = fontPath;
        synchronized (this) {
            // Bit 0x10 is the label bit tested by executeBindings.
            dirtyFlags |= 0x10L;
        }
        // BR._all: notifies every property.
        notifyPropertyChanged(0);
        requestRebind();
    }

    /**
     * Inflates item_font_layout through the binding mapper.
     */
    public static ColorItemBindingImpl inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutRes.item_font_layout, root, attachToRoot);
    }

    public void setPremium(Boolean aBoolean) {
        this.premium = aBoolean;
        synchronized (this) {
            // 0x8 is only in mask 0x38, the visibility group.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }

        Integer colorModel = this.color;
        Integer selectedColor = this.selectedColor;
        Boolean isPremium = this.premium;
        String labelText = this.label;

        // Tick background and text color depend on whether this item is the selected one.
        Drawable background;
        int textColor;
        // Mask 0x23: full rebind, position or selected position.
        if ((j & 0x23L) != 0) {
            // Compares the two Integer fields with ==. Selected gives the ic_color_tick_selecat
            // background and colorPrimary text; otherwise ic_selected and black.
            boolean colorChanged = selectedColor == colorModel;
            j |= colorChanged ? 0x280L : 0x140L;
            background = AppCompatResources.getDrawable(
                    this.badgeView.getContext(),
                    colorChanged ? DrawableIds.ic_color_tick_selecat : DrawableIds.ic_selected
            );
            // getColorFromResource resolves the color through the title view's context.
            textColor = ViewDataBinding.getColorFromResource(
                    this.titleView,
                    colorChanged ? ColorRes.colorPrimary : ColorRes.black
            );
        } else {
            background = null;
            textColor = 0;
        }

        boolean premiumLabel;
        // Mask 0x38: full rebind, premium or font path.
        if ((j & 0x38L) != 0) {
            // A substring test, so the marker may appear anywhere in the path; a null path counts
            // as not premium.
            premiumLabel = labelText != null && labelText.contains("kriadl_premium");
            j |= premiumLabel ? 0x8000L : 0x4000L;
        } else {
            premiumLabel = false;
        }

        // 0x8000 is the branch bit set just above for a premium label; safeUnbox turns a null
        // premium into false, so while premium is unset the overlay shows.
        boolean showOverlay = (j & 0x8000L) != 0 && !ViewDataBinding.safeUnbox(isPremium);

        // The overlay is shown only for premium labels while premium is not unlocked.
        int overlayVisibility;
        int badgeVisibility;
        if ((j & 0x38L) != 0) {
            if (!premiumLabel) {
                showOverlay = false;
            }
            j |= showOverlay ? 0x2800L : 0x1400L;
            // Trace: a premium path with premium false gives overlay 0 (VISIBLE) and badge 8
            // (GONE); any other case gives overlay 4 (INVISIBLE) and badge 0.
            overlayVisibility = showOverlay ? 0 : 4;
            badgeVisibility = showOverlay ? 8 : 0;
        } else {
            overlayVisibility = 0;
            badgeVisibility = 0;
        }

        if ((j & 0x23L) != 0) {
            this.badgeView.setBackground(background);
            this.titleView.setTextColor(textColor);
        }

        if ((j & 0x38L) != 0) {
            this.badgeView.setVisibility(badgeVisibility);
            this.overlayView.setVisibility(overlayVisibility);
        }

        if ((j & 0x20L) != 0) {
            // Attached only on a full rebind; the same handler serves every click.
            this.container.setOnClickListener(this.clickHandler);
        }

        // Mask 0x30: full rebind or font path. applyFont receives the path as stored, which may be
        // null.
        if ((j & 0x30L) != 0) {
            FileUtils.INSTANCE.applyFont(this.titleView, labelText);
        }
    }

    @Override
    public void handleClick(View view, int sourceId) {
        Integer colorVal = this.color;
        ColorChangeListener listenerVal = this.listener;
        String labelVal = this.label;

        if (listenerVal != null) {
            listenerVal.onItemSelected(colorVal, labelVal);
        }
    }

    @Override
    public final boolean onFieldChange(int i0, Object object, int i1) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x20, which every tested mask contains, so all views
            // update.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, even the listener-only 0x4.
            return dirtyFlags != 0;
        }
    }
}
