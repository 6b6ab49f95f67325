/*
 * Binds one animation row. Each setter stores its value in the inherited fields, sets one dirty
 * bit and requests a rebind; executeBindings later reads and clears those bits and updates only
 * the affected views. The container background depends on the position and selected position, the
 * pro badge on the name and premium flag, and the title on the name. Clicks on the row container
 * reach handleClick through a ClickListener, which passes the row's position and name to the
 * listener.
 */
package app.ui.editor;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AnimationFragment;

import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.listeners.ColorChangeListener;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import androidx.databinding.ViewDataBinding;

public final class AnimationItemBindingImpl extends AnimationItemBinding implements ClickHandler {
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces that with 0x20,
     * which every mask tested in executeBindings contains.
     */
    public long dirtyFlags = -1;

    public final ConstraintLayout container;
    public final ConstraintLayout animationContainer;
    public final ClickListener clickHandler;

    /**
     * Maps the Lottie view's id to slot 4 of the bindings array, the slot the constructor passes
     * on as animationView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.mAnim, 4);
    }

    public AnimationItemBindingImpl(View view) {
        // mapBindings fills five slots: 0 root container, 1 animation container, 2 title, 3 badge,
        // 4 animation.
        this(view, mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private AnimationItemBindingImpl(View view, Object[] bindings) {
        super(null, view,
                (ImageView) bindings[3],
                (LottieAnimationView) bindings[4],
                (TextView) bindings[2]);

        // Clears the tags the layout used to locate these views, since mapBindings has already
        // read them.
        this.badgeView.setTag(null);
        this.titleView.setTag(null);

        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.animationContainer = (ConstraintLayout) bindings[1];
        this.animationContainer.setTag(null);

        setRootTag(view);
        // Created before invalidateAll because the first bind attaches it to the container.
        this.clickHandler = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setListener(ColorChangeListener colorChangeListener) {
        // Throws ClassCastException unless the listener is an AnimationFragment.
        this.listener = (AnimationFragment) colorChangeListener;
        synchronized (this) {
            // Bit 0x8 is in none of the masks executeBindings tests, so a new listener updates no
            // view; handleClick reads the field when clicked.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setPosition(Integer integer) {
        this.color = integer;
        synchronized (this) {
            // Bit 0x1 is only in mask 0x25, so a new position recomputes just the background.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void setSelectedPosition(Integer integer) {
        this.selectedColor = integer;
        synchronized (this) {
            // Bit 0x4 also falls in mask 0x25, the background group.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void setPremium(Boolean aBoolean) {
        this.premium = aBoolean;
        synchronized (this) {
            // Bit 0x10 is in mask 0x32 only, so a premium change recomputes the badge but not the
            // title or background.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    public void setAnimationName(String animationName) {
        this.label = animationName;
        synchronized (this) {
            // Bit 0x2 is the label bit tested by executeBindings.
            dirtyFlags |= 0x2L;
        }
        // BR._all: notifies every property.
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Copies and clears the bits under the lock, so a setter that runs during the bind marks a
        // new pass instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        Integer colorValue = this.color;
        String labelText = this.label;
        Integer selectedValue = this.selectedColor;
        Boolean isPremium = this.premium;

        int badgeVisibility = 0;
        Drawable background;
        // Mask 0x25: full rebind, position or selected position.
        if ((flags & 0x25L) != 0) {
            // Compares the two Integer fields with ==. If they count as selected, the
            // selected-animation background is used; otherwise the round border is used.
            boolean selected = selectedValue == colorValue;
            // Branch bits from 0x40 upward are set only on this local copy; some are tested
            // further down.
            flags |= selected ? 0x80L : 0x40L;
            Context context = this.animationContainer.getContext();
            int backgroundRes = selected ? DrawableIds.bg_selected_anim_view : DrawableIds.bg_round_border;
            background = AppCompatResources.getDrawable(context, backgroundRes);
        } else {
            background = null;
        }

        boolean isStomp;
        // Mask 0x32: full rebind, name or premium.
        if ((flags & 0x32L) != 0) {
            isStomp = labelText != null && labelText.equals("Stomp");
            flags |= isStomp ? 0x2000L : 0x1000L;
        } else {
            isStomp = false;
        }

        // Trace: name Tumble reaches here with 0x1000 set (not Stomp), so this is true; Stomp is
        // caught just below; any other name, or null, stays false.
        boolean isProAnimation = (flags & 0x1000L) != 0 && labelText != null && labelText.equals("Tumble");
        if ((flags & 0x32L) != 0) {
            if (isStomp) {
                isProAnimation = true;
            }
            flags |= isProAnimation ? 0x800L : 0x400L;
        } else {
            isProAnimation = false;
        }

        // The badge is shown only for these animations while premium is not unlocked.
        boolean showBadge = (flags & 0x800L) != 0 && !ViewDataBinding.safeUnbox(isPremium);
        if ((flags & 0x32L) != 0) {
            if (!isProAnimation) {
                showBadge = false;
            }
            flags |= showBadge ? 0x200L : 0x100L;
            if (!showBadge) {
                // 8 is View.GONE; the default 0 is View.VISIBLE. Example: name Stomp with premium
                // false leaves visibility at 0, and with premium true it becomes 8.
                badgeVisibility = 8;
            }
        }

        if ((flags & 0x32L) != 0) {
            this.badgeView.setVisibility(badgeVisibility);
        }
        if ((flags & 0x20L) != 0) {
            // Attached only on a full rebind, since the same handler serves every click.
            this.container.setOnClickListener(this.clickHandler);
        }
        if ((flags & 0x25L) != 0) {
            this.animationContainer.setBackground(background);
        }
        // Mask 0x22: full rebind or name.
        if ((flags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, labelText);
        }
    }

    @Override
    public void handleClick(View view, int sourceId) {
        Integer colorVal = this.color;
        AnimationFragment listenerVal = this.listener;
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
            // Assigns rather than ORs: any pending bits are replaced by 0x20, which forces every
            // view group to update.
            dirtyFlags = 0x20L;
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
