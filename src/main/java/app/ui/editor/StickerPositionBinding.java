/*
 * Binds the sticker position panel: six linear-layout buttons, four arrow images, a divider, a
 * shadow view and an included bottom menu toolbar that receives the StickerPositionOption model.
 * The one-argument constructor maps the layout into sixteen slots, hands the views to the base
 * class, clears the mapping tags, registers the toolbar as a child binding and creates six
 * ClickListeners. A full rebind passes the model to the toolbar and attaches one listener per
 * button, then the toolbar's bindings run. Clicks return through handleClick, which forwards them
 * to the model's click callback.
 */
package app.ui.editor;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.fonts.StickerPositionOption;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;

import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerPositionFragment;

public final class StickerPositionBinding extends AbstractStickerPositionBinding implements ClickHandler {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;

    static {
        // Sixteen slots, numbered 0 to 15. The toolbar include goes to slot 8 under the view at
        // slot 1, and viewIdMap adds the views found by id at slots 9 to 15.
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        String[] includes = {"layout_bottom_menu_toolbar"};
        int[] layouts = {LayoutRes.layout_bottom_menu_toolbar};
        includedLayouts.setIncludes(1, includes, new int[]{8}, layouts);

        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.viewShadow2, 9);
        viewIdMap.put(ResourceIds.viewLine, 10);
        viewIdMap.put(ResourceIds.btnBottom, 11);
        viewIdMap.put(ResourceIds.btnTop, 12);
        viewIdMap.put(ResourceIds.btnLeft, 13);
        viewIdMap.put(ResourceIds.btnRight, 14);
        // Slot 15 is mapped but never passed to the base class, so no field keeps that view.
        viewIdMap.put(ResourceIds.guideline18, 15);
    }

    public final ClickListener callback6;
    public final ClickListener callback4;
    public final ClickListener callback5;
    public final ClickListener callback2;
    public final ClickListener callback3;
    public final ClickListener callback1;

    /**
     * The -1 is replaced by 4 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public StickerPositionBinding(View root) {
        // mapBindings collects the tagged and id-mapped views into a 16-element array that the
        // private constructor unpacks by slot.
        this(root, mapBindings(null, root, 16, includedLayouts, viewIdMap));
    }

    private StickerPositionBinding(View root, Object[] bindings) {
        // Slots map to fields as follows: 11 moveDownArrow, 13 moveLeftArrow, 14 moveRightArrow,
        // 12 moveUpArrow, 8 toolbar, 6 alignBottomButton, 5 centerHorizontalButton, 3
        // alignLeftButton, 4 centerVerticalButton, 7 alignRightButton, 2 alignTopButton, 10
        // dividerLine, 9 shadowView. Changing the layout's ids or tags shifts these slots and
        // breaks the casts.
        super(
                null,
                root,
                (ImageView) bindings[11],
                (ImageView) bindings[13],
                (ImageView) bindings[14],
                (ImageView) bindings[12],
                (BottomMenuToolbarBinding) bindings[8],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[2],
                (View) bindings[10],
                (View) bindings[9]
        );
        // Registers the toolbar as a child binding, so its rebind requests flow through this
        // binding.
        if (this.bottomMenu != null) {
            setContainedBinding(this.bottomMenu);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);

        // The six buttons sit at tagged slots 2 to 7, and clearing their tags completes the
        // mapping.
        this.alignBottomButton.setTag(null);
        this.centerHorizontalButton.setTag(null);
        this.alignLeftButton.setTag(null);
        this.centerVerticalButton.setTag(null);
        this.alignRightButton.setTag(null);
        this.alignTopButton.setTag(null);

        // Stores this binding on the root view so it can be looked up from there.
        setRootTag(root);

        // One listener per id from 1 to 6; each calls back into handleClick with its id.
        this.callback6 = new ClickListener(this, 6);
        this.callback4 = new ClickListener(this, 4);
        this.callback5 = new ClickListener(this, 5);
        this.callback2 = new ClickListener(this, 2);
        this.callback3 = new ClickListener(this, 3);
        this.callback1 = new ClickListener(this, 1);

        // Triggers the first pass with flag 4, so executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Taking and resetting the flags under the lock means a change during the pass sets fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        StickerPositionOption positionModel = this.positionModel;

        // Bits 2 and 4 pass the model on. After construction the flags are 4, and 4 & 6 = 4, so
        // the toolbar gets positionModel even if it is still null. positionModel is a plain field,
        // so assigning it triggers nothing; a later invalidateAll makes the toolbar see it.
        if ((dirtyFlags & 6L) != 0) {
            this.bottomMenu.setModel(positionModel);
        }

        // flag 4 is set by a full rebind, so the listeners are attached only then
        if ((dirtyFlags & 4L) != 0) {
            // Mapping between views and ids is not ordered; for example, alignTopButton fires id 1
            // and alignRightButton fires id 6.
            this.alignBottomButton.setOnClickListener(this.callback5);
            this.centerHorizontalButton.setOnClickListener(this.callback4);
            this.alignLeftButton.setOnClickListener(this.callback2);
            this.centerVerticalButton.setOnClickListener(this.callback3);
            this.alignRightButton.setOnClickListener(this.callback6);
            this.alignTopButton.setOnClickListener(this.callback1);
        }

        // Runs after setModel, so the toolbar binds the newest model in the same pass.
        executeBindingsOn(this.bottomMenu);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        // Checks the toolbar too, because its pass runs within this one.
        return this.bottomMenu.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // The toolbar is invalidated as well, so one rebind refreshes both.
        this.bottomMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the toolbar binding; other local ids are ignored.
                return setObservedBottomMenuToolbar((BottomMenuToolbarBinding) obj, fieldId);
        }
        return false;
    }

    private boolean setObservedBottomMenuToolbar(BottomMenuToolbarBinding bottomMenuToolbar, int i) {
        switch (i) {
            case 0:
                // Only field id 0 sets bit 1, and returning true asks data binding for a rebind.
                // Bit 1 is outside masks 6 and 4, so such a pass only runs the toolbar's bindings.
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
        // Forwards the owner, so the toolbar's observables follow the same lifecycle.
        this.bottomMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void handleClick(View view, int id) {
        // All six cases are identical. With a model set, the click callback is cast to
        // StickerPositionFragment and given the clicked view, so the fragment tells buttons apart
        // by view, not by id. A null model drops the click, and a callback of another type makes
        // the cast throw ClassCastException.
        switch (id) {
            case 1: {
                StickerPositionOption positionModel = this.positionModel;
                if (positionModel != null) {
                    ((StickerPositionFragment) positionModel.getClickCallback()).onClick(view);
                    return;
                }
                break;
            }
            case 2: {
                StickerPositionOption positionModel = this.positionModel;
                if (positionModel != null) {
                    ((StickerPositionFragment) positionModel.getClickCallback()).onClick(view);
                    return;
                }
                break;
            }
            case 3: {
                StickerPositionOption positionModel = this.positionModel;
                if (positionModel != null) {
                    ((StickerPositionFragment) positionModel.getClickCallback()).onClick(view);
                    return;
                }
                break;
            }
            case 4: {
                StickerPositionOption positionModel = this.positionModel;
                if (positionModel != null) {
                    ((StickerPositionFragment) positionModel.getClickCallback()).onClick(view);
                    return;
                }
                break;
            }
            case 5: {
                StickerPositionOption positionModel = this.positionModel;
                if (positionModel != null) {
                    ((StickerPositionFragment) positionModel.getClickCallback()).onClick(view);
                    return;
                }
                break;
            }
            case 6: {
                StickerPositionOption positionModel = this.positionModel;
                if (positionModel != null) {
                    ((StickerPositionFragment) positionModel.getClickCallback()).onClick(view);
                }
                break;
            }
        }
    }
}
