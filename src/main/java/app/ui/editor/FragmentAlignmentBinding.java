/*
 * Binds an alignment and bullet options panel to the LiveData held by an
 * AlignmentOptionsViewModel. The constructor maps the inflated view tree into 53 slots, clears the
 * binding tags, creates 19 click listeners and calls invalidateAll. When an observed LiveData
 * changes, onFieldChange ORs a bit into dirtyFlagsLow under the object lock. executeBindings then
 * takes and clears those bits, re-reads only the LiveData whose bits are set, and pushes
 * drawables, tints, tags and visibility to the views. Clicks on the wired views reach handleClick,
 * which passes the view on to the fragment returned by the view model. The included toolbar
 * binding (itemBinding) is invalidated, given the lifecycle owner and model, and executed together
 * with this one.
 */
package app.ui.editor;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import adapters.TintAdapter;
import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AlignmentFragment;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.ViewDataBinding;
import app.fonts.AlignmentOptionsViewModel;
import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.results.ResultUtils;

public final class FragmentAlignmentBinding extends OptionsBinding implements ClickHandler {

    /**
     * Describes the included layouts for mapBindings: its size of 53 must match the slot count
     * passed in the constructor, or the included binding would not get a slot.
     */
    public static final IncludedLayouts sIncludes;
    /**
     * Maps view IDs of views that carry no binding expression to fixed slots 41 to 52 in the
     * bindings array, so the constructor can cast them by index.
     */
    public static final SparseIntArray sViewIdToIndex;

    static {
        // The capacity 53 equals the bindings array length; slots 0 to 39 come from tagged views,
        // slot 40 from the include, and slots 41 to 52 from the ID map below.
        sIncludes = new IncludedLayouts(53);
        // The view in slot 1 includes layout_bottom_menu_toolbar, and its binding is stored in
        // slot 40, which the constructor casts to BrushHeaderBinding and passes as the item
        // binding.
        sIncludes.setIncludes(
                1,
                new String[]{"layout_bottom_menu_toolbar"},
                new int[]{40},
                new int[]{LayoutRes.layout_bottom_menu_toolbar});
        // Each ID put here must be unique and point to a slot not used by a tagged view, otherwise
        // two views would be cast from the same array entry.
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(ResourceIds.viewShadow1, 41);
        sViewIdToIndex.put(ResourceIds.viewLine, 42);
        sViewIdToIndex.put(ResourceIds.radioGroup, 43);
        sViewIdToIndex.put(ResourceIds.formatRadioButton, 44);
        sViewIdToIndex.put(ResourceIds.alignmentRadioButton, 45);
        sViewIdToIndex.put(ResourceIds.bulletsRadioButton, 46);
        sViewIdToIndex.put(ResourceIds.mCLFormat, 47);
        sViewIdToIndex.put(ResourceIds.mCLAlignment, 48);
        sViewIdToIndex.put(ResourceIds.mCLBullets, 49);
        sViewIdToIndex.put(ResourceIds.iv_permiu, 50);
        sViewIdToIndex.put(ResourceIds.guideline13, 51);
        sViewIdToIndex.put(ResourceIds.guideline14, 52);
    }

    /**
     * One listener per click id from 1 to 19. Each is built with this binding as handler and is
     * attached to a view only in the full-invalidate pass of executeBindings.
     */
    public final ClickListener clickListener6;
    public final ClickListener clickListener4;
    public final ClickListener clickListener16;
    public final ClickListener clickListener5;
    public final ClickListener clickListener2;
    public final ClickListener clickListener14;
    public final ClickListener clickListener15;
    public final ClickListener clickListener3;
    public final ClickListener clickListener12;
    public final ClickListener clickListener13;
    public final ClickListener clickListener1;
    public final ClickListener clickListener9;
    public final ClickListener clickListener11;
    public final ClickListener clickListener10;
    public final ClickListener clickListener7;
    public final ClickListener clickListener19;
    public final ClickListener clickListener8;
    public final ClickListener clickListener17;
    public final ClickListener clickListener18;
    /**
     * Bullet icons read from slots 18, 21, 24 and so on up to 39. Only their visibility is bound,
     * driven by the pending state in executeBindings.
     */
    public final ImageView bulletIcon1;
    public final ImageView bulletIcon2;
    public final ImageView bulletIcon3;
    public final ImageView bulletIcon4;
    public final ImageView bulletIcon5;
    public final ImageView bulletIcon6;
    public final ImageView bulletIcon7;
    public final ImageView bulletIcon8;
    /**
     * Both words start with every bit set, so the binding counts as pending until invalidateAll
     * replaces dirtyFlagsLow with 0x200. Only dirtyFlagsLow bits are read when bindings run.
     * dirtyFlagsHigh is only reset.
     */
    public long dirtyFlagsLow = -1L;
    public long dirtyFlagsHigh = -1L;

