/*
 * Binds the sticker layer menu: four linear-layout items plus an included bottom menu toolbar that
 * receives the LayerOption model. The one-argument constructor maps the layout into twelve slots,
 * passes the needed views to the base class, clears their tags, registers the toolbar as a child
 * binding and creates one ClickListener per item. executeBindings pushes the model to the toolbar
 * and attaches listeners on a full rebind, then runs the toolbar's own bindings. Each item click
 * returns through handleClick and is forwarded, with the clicked view, to the model's click
 * callback.
 */
package app.ui.editor;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.fonts.LayerOption;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;

import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerLayerFragment;

public final class StickerLayerBinding extends AbstractLinearMenuBinding implements ClickHandler {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;

    static {
        // Twelve slots, numbered 0 to 11. The include places the toolbar's binding in slot 6 under
        // the view at slot 1, and viewIdMap adds the views found by id at slots 7 to 11.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        String[] includes1 = {"layout_bottom_menu_toolbar"};
        int[] layouts1 = {LayoutRes.layout_bottom_menu_toolbar};
        includedLayouts.setIncludes(1, includes1, new int[]{6}, layouts1);

        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.viewShadow2, 7);
        viewIdMap.put(ResourceIds.imageView2, 8);
        viewIdMap.put(ResourceIds.imageView3, 9);
        viewIdMap.put(ResourceIds.imageView4, 10);
        viewIdMap.put(ResourceIds.imageView5, 11);
    }

    public final ClickListener callback3;
    public final ClickListener callback4;
    public final ClickListener callback1;
    public final ClickListener callback2;

    /**
     * Starts at -1, but the constructor's invalidateAll call overwrites it with 4 before any pass
     * runs, because field initializers run before the constructor body.
     */
    public long mDirtyFlags = -1L;

    public StickerLayerBinding(View root) {
        // mapBindings returns the views indexed by slot, and the private constructor below unpacks
        // them.
        this(root, mapBindings(null, root, 12, includedLayouts, viewIdMap));
    }

    private StickerLayerBinding(View root, Object[] bindings) {
        // Slots 3, 2, 5 and 4 become the first to fourth items, slot 6 becomes the toolbar binding
        // and slot 7, the viewShadow2 view, becomes the divider. The images in slots 8 to 11 are
        // not kept in any field.
        super(
                null,
                root,
                (BottomMenuToolbarBinding) bindings[6],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[4],
                (View) bindings[7]
        );

        // Makes the toolbar route its rebind requests through this binding, so its pass runs
        // inside executeBindingsOn below.
        if (this.bottomMenu != null) {
            setContainedBinding(this.bottomMenu);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);

        // Clears the tags these views carried for mapping, as was just done for the two constraint
        // layouts.
        this.firstItemLayout.setTag(null);
        this.secondItemLayout.setTag(null);
        this.thirdItemLayout.setTag(null);
        this.fourthItemLayout.setTag(null);

        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);

        // Each listener calls back into handleClick with its own id, from 1 to 4.
        this.callback3 = new ClickListener(this, 3);
        this.callback4 = new ClickListener(this, 4);
        this.callback1 = new ClickListener(this, 1);
        this.callback2 = new ClickListener(this, 2);

        // Sets flag 4 and requests the first pass, which attaches the click listeners.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during the pass
        // sets new bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        LayerOption layerModel = this.menuModel;

        // Mask 6 includes bit 4, so a full rebind passes the model to the toolbar, while a toolbar
        // change alone sets bit 1 and skips this step. After construction the flags are 4, and 4 &
        // 6 = 4, so the model is passed even if it is still null. menuModel is a plain field, so
        // assigning it schedules nothing; a later invalidateAll is what makes the toolbar see it.
        if ((dirtyFlags & 6L) != 0) {
            this.bottomMenu.setModel(layerModel);
        }

        // flag 4 is set by a full rebind, so the listeners are attached only then
        if ((dirtyFlags & 4L) != 0) {
            // Ids are crossed: the first item fires id 2, the second id 1, the third id 4 and the
            // fourth id 3. handleClick treats all four ids alike.
            this.firstItemLayout.setOnClickListener(this.callback2);
            this.secondItemLayout.setOnClickListener(this.callback1);
            this.thirdItemLayout.setOnClickListener(this.callback4);
            this.fourthItemLayout.setOnClickListener(this.callback3);
        }

        // Runs on every pass, after the model was set above, so the toolbar binds the newest
        // model.
        executeBindingsOn(this.bottomMenu);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        // Pending if either this binding or the included toolbar has work.
        return this.bottomMenu.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Invalidates the toolbar as well, so one shared pass rebinds both.
        this.bottomMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included toolbar; any other local id is not observed.
                return setObservedBottomMenuToolbar((BottomMenuToolbarBinding) obj, fieldId);
        }
        return false;
    }

    private boolean setObservedBottomMenuToolbar(BottomMenuToolbarBinding bottomMenuToolbar, int i) {
        switch (i) {
            case 0:
                // Only field id 0 sets bit 1 and returns true so data binding schedules a rebind.
                // Bit 1 lies outside masks 6 and 4, so such a pass only runs the toolbar's
                // bindings.
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so observables inside the toolbar follow the same lifecycle.
        this.bottomMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void handleClick(View view, int id) {
        // Every case does the same thing. With a model set, it casts the model's click callback to
        // StickerLayerFragment and calls onClick with the clicked view, which is how the fragment
        // tells the items apart. A null model drops the click, and a callback of another type
        // makes the cast throw ClassCastException.
        switch (id) {
            case 1: {
                LayerOption layerModel = this.menuModel;
                if (layerModel != null) {
                    ((StickerLayerFragment) layerModel.getClickCallback()).onClick(view);
                    return;
                }
                break;
            }
            case 2: {
                LayerOption layerModel = this.menuModel;
                if (layerModel != null) {
                    ((StickerLayerFragment) layerModel.getClickCallback()).onClick(view);
                    return;
                }
                break;
            }
            case 3: {
                LayerOption layerModel = this.menuModel;
                if (layerModel != null) {
                    ((StickerLayerFragment) layerModel.getClickCallback()).onClick(view);
                    return;
                }
                break;
            }
            case 4: {
                LayerOption layerModel = this.menuModel;
                if (layerModel != null) {
                    ((StickerLayerFragment) layerModel.getClickCallback()).onClick(view);
                }
                break;
            }
        }
    }
}
