/*
 * Binds the image edit options panel: it maps the inflated views into slots, attaches numbered
 * click listeners to the tool views and passes the presenter down to the included bottom menu
 * binding. Three dirty bits drive executeBindings. Bit 4 comes from invalidateAll and both
 * attaches every listener and pushes the presenter. Bit 2 comes from setPresenter and pushes only
 * the presenter, and bit 1 records a change reported by the bottom menu. Every click goes to
 * handleClick, which reads the current presenter, so the presenter can be set or replaced after
 * the listeners are attached.
 */
package app.ui.editor;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment;

import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.fonts.ImageEditOptionsPanel;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;

public final class ImageEditOptionsBindingImpl extends ImageEditOptionsBindingBase implements ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // 28 slots: 0 to 12 hold views unpacked by index below, 13 holds the included bottom menu
        // binding, and 14 to 27 hold the ids mapped next.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // The view in slot 1 contains the include of layout_bottom_menu_toolbar, whose binding is
        // placed in slot 13.
        sIncludes.setIncludes(1, new String[]{"layout_bottom_menu_toolbar"}, new int[]{13}, new int[]{LayoutRes.layout_bottom_menu_toolbar});
        sViewsWithIds.put(ResourceIds.viewShadow1, 14);
        sViewsWithIds.put(ResourceIds.viewLine, 15);
        sViewsWithIds.put(ResourceIds.mImageLayout, 16);
        sViewsWithIds.put(ResourceIds.guideline15, 17);
        sViewsWithIds.put(ResourceIds.guideline16, 18);
        sViewsWithIds.put(ResourceIds.mTVReplace, 19);
        sViewsWithIds.put(ResourceIds.imageView61, 20);
        sViewsWithIds.put(ResourceIds.mVideoLayout, 21);
        sViewsWithIds.put(ResourceIds.textView11, 22);
        sViewsWithIds.put(ResourceIds.imageView59, 23);
        sViewsWithIds.put(ResourceIds.textView12, 24);
        sViewsWithIds.put(ResourceIds.imageView60, 25);
        sViewsWithIds.put(ResourceIds.guideline13, 26);
        sViewsWithIds.put(ResourceIds.guideline14, 27);
    }

    public final ClickListener mCallback7, mCallback5, mCallback3, mCallback2, mCallback10, mCallback8, mCallback6, mCallback4, mCallback1, mCallback11, mCallback9;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * rebind reads it.
     */
    public long dirtyFlags = -1;

    public ImageEditOptionsBindingImpl(View root) {
        // mapBindings walks the inflated tree once and returns the 28-slot array that the private
        // constructor unpacks by index.
        this(root, mapBindings(null, root, 28, sIncludes, sViewsWithIds));
    }

    private ImageEditOptionsBindingImpl(View root, Object[] bindings) {
        // Arguments are positional: for example slot 16, mapped from mImageLayout, becomes
        // replaceLayout, slot 19 (mTVReplace) becomes replaceText and slot 21 (mVideoLayout)
        // becomes videoLayout.
        super(null, root, 
                (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[11],
                (ImageView) bindings[6],
                (ImageView) bindings[5],
                (ImageView) bindings[9],
                (ImageView) bindings[8],
                (ImageView) bindings[7],
                (BottomMenuToolbarBinding) bindings[13],
                (ImageView) bindings[3],
                (ImageView) bindings[10],
                (ImageView) bindings[4],
                (ConstraintLayout) bindings[16],
                (TextView) bindings[19],
                (ConstraintLayout) bindings[21],
                (View) bindings[15],
                (View) bindings[14]);

        // Clears the tags that mapBindings used to locate these views once they have been found.
        this.alignLayout.setTag(null);
        this.colorLayout.setTag(null);
        this.opacityLayout.setTag(null);
        this.sizeLayout.setTag(null);
        this.textImageView.setTag(null);
        this.boldImageView.setTag(null);
        this.italicImageView.setTag(null);
        this.underlineImageView.setTag(null);

        // Registers the included binding as a child, so its rebind requests are routed through
        // this binding.
        if (this.bottomMenu != null) {
            setContainedBinding(this.bottomMenu);
        }

        this.fontImageView.setTag(null);
        this.alignImageView.setTag(null);
        this.colorImageView.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);

        // Each listener carries an id from 1 to 11 that handleClick receives; all are created
        // before invalidateAll schedules the first rebind, which attaches them.
        this.mCallback7 = new ClickListener(this, 7);
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback10 = new ClickListener(this, 10);
        this.mCallback8 = new ClickListener(this, 8);
        this.mCallback6 = new ClickListener(this, 6);
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback11 = new ClickListener(this, 11);
        this.mCallback9 = new ClickListener(this, 9);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // The bits are read and cleared under the lock, so any bit set during this run
            // triggers another pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass uses a single presenter value.
        ImageEditOptionsPanel p = this.presenter;
        // presenter changed or full rebind
        long presenterFlags = flags & 6;
        // full rebind: attach the click listeners
        if ((flags & 4) != 0) {
            // The listeners never change after construction, so they are attached only on a full
            // rebind; a presenter-only pass with flags 2 leaves them as they are.
            this.alignLayout.setOnClickListener(this.mCallback11);
            this.colorLayout.setOnClickListener(this.mCallback1);
            this.opacityLayout.setOnClickListener(this.mCallback10);
            this.sizeLayout.setOnClickListener(this.mCallback5);
            this.textImageView.setOnClickListener(this.mCallback4);
            this.boldImageView.setOnClickListener(this.mCallback8);
            this.italicImageView.setOnClickListener(this.mCallback7);
            this.underlineImageView.setOnClickListener(this.mCallback6);
            this.fontImageView.setOnClickListener(this.mCallback2);
            this.alignImageView.setOnClickListener(this.mCallback9);
            this.colorImageView.setOnClickListener(this.mCallback3);
        }
        if (presenterFlags != 0) {
            // Example: setPresenter after the first bind gives flags 2, and 2 & 6 is nonzero, so
            // the model is pushed; flags 1 alone, from the bottom menu, skips this step.
            this.bottomMenu.setModel(p);
        }
        // Runs the child's pending bindings within this same pass, so a model just set is applied
        // before this method returns.
        executeBindingsOn(this.bottomMenu);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any bit set or the included bottom menu still has work.
            if (this.dirtyFlags != 0) return true;
        }
        return this.bottomMenu.hasPendingBindings() || false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with the full-rebind bit, which covers everything the
            // smaller bits do.
            this.dirtyFlags = 4;
        }
        // Invalidates the child too, so both bindings are rebuilt in the same rebind.
        this.bottomMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int index) {
        // Local field 0 is the bottom menu binding registered by the base constructor; any other
        // id is ignored and reports no change.
        return (localFieldId != 0) ? false : onChangeBottomMenu((BottomMenuToolbarBinding) obj, index);
    }

    private boolean onChangeBottomMenu(BottomMenuToolbarBinding bottomMenuToolbarBinding, int i) {
        // Only change id 0 sets bit 1 and returns true, which tells ViewDataBinding to schedule a
        // rebind; every other id returns false.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the included binding, so its observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void handleClick(View view, int clickId) {
        // Ids 1 to 11 all forward the clicked view to the presenter's event callback, so the
        // callback has to tell tools apart by the view; any other id falls through with no effect.
        switch (clickId) {
            case 1:
                // The presenter is read at click time, so a click before setPresenter, or after it
                // is set to null, does nothing. The callback must be an ImageEditOptionFragment,
                // or the cast throws ClassCastException.
                ImageEditOptionsPanel p = this.presenter;
                if (p != null) {
                    ((ImageEditOptionFragment) p.getEventCallback()).onClick(view);
                }
                break;
            case 2:
                ImageEditOptionsPanel p2 = this.presenter;
                if (p2 != null) {
                    ((ImageEditOptionFragment) p2.getEventCallback()).onClick(view);
                }
                break;
            case 3:
                ImageEditOptionsPanel p3 = this.presenter;
                if (p3 != null) {
                    ((ImageEditOptionFragment) p3.getEventCallback()).onClick(view);
                }
                break;
            case 4:
                ImageEditOptionsPanel p4 = this.presenter;
                if (p4 != null) {
                    ((ImageEditOptionFragment) p4.getEventCallback()).onClick(view);
                }
                break;
            case 5:
                ImageEditOptionsPanel p5 = this.presenter;
                if (p5 != null) {
                    ((ImageEditOptionFragment) p5.getEventCallback()).onClick(view);
                }
                break;
            case 6:
                ImageEditOptionsPanel p6 = this.presenter;
                if (p6 != null) {
                    ((ImageEditOptionFragment) p6.getEventCallback()).onClick(view);
                }
                break;
            case 7:
                ImageEditOptionsPanel p7 = this.presenter;
                if (p7 != null) {
                    ((ImageEditOptionFragment) p7.getEventCallback()).onClick(view);
                }
                break;
            case 8:
                ImageEditOptionsPanel p8 = this.presenter;
                if (p8 != null) {
                    ((ImageEditOptionFragment) p8.getEventCallback()).onClick(view);
                }
                break;
            case 9:
                ImageEditOptionsPanel p9 = this.presenter;
                if (p9 != null) {
                    ((ImageEditOptionFragment) p9.getEventCallback()).onClick(view);
                }
                break;
            case 10:
                ImageEditOptionsPanel p10 = this.presenter;
                if (p10 != null) {
                    ((ImageEditOptionFragment) p10.getEventCallback()).onClick(view);
                }
                break;
            case 11:
                ImageEditOptionsPanel p11 = this.presenter;
                if (p11 != null) {
                    ((ImageEditOptionFragment) p11.getEventCallback()).onClick(view);
                }
                break;
        }
    }

    @Override
    public final void setPresenter(ImageEditOptionsPanel p) {
        // The field itself is written outside the lock; only the dirty bit is guarded.
        this.presenter = p;
        synchronized (this) {
            // Bit 2 requests a presenter-only pass: executeBindings pushes the presenter to the
            // bottom menu without reattaching the listeners.
            this.dirtyFlags |= 0x2;
        }
        // Notifies property listeners of property id 14 before the rebind is queued.
        notifyPropertyChanged(14);
        requestRebind();
    }
}
