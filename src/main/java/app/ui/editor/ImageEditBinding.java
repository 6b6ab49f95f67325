/*
 * Binds the image-edit options panel. The constructor takes the views out of the inflated layout,
 * including an included bottom toolbar binding, and creates eleven click listeners for them. Every
 * click, whatever its id, goes with the clicked view to the presenter's event callback, which must
 * be an ImageEditOptionFragment, so the fragment tells the buttons apart by view. Dirty bits drive
 * executeBindings: bit 4 from invalidateAll attaches the listeners, bit 2 from setPresenter (or 4)
 * pushes the presenter into the toolbar, and bit 1 is raised when the toolbar reports a change.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.ViewDataBinding.IncludedLayouts;
import app.fonts.ImageEditOptionsPanel;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import androidx.databinding.ViewDataBinding;

import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment;

public final class ImageEditBinding extends ImageEditOptionsBindingBase implements ClickHandler {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    public final ClickListener mCallback3x;
    public final ClickListener mCallback5;
    public final ClickListener mCallback3;
    public final ClickListener mCallback2;
    public final ClickListener mCallback11;
    public final ClickListener mCallback7;
    public final ClickListener mCallback9;
    public final ClickListener mCallback6;
    public final ClickListener mCallback10;
    public final ClickListener mCallback8;
    public final ClickListener mCallback4;
    public long dirtyFlags = -1L;

    static {
        // The layout has 28 binding slots; slot 1 holds an included layout_bottom_menu_toolbar,
        // whose binding is stored in slot 13.
        sIncludes = new IncludedLayouts(28);
        sIncludes.setIncludes(1, new String[]{"layout_bottom_menu_toolbar"},
                new int[]{13}, new int[]{LayoutRes.layout_bottom_menu_toolbar});

        // Views without binding tags are found by resource id and placed in slots 14 to 27.
        sViewsWithIds = new SparseIntArray();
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

    public ImageEditBinding(View root) {
        this(root, mapBindings(root, 28, sIncludes, sViewsWithIds));
    }

    private ImageEditBinding(View root, Object[] bindings) {
        // Slots are handed to the base class by position, and bindings[13] is the toolbar binding
        // rather than a view. Moving an argument here binds the wrong view to a field with no
        // compile error whenever both share a type.
        super(null, root,
                (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[11],
                (ImageView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[9], (ImageView) bindings[8],
                (ImageView) bindings[7], (BottomMenuToolbarBinding) bindings[13],
                (ImageView) bindings[3], (ImageView) bindings[10], (ImageView) bindings[4], (ConstraintLayout) bindings[16],
                (TextView) bindings[19], (ConstraintLayout) bindings[21], (View) bindings[15], (View) bindings[14]);

        alignLayout.setTag(null);
        colorLayout.setTag(null);
        opacityLayout.setTag(null);
        sizeLayout.setTag(null);
        textImageView.setTag(null);
        boldImageView.setTag(null);
        italicImageView.setTag(null);
        underlineImageView.setTag(null);
        // the included toolbar binding reports its changes to this binding
        ViewDataBinding included = bottomMenu;
        if (included != null) {
            setContainedBinding(included);
        }
        replaceLayout.setTag(null);
        fontImageView.setTag(null);
        alignImageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        setRootTag(root);

        // Field names and ids do not match: mCallback3x has id 3, mCallback2 id 1, mCallback3 id
        // 11, and so on. Since handleClick does the same thing for every id, the ids only matter
        // if the cases are made to differ.
        mCallback3x = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 1);
        mCallback3 = new ClickListener(this, 11);
        mCallback4 = new ClickListener(this, 9);
        mCallback5 = new ClickListener(this, 5);
        mCallback6 = new ClickListener(this, 6);
        mCallback7 = new ClickListener(this, 4);
        mCallback8 = new ClickListener(this, 2);
        mCallback9 = new ClickListener(this, 10);
        mCallback10 = new ClickListener(this, 8);
        mCallback11 = new ClickListener(this, 7);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        long flag;
        // Copying and clearing under the lock lets a change that arrives mid-pass set new bits for
        // the next pass.
        synchronized (this) { flag = dirtyFlags; dirtyFlags = 0; }
        // Read once so the toolbar is given a single presenter value throughout this pass.
        app.fonts.ImageEditOptionsPanel panel = presenter;
        boolean dirty1 = (4L & flag) != 0;
        // Mask 6 covers bit 2 from setPresenter and bit 4 from invalidateAll, so a full rebind
        // also pushes the presenter, possibly null, into the toolbar.
        boolean dirty2 = (6L & flag) != 0;
        if (dirty1) {
            alignLayout.setOnClickListener(this.mCallback3);
            colorLayout.setOnClickListener(this.mCallback2);
            opacityLayout.setOnClickListener(this.mCallback9);
            sizeLayout.setOnClickListener(this.mCallback5);
            textImageView.setOnClickListener(this.mCallback7);
            boldImageView.setOnClickListener(this.mCallback10);
            italicImageView.setOnClickListener(this.mCallback11);
            underlineImageView.setOnClickListener(this.mCallback6);
            replaceLayout.setOnClickListener(this.mCallback8);
            fontImageView.setOnClickListener(this.mCallback4);
            alignImageView.setOnClickListener(this.mCallback3x);
        }
        if (dirty2) {
            bottomMenu.setModel(panel);
        }
        // Runs on every pass, not only when bits are set, so the toolbar's own pending changes,
        // including those that raised bit 1 through onChangeBottomMenu, are applied here.
        bottomMenu.executePendingBindings();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) { if (dirtyFlags != 0) return true; }
        // Also true while the toolbar binding has pending work, so the outer pass is what drives
        // the included binding.
        if (bottomMenu.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) { dirtyFlags = 4L; }
        // Invalidating the toolbar as well makes the next pass redo its bindings along with this
        // one's.
        bottomMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the toolbar binding registered by setContainedBinding in the
                // constructor.
                return onChangeBottomMenu((BottomMenuToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomMenu(BottomMenuToolbarBinding object, int fieldId) {
        // Only field id 0 raises bit 1; any other field id from the toolbar is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar receives the same owner, so anything lifecycle-aware it binds follows the
        // same lifecycle.
        bottomMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void handleClick(android.view.View sourceView, int id) {
        // Every case does the same thing. A null presenter drops the click, and getEventCallback
        // must return an ImageEditOptionFragment or the cast throws ClassCastException.
        switch (id) {
            case 1: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 2: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 3: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 4: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 5: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 6: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 7: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 8: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 9: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 10: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
            case 11: {
                app.fonts.ImageEditOptionsPanel panel = presenter;
                if (panel != null) {
                    ((ImageEditOptionFragment) panel.getEventCallback()).onClick(sourceView);
                }
                break;
            }
        }
    }
    @Override
    public final void setPresenter(app.fonts.ImageEditOptionsPanel presenter) {
        // Sets bit 2, which executeBindings turns into a setModel call on the toolbar;
        // notifyPropertyChanged(14) tells observers of this binding about the change.
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
}