    /**
     * Public entry point: mapBindings walks the root view and fills a 53-slot array, using the
     * tags on bound views, the include table and the ID map above.
     */
    public FragmentAlignmentBinding(View root) {
        this(root, ViewDataBinding.mapBindings(root, 53, sIncludes, sViewIdToIndex));
    }

    /**
     * Slot order in this super call must match the view order the superclass constructor expects.
     * A wrong index gives a ClassCastException or a view bound to the wrong field.
     */
    private FragmentAlignmentBinding(View root, Object[] bindings) {
        super(null, root, ((RadioButton) bindings[45]),
                ((ConstraintLayout) bindings[14]), ((ConstraintLayout) bindings[16]), ((ConstraintLayout) bindings[19]), ((ConstraintLayout) bindings[22]), ((ConstraintLayout) bindings[25]),
                ((ConstraintLayout) bindings[28]), ((ConstraintLayout) bindings[31]), ((ConstraintLayout) bindings[34]), ((ConstraintLayout) bindings[37]), ((ImageView) bindings[2]),
                ((ImageView) bindings[7]), ((ConstraintLayout) bindings[12]), ((ConstraintLayout) bindings[10]), ((ImageView) bindings[6]), ((ImageView) bindings[9]),
                ((ImageView) bindings[8]), ((ImageView) bindings[5]), ((BrushHeaderBinding) bindings[40]), ((ImageView) bindings[3]), ((ImageView) bindings[4]),
                ((ConstraintLayout) bindings[48]), ((ConstraintLayout) bindings[49]), ((ConstraintLayout) bindings[47]), ((RadioGroup) bindings[43]),
                ((ImageView) bindings[15]), ((ImageView) bindings[17]), ((ImageView) bindings[20]), ((ImageView) bindings[23]), ((ImageView) bindings[26]),
                ((ImageView) bindings[29]), ((ImageView) bindings[32]), ((ImageView) bindings[35]), ((ImageView) bindings[38]), ((ImageView) bindings[13]),
                ((ImageView) bindings[11]), ((View) bindings[42]), ((View) bindings[41]));
        final RadioButton bulletsRadioButton = ((RadioButton) bindings[46]);
        final RadioButton formatRadioButton = ((RadioButton) bindings[44]);
        final Guideline guideline13 = ((Guideline) bindings[51]);
        final Guideline guideline14 = ((Guideline) bindings[52]);
        final ImageView ivPermiu = ((ImageView) bindings[50]);
        // Clears the layout tags that mapBindings used to locate each bound view, so the tags are
        // free for later values such as the style strings set in executeBindings.
        containerOne.setTag(null);
        containerTwo.setTag(null);
        containerThree.setTag(null);
        containerFour.setTag(null);
        containerFive.setTag(null);
        containerSix.setTag(null);
        containerSeven.setTag(null);
        containerEight.setTag(null);
        containerNine.setTag(null);
        iconOne.setTag(null);
        iconTwo.setTag(null);
        containerTen.setTag(null);
        containerEleven.setTag(null);
        iconThree.setTag(null);
        iconFour.setTag(null);
        iconFive.setTag(null);
        iconSix.setTag(null);
        // Links the included toolbar binding to this one, so its state is handled together with
        // this binding's.
        if (itemBinding != null) {
            setContainedBinding(itemBinding);
        }
        iconSeven.setTag(null);
        iconEight.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        // The bullet icons are kept in fields of this class rather than passed to the superclass.
        // Each must be assigned before its tag is cleared.
        this.bulletIcon1 = ((ImageView) bindings[18]);
        this.bulletIcon1.setTag(null);
        this.bulletIcon2 = ((ImageView) bindings[21]);
        this.bulletIcon2.setTag(null);
        this.bulletIcon3 = ((ImageView) bindings[24]);
        this.bulletIcon3.setTag(null);
        this.bulletIcon4 = ((ImageView) bindings[27]);
        this.bulletIcon4.setTag(null);
        this.bulletIcon5 = ((ImageView) bindings[30]);
        this.bulletIcon5.setTag(null);
        this.bulletIcon6 = ((ImageView) bindings[33]);
        this.bulletIcon6.setTag(null);
        this.bulletIcon7 = ((ImageView) bindings[36]);
        this.bulletIcon7.setTag(null);
        this.bulletIcon8 = ((ImageView) bindings[39]);
        this.bulletIcon8.setTag(null);
        iconNine.setTag(null);
        iconTen.setTag(null);
        iconEleven.setTag(null);
        iconTwelve.setTag(null);
        iconThirteen.setTag(null);
        iconFourteen.setTag(null);
        iconFifteen.setTag(null);
        iconSixteen.setTag(null);
        iconSeventeen.setTag(null);
        iconEighteen.setTag(null);
        iconNineteen.setTag(null);
        // Marks the root view as owned by this binding, so it can be found again from the view.
        setRootTag(root);
        // listeners
        clickListener6 = new ClickListener(this, 6);
        // Each listener gets a distinct id. handleClick treats ids 1 to 19 the same way, so the
        // numbers only need to stay inside that range.
        clickListener4 = new ClickListener(this, 4);
        clickListener16 = new ClickListener(this, 16);
        clickListener5 = new ClickListener(this, 5);
        clickListener2 = new ClickListener(this, 2);
        clickListener14 = new ClickListener(this, 14);
        clickListener15 = new ClickListener(this, 15);
        clickListener3 = new ClickListener(this, 3);
        clickListener12 = new ClickListener(this, 12);
        clickListener13 = new ClickListener(this, 13);
        clickListener1 = new ClickListener(this, 1);
        clickListener9 = new ClickListener(this, 9);
        clickListener11 = new ClickListener(this, 11);
        clickListener10 = new ClickListener(this, 10);
        clickListener7 = new ClickListener(this, 7);
        clickListener19 = new ClickListener(this, 19);
        clickListener8 = new ClickListener(this, 8);
        clickListener17 = new ClickListener(this, 17);
        clickListener18 = new ClickListener(this, 18);
        // Must run after every view and listener field is set: it sets the 0x200 bit and requests
        // a rebind, and that first pass attaches the listeners and fills every bound value.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own flags are checked under the same lock the change handlers use, so a bit set from
        // another thread is not missed.
        synchronized (this) {
            if (dirtyFlagsLow != 0) {
                return true;
            }
            if (dirtyFlagsHigh != 0) {
                return true;
            }
        }
        // Even with no local bits set, the included binding's pending work keeps this binding
        // pending.
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // 512 is 0x200, the bit included in every mask that executeBindings checks. A full
        // invalidate therefore recomputes every block, including the listener wiring that only
        // 0x200 triggers.
        synchronized (this) {
            dirtyFlagsLow = 512;
            dirtyFlagsHigh = 0;
        }
        // Invalidates the included binding as well, so a full rebind also refreshes the toolbar.
        itemBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the id given to
     * updateLiveDataRegistration in executeBindings. For example, id 0 (numberLabel) leads to bit
     * 0x1, and id 6 (alignmentEnabled) to bit 0x40. Returning true asks for a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids without a case return false, so they leave the dirty flags untouched and request no
        // rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeIsVisible(fieldId);
            }
            case 1: {
                return onChangeFormatSelected(fieldId);
            }
            case 2: {
                return onChangeAlignment(fieldId);
            }
            case 3: {
                return onChangeIsItalic(fieldId);
            }
            case 4: {
                return onChangeNumberSelected(fieldId);
            }
            case 5: {
                return onChangeBulletsSelected(fieldId);
            }
            // Id 6 is alignmentEnabled and is handled inline. Bit 0x40 selects the 0x2c0 block
            // that tints iconSeven.
            case 6: {
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlagsLow |= 0x40L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Passes the same lifecycle owner to the included binding so that its LiveData is observed
     * under the same lifecycle as this binding's.
     */
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.itemBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Receives the id of the ClickListener that fired. All 19 ids share one path, so the receiving
     * fragment must tell the source apart from the view argument.
     */
    @Override
    public final void handleClick(View view, int id) {
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19: {
                // The field is copied to a local once, so the null check and the call use the same
                // reference. With no view model set, the click is dropped.
                AlignmentOptionsViewModel callback = this.callback;
                if (callback != null) {
                    ((AlignmentFragment) callback.getClickEventCallback()).onClick(view);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Bit 0x4 is set only when fieldId is 0, the id for a change to the whole observed object.
     * Other field ids return false and change nothing.
     */
    public final boolean onChangeAlignment(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlagsLow |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local id 5 (centerLabel). Bit 0x20 selects the 0x2a0 block that re-reads the
     * label and re-tags iconTwo, iconThree and iconFive.
     */
    public final boolean onChangeBulletsSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlagsLow |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local id 4 (selectedAlignment). Bit 0x10 selects the 0x290 block that re-tints
     * iconOne.
     */
    public final boolean onChangeNumberSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlagsLow |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local id 1 (underlineEnabled). Bit 0x2 selects the 0x282 block that swaps the
     * image of iconSix.
     */
    public final boolean onChangeFormatSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlagsLow |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local id 0 (numberLabel). Bit 0x1 selects the 0x281 block that recomputes the
     * background, tint and tag of all twelve bullet-style icons.
     */
    public final boolean onChangeIsVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlagsLow |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local id 3 (italicEnabled). Bit 0x8 selects the 0x288 block that re-tints
     * iconEight.
     */
    public final boolean onChangeIsItalic(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlagsLow |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: compute values for each dirty group, then apply them to views under the
     * same masks. Each mask is 0x200 (full invalidate) plus 0x80 plus one change bit, so a single
     * LiveData change redoes only its own group.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes the flags and clears them in one locked step. Changes that arrive while views are
        // being updated set fresh bits and are handled in the next pass, not lost.
        synchronized (this) {
            dirtyFlags = dirtyFlagsLow;
            dirtyFlagsLow = 0;
            dirtyFlagsHigh = 0;
        }
        // The view model and pending state are read once, so every block in this pass sees the
        // same objects even if the fields change meanwhile.
        final AlignmentOptionsViewModel callback = this.callback;
        final Boolean pendingState = this.pendingState;
        // Values stay null or 0 when their block is skipped. The apply step uses the same masks,
        // so these defaults are never pushed to a view.
        String bulletStyle = null;
        String centerLabelValue = null;
        Drawable numberBackground = null;
        Drawable bullet1Background = null;
        Drawable bullet2Background = null;
        Drawable bullet3Background = null;
        Drawable bullet4Background = null;
        Drawable bullet5Background = null;
        Drawable bullet6Background = null;
        Drawable bullet7Background = null;
        Drawable bullet8Background = null;
        Drawable bullet9Background = null;
        Drawable checkBackground = null;
        Drawable starBackground = null;
        Drawable underlineDrawable = null;
        int numberTint = 0;
        int bullet1Tint = 0;
        int bullet2Tint = 0;
        int bullet3Tint = 0;
        int bullet4Tint = 0;
        int bullet5Tint = 0;
        int bullet6Tint = 0;
        int bullet7Tint = 0;
        int bullet8Tint = 0;
        int bullet9Tint = 0;
        int checkTint = 0;
        int starTint = 0;
        int italicTint = 0;
        int selectedAlignmentTint = 0;
        int alignmentEnabledTint = 0;
        int bulletIconVisibility = 0;
        // 0x2fb is the union of every value mask except 0x300. If only 0x100 is set, the whole
        // LiveData section is skipped.
        if (((dirtyFlags & 0x2fbL) != 0)) {
            // Example: numberLabel emits, so dirtyFlags is 0x1. Then 0x1 & 0x281 is non-zero and
            // this block runs, while 0x1 & 0x282 is 0 and the underline block is skipped.
            if (((dirtyFlags & 0x281L) != 0)) {
                androidx.lifecycle.MutableLiveData numberLabel = null;
                if ((callback) != null) {
                    numberLabel = callback.numberLabel;
                }
                // Registers numberLabel under local id 0, replacing any earlier registration for
                // that id. Passing null, when there is no view model, drops the observation.
                updateLiveDataRegistration(0, numberLabel);

                // A null LiveData or a null value leaves bulletStyle null. Every comparison below
                // is then false, and all twelve icons take the unselected look.
                if (numberLabel != null) {
                    bulletStyle = (String) numberLabel.getValue();
                }

                // the selected style is compared by reference
                final boolean isBullet6 = (bulletStyle == "bullet6");
                final boolean isBullet9 = (bulletStyle == "bullet9");
                final boolean isBullet2 = (bulletStyle == "bullet2");
                final boolean isBullet5 = (bulletStyle == "bullet5");
                final boolean isCheck = (bulletStyle == "check");
                final boolean isBullet1 = (bulletStyle == "bullet1");
                final boolean isStar = (bulletStyle == "star");
                final boolean isBullet8 = (bulletStyle == "bullet8");
                final boolean isBullet4 = (bulletStyle == "bullet4");
                final boolean isBullet7 = (bulletStyle == "bullet7");
                final boolean isNumber = (bulletStyle == "number");
                final boolean isBullet3 = (bulletStyle == "bullet3");

                if ((dirtyFlags & 0x281L) != 0) {
                    if (isBullet6) {
                        dirtyFlags |= 0x80000000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isBullet9) {
                        dirtyFlags |= 0x88000000L;
                    } else {
                        dirtyFlags |= 0x44000000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isBullet2) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isBullet5) {
                        dirtyFlags |= 0x800000000000800L;
                    } else {
                        dirtyFlags |= 0x400000000000400L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isCheck) {
                        dirtyFlags |= 0x800800000L;
                    } else {
                        dirtyFlags |= 0x400400000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isBullet1) {
                        dirtyFlags |= 0x200800000000000L;
                    } else {
                        dirtyFlags |= 0x100400000000000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isStar) {
                        dirtyFlags |= 0xa000000000L;
                    } else {
                        dirtyFlags |= 0x5000000000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isBullet8) {
                        dirtyFlags |= 0x80000200000L;
                    } else {
                        dirtyFlags |= 0x40000100000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isBullet4) {
                        dirtyFlags |= 0x2000000020000000L;
                    } else {
                        dirtyFlags |= 0x1000000010000000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isBullet7) {
                        dirtyFlags |= 0x20000000008000L;
                    } else {
                        dirtyFlags |= 0x10000000004000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isNumber) {
                        dirtyFlags |= 0x200002000000L;
                    } else {
                        dirtyFlags |= 0x100001000000L;
                    }
                }
                if (((dirtyFlags & 0x281L) != 0)) {
                    if (isBullet3) {
                        dirtyFlags |= 0x8000000200000000L;
                    } else {
                        dirtyFlags |= 0x4000000100000000L;
                    }
                }

                // For each style, a match gives ic_font_round with a colorPrimary tint and a miss
                // gives ic_font_round_unselect with a black tint. At most one icon can match,
                // since bulletStyle is compared against twelve distinct strings.
                bullet6Background = ResultUtils.getDrawable(iconFourteen.getContext(),
                        isBullet6 ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                bullet6Tint = getColorFromResource(iconFourteen, isBullet6 ? ColorRes.colorPrimary : ColorRes.black);
                bullet9Tint = getColorFromResource(iconSeventeen, isBullet9 ? ColorRes.colorPrimary : ColorRes.black);
                bullet9Background = ResultUtils.getDrawable(iconSeventeen.getContext(),
                        isBullet9 ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                bullet2Tint = getColorFromResource(iconTen, isBullet2 ? ColorRes.colorPrimary : ColorRes.black);
                bullet2Background = ResultUtils.getDrawable(iconTen.getContext(),
                        isBullet2 ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                bullet5Background = ResultUtils.getDrawable(iconThirteen.getContext(),
                        isBullet5 ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                bullet5Tint = getColorFromResource(iconThirteen, isBullet5 ? ColorRes.colorPrimary : ColorRes.black);
                checkTint = getColorFromResource(iconEighteen, isCheck ? ColorRes.colorPrimary : ColorRes.black);
                checkBackground = ResultUtils.getDrawable(iconEighteen.getContext(),
                        isCheck ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                bullet1Tint = getColorFromResource(iconNine, isBullet1 ? ColorRes.colorPrimary : ColorRes.black);
                bullet1Background = ResultUtils.getDrawable(iconNine.getContext(),
                        isBullet1 ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                starTint = getColorFromResource(iconNineteen, isStar ? ColorRes.colorPrimary : ColorRes.black);
                starBackground = ResultUtils.getDrawable(iconNineteen.getContext(),
                        isStar ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                bullet8Background = ResultUtils.getDrawable(iconSixteen.getContext(),
                        isBullet8 ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                bullet8Tint = getColorFromResource(iconSixteen, isBullet8 ? ColorRes.colorPrimary : ColorRes.black);
                bullet4Tint = getColorFromResource(iconTwelve, isBullet4 ? ColorRes.colorPrimary : ColorRes.black);
                bullet4Background = ResultUtils.getDrawable(iconTwelve.getContext(),
                        isBullet4 ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                bullet7Tint = getColorFromResource(iconFifteen, isBullet7 ? ColorRes.colorPrimary : ColorRes.black);
                bullet7Background = ResultUtils.getDrawable(iconFifteen.getContext(),
                        isBullet7 ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                numberBackground = ResultUtils.getDrawable(iconFour.getContext(),
                        isNumber ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
                numberTint = getColorFromResource(iconFour, isNumber ? ColorRes.colorPrimary : ColorRes.black);
                bullet3Tint = getColorFromResource(iconEleven, isBullet3 ? ColorRes.colorPrimary : ColorRes.black);
                bullet3Background = ResultUtils.getDrawable(iconEleven.getContext(),
                        isBullet3 ? DrawableIds.ic_font_round : DrawableIds.ic_font_round_unselect);
            }
            // Runs on 0x2 (local id 1), 0x80 or a full invalidate.
            if (((dirtyFlags & 0x282L) != 0)) {
                androidx.lifecycle.MutableLiveData underlineEnabled = null;
                if ((callback) != null) {
                    underlineEnabled = callback.underlineEnabled;
                }
                // Registered under id 1, so its changes come back to onFieldChange case 1.
                updateLiveDataRegistration(1, underlineEnabled);

                // safeUnbox turns a null Boolean into false, so a missing model or value shows
                // ic_unselect_alphabet.
                final boolean underlineEnabledBoolean = safeUnbox(underlineEnabled != null ? (Boolean) underlineEnabled.getValue() : null);
                if (((dirtyFlags & 0x282L) != 0)) {
                    if (underlineEnabledBoolean) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                underlineDrawable = underlineEnabledBoolean
                        ? ResultUtils.getDrawable(iconSix.getContext(), DrawableIds.ic_select_alphabet)
                        : ResultUtils.getDrawable(iconSix.getContext(), DrawableIds.ic_unselect_alphabet);
            }
            // Runs on 0x8 (local id 3), 0x80 or a full invalidate.
            if (((dirtyFlags & 0x288L) != 0)) {
                androidx.lifecycle.MutableLiveData isItalic = null;
                if ((callback) != null) {
                    isItalic = callback.italicEnabled;
                }
                // Local id 3 routes changes to onChangeIsItalic, which sets the 0x8 bit this block
                // tests.
                updateLiveDataRegistration(3, isItalic);

                final boolean isItalicBoolean = safeUnbox(isItalic != null ? (Boolean) isItalic.getValue() : null);
                if (((dirtyFlags & 0x288L) != 0)) {
                    if (isItalicBoolean) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                italicTint = isItalicBoolean ? getColorFromResource(iconEight, ColorRes.colorPrimary) : getColorFromResource(iconEight, ColorRes.black);
            }
            // Runs on 0x10 (local id 4), 0x80 or a full invalidate.
            if (((dirtyFlags & 0x290L) != 0)) {
                androidx.lifecycle.MutableLiveData selectedAlignment = null;
                if ((callback) != null) {
                    selectedAlignment = callback.selectedAlignment;
                }
                // Local id 4 routes changes to onChangeNumberSelected, which sets 0x10. A null or
                // false value tints iconOne black.
                updateLiveDataRegistration(4, selectedAlignment);

                final boolean selectedAlignmentBoolean = safeUnbox(selectedAlignment != null ? (Boolean) selectedAlignment.getValue() : null);
                if (((dirtyFlags & 0x290L) != 0)) {
                    if (selectedAlignmentBoolean) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                selectedAlignmentTint = selectedAlignmentBoolean ? getColorFromResource(iconOne, ColorRes.colorPrimary) : getColorFromResource(iconOne, ColorRes.black);
            }
            // Runs on 0x20 (local id 5), 0x80 or a full invalidate. A null LiveData or value
            // leaves the label null, which then becomes the tag of three icons.
            if (((dirtyFlags & 0x2a0L) != 0)) {
                androidx.lifecycle.MutableLiveData centerLabel = null;
                if ((callback) != null) {
                    centerLabel = callback.centerLabel;
                }
                // Local id 5 routes changes to onChangeBulletsSelected, which sets the 0x20 bit
                // this block tests.
                updateLiveDataRegistration(5, centerLabel);

                if (centerLabel != null) {
                    centerLabelValue = (String) centerLabel.getValue();
                }
            }
            // Runs on 0x40 (local id 6), 0x80 or a full invalidate.
            if (((dirtyFlags & 0x2c0L) != 0)) {
                androidx.lifecycle.MutableLiveData alignment = null;
                if ((callback) != null) {
                    alignment = callback.alignmentEnabled;
                }
                // Local id 6 has no named handler: onFieldChange sets 0x40 inline for it.
                updateLiveDataRegistration(6, alignment);

                final boolean alignmentBoolean = safeUnbox(alignment != null ? (Boolean) alignment.getValue() : null);
                if (((dirtyFlags & 0x2c0L) != 0)) {
                    if (alignmentBoolean) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                alignmentEnabledTint = alignmentBoolean ? getColorFromResource(iconSeven, ColorRes.colorPrimary) : getColorFromResource(iconSeven, ColorRes.black);
            }
        }
        // 0x300 depends on the pendingState field, not on LiveData, so it sits outside the 0x2fb
        // section and no registration is made for it.
        if (((dirtyFlags & 0x300L) != 0)) {
            // safeUnbox maps a null pendingState to false, which leaves the bullet icons visible.
            final boolean pendingStateBoolean = safeUnbox(pendingState);
            if (((dirtyFlags & 0x300L) != 0)) {
                if (!pendingStateBoolean) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // the bullet icons are hidden while the pending state is set
            bulletIconVisibility = pendingStateBoolean ? View.GONE : View.VISIBLE;
        }
        // Only a full invalidate (0x200) attaches listeners. Listener fields are final, so there
        // is nothing to refresh on later passes.
        if ((dirtyFlags & 0x200L) != 0) {
            containerOne.setOnClickListener(clickListener11);
            containerTwo.setOnClickListener(clickListener12);
            containerThree.setOnClickListener(clickListener13);
            containerFour.setOnClickListener(clickListener14);
            containerFive.setOnClickListener(clickListener15);
            containerSix.setOnClickListener(clickListener16);
            containerSeven.setOnClickListener(clickListener17);
            containerEight.setOnClickListener(clickListener18);
            containerNine.setOnClickListener(clickListener19);
            iconOne.setOnClickListener(clickListener1);
            iconTwo.setOnClickListener(clickListener6);
            containerTen.setOnClickListener(clickListener10);
            containerEleven.setOnClickListener(clickListener9);
            iconThree.setOnClickListener(clickListener5);
            iconFour.setOnClickListener(clickListener8);
            iconFive.setOnClickListener(clickListener7);
            iconSix.setOnClickListener(clickListener4);
            iconSeven.setOnClickListener(clickListener2);
            iconEight.setOnClickListener(clickListener3);
        }
        // The tint is applied under the same 0x290 mask that computed it, so the computed value is
        // always the one set.
        if ((dirtyFlags & 0x290L) != 0) {
            TintAdapter.setTint(iconOne, selectedAlignmentTint);
        }
        // The same centerLabel string becomes the tag of all three icons, so whatever reads the
        // tags on click sees the current label.
        if ((dirtyFlags & 0x2a0L) != 0) {
            iconTwo.setTag(centerLabelValue);
            iconThree.setTag(centerLabelValue);
            iconFive.setTag(centerLabelValue);
        }
        // Each icon gets its background, the shared bulletStyle tag and its tint together, so the
        // look and the tag stay in step after each numberLabel change.
        if ((dirtyFlags & 0x281L) != 0) {
            iconFour.setBackground(numberBackground);
            iconFour.setTag(bulletStyle);
            TintAdapter.setTint(iconFour, numberTint);
            iconNine.setBackground(bullet1Background);
            iconNine.setTag(bulletStyle);
            TintAdapter.setTint(iconNine, bullet1Tint);
            iconTen.setBackground(bullet2Background);
            iconTen.setTag(bulletStyle);
            TintAdapter.setTint(iconTen, bullet2Tint);
            iconEleven.setBackground(bullet3Background);
            iconEleven.setTag(bulletStyle);
            TintAdapter.setTint(iconEleven, bullet3Tint);
            iconTwelve.setBackground(bullet4Background);
            iconTwelve.setTag(bulletStyle);
            TintAdapter.setTint(iconTwelve, bullet4Tint);
            iconThirteen.setBackground(bullet5Background);
            iconThirteen.setTag(bulletStyle);
            TintAdapter.setTint(iconThirteen, bullet5Tint);
            iconFourteen.setBackground(bullet6Background);
            iconFourteen.setTag(bulletStyle);
            TintAdapter.setTint(iconFourteen, bullet6Tint);
            iconFifteen.setBackground(bullet7Background);
            iconFifteen.setTag(bulletStyle);
            TintAdapter.setTint(iconFifteen, bullet7Tint);
            iconSixteen.setBackground(bullet8Background);
            iconSixteen.setTag(bulletStyle);
            TintAdapter.setTint(iconSixteen, bullet8Tint);
            iconSeventeen.setBackground(bullet9Background);
            iconSeventeen.setTag(bulletStyle);
            TintAdapter.setTint(iconSeventeen, bullet9Tint);
            iconEighteen.setBackground(checkBackground);
            iconEighteen.setTag(bulletStyle);
            TintAdapter.setTint(iconEighteen, checkTint);
            iconNineteen.setBackground(starBackground);
            iconNineteen.setTag(bulletStyle);
            TintAdapter.setTint(iconNineteen, starTint);
        }
        // A null drawable, possible only if the 0x282 block was skipped, cannot reach here because
        // both steps use the same mask.
        if ((dirtyFlags & 0x282L) != 0) {
            this.iconSix.setImageDrawable(underlineDrawable);
        }
        // The model is passed on under 0x280, not on any LiveData bit: only a full invalidate or
        // bit 0x80 pushes the view model to the included binding.
        if ((dirtyFlags & 0x280L) != 0) {
            itemBinding.setModel(callback);
        }
        // The tint is applied under the same 0x2c0 mask that computed it from alignmentEnabled.
        if ((dirtyFlags & 0x2c0L) != 0) {
            TintAdapter.setTint(iconSeven, alignmentEnabledTint);
        }
        // The tint is applied under the same 0x288 mask that computed it from italicEnabled.
        if ((dirtyFlags & 0x288L) != 0) {
            TintAdapter.setTint(iconEight, italicTint);
        }
        // All eight bullet icons always share one visibility: GONE when pendingState is true, and
        // VISIBLE when it is false or null.
        if ((dirtyFlags & 0x300L) != 0) {
            bulletIcon1.setVisibility(bulletIconVisibility);
            bulletIcon2.setVisibility(bulletIconVisibility);
            bulletIcon3.setVisibility(bulletIconVisibility);
            bulletIcon4.setVisibility(bulletIconVisibility);
            bulletIcon5.setVisibility(bulletIconVisibility);
            bulletIcon6.setVisibility(bulletIconVisibility);
            bulletIcon7.setVisibility(bulletIconVisibility);
            bulletIcon8.setVisibility(bulletIconVisibility);
        }

        // Runs last, after setModel above, so the included binding binds with the current model in
        // the same pass.
        itemBinding.executePendingBindings();
    }

}
