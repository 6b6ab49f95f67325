/*
 * Binds one text effect preview cell. Setters store the effect name, the cell index (setPosition),
 * the selected index (setSelectedPosition), a highlight flag and the owning TextEffectFragment.
 * Each setter ORs its own dirty bit before requesting a rebind. executeBindings takes those bits
 * and recomputes only the parts that depend on them. The background marks the cell whose index
 * equals the selected index. The indicator shows only for the curve effect under the highlight
 * rule. The text view gets the effect name and a StickerEffect preview. Taps go through the root's
 * ClickListener to handleClick, which reports the cell index and effect name to the fragment.
 */
package app.ui.editor

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.listeners.ColorChangeListener
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.sticker2.BaseTextSticker
import app.sticker2.StickerEffect
import app.tasks.DispatchTask
import androidx.databinding.adapters.TextViewBindingAdapter
import app.results.ResultUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEffectFragment
import com.valrero.vision.stickerview.AutoResizingTextView

class TextEffectItemBinding(
    view: View
): ViewDataBinding(null, view, 0), ClickHandler {
    val clickListener: ClickListener

    val indicator: ImageView
    @JvmField
    val root: ConstraintLayout
    val textView: AutoResizingTextView

    /**
     * Dirty bits: 1 setPosition, 2 setSelectedPosition, 4 setListener, 8 setHighlighted, 16
     * setEffectName, 32 invalidateAll. Bits 64 to 2048 are only set on the local copy during one
     * pass.
     */
    var dirtyFlags: Long = -1
    public var effectType: String? = null
    public var fragment: TextEffectFragment? = null
    @JvmField
    public var selectedIndex: Int? = null
    @JvmField
    public var visible: Boolean? = null
    @JvmField
    public var effectIndex: Int? = null

    public fun setHighlighted( visible: Boolean? ) {
        this.visible = visible
        synchronized(this) {
            dirtyFlags = dirtyFlags or 8
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    public fun setListener( fragment: ColorChangeListener? ) {
        // Only a TextEffectFragment or null is accepted. Any other ColorChangeListener makes this
        // cast throw. Bit 4 is outside every mask, so this causes no redraw.
        this.fragment = fragment as TextEffectFragment?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4
        }
        notifyPropertyChanged(6)
        requestRebind()
    }

    public fun setPosition( selectedIndex: Int? ) {
        this.selectedIndex = selectedIndex
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyPropertyChanged(9)
        requestRebind()
    }

    public fun setSelectedPosition( effectIndex: Int? ) {
        this.effectIndex = effectIndex
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyPropertyChanged(10)
        requestRebind()
    }
    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Copies and clears the bits in one locked step, so setter calls during this pass mark
            // the next one.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val selectedIndex: Int? = this.selectedIndex
        var androidxDatabindingViewDataBindingSafeUnboxSelectedIndex = 0

        val effectIndex: Int? = this.effectIndex
        val visible: Boolean? = this.visible
        val effectType: String? = this.effectType
        var androidxDatabindingViewDataBindingShadowDrawableStatusView: Drawable? = null
        var androidxDatabindingViewDataBindingShowItemTextEffectValue = false
        var androidxDatabindingViewDataBindingGoneUnlessTextEffectVisibility = false
        var androidxDatabindingViewDataBindingNewRoot = 0


        // 49 is 32|16|1 and 51 adds bit 2, so the first test holds whenever the second does. A
        // null index unboxes to 0.
        if ((dirtyFlags and 51L) != 0L && (dirtyFlags and 49L) != 0L) {
            androidxDatabindingViewDataBindingSafeUnboxSelectedIndex = ViewDataBinding.safeUnbox(selectedIndex)
        }

        // 35 is 32|2|1, so either index changing redraws the background. Int? == compares by
        // value, so position 3 with selection 3 gets the selected drawable. Two nulls also count
        // as equal.
        if ((dirtyFlags and 35L) != 0L) {
            val barsColor: Boolean = effectIndex == selectedIndex
            if ((dirtyFlags and 35L) != 0L) {
                // Records the branch on the local copy only. Neither bit 512 nor bit 256 is tested
                // later in the pass.
                dirtyFlags = dirtyFlags or (if (barsColor) 512L else 256L)
            }
            androidxDatabindingViewDataBindingShadowDrawableStatusView = if (barsColor) {
                ResultUtils.getDrawableCompat(textView.context, DrawableIds.bg_selected_effect_view)
            } else {
                ResultUtils.getDrawableCompat(textView.context, DrawableIds.bg_edit_view_button)
            }
        }

        // 56 is 32|16|8, so the curve test reruns when the name, the highlight or everything
        // changes.
        if ((dirtyFlags and 57L) != 0L && (dirtyFlags and 56L) != 0L) {
            androidxDatabindingViewDataBindingShowItemTextEffectValue = effectType === "CURVE"
            if ((dirtyFlags and 56L) != 0L) {
                if (androidxDatabindingViewDataBindingShowItemTextEffectValue) {
                    dirtyFlags = dirtyFlags or 2048
                } else {
                    dirtyFlags = dirtyFlags or 1024
                }
            }
        }
        // Bit 2048 is set just above, and only for the curve effect, so the highlight flag is read
        // only then. A null flag unboxes to false, which makes the indicator visible.
        if ((dirtyFlags and 2048L) != 0L) {
            androidxDatabindingViewDataBindingGoneUnlessTextEffectVisibility = !ViewDataBinding.safeUnbox(visible)
        }

        if ((dirtyFlags and 56L) != 0L) {
            // The indicator is only shown for the curve effect
            if (!androidxDatabindingViewDataBindingShowItemTextEffectValue) {
                // Any non-curve effect keeps the indicator hidden, whatever the highlight flag
                // says.
                androidxDatabindingViewDataBindingGoneUnlessTextEffectVisibility = false
            }
            if ((dirtyFlags and 56L) != 0L) {
                if (androidxDatabindingViewDataBindingGoneUnlessTextEffectVisibility) {
                    // Bits 128 and 64 are also only recorded and aren't tested later in the pass.
                    dirtyFlags = dirtyFlags or 128
                } else {
                    dirtyFlags = dirtyFlags or 64
                }
            }
            // Shown only when visible is false or null. Example: CURVE with visible=false gives
            // !false = true, so visibility is VISIBLE. visible=true hides it.
            if (androidxDatabindingViewDataBindingGoneUnlessTextEffectVisibility) {
                androidxDatabindingViewDataBindingNewRoot = View.VISIBLE
            } else {
                androidxDatabindingViewDataBindingNewRoot = View.GONE
            }
        }
        if ((dirtyFlags and 56L) != 0L) {
            // Uses the same mask 56 that computed the value above, so the indicator is never set
            // from the default 0.
            indicator.visibility = androidxDatabindingViewDataBindingNewRoot
        }

        // Bit 32 comes only from invalidateAll, so the listener is attached in the first pass
        // after init.
        if ((dirtyFlags and 32) != 0L) {
            root.setOnClickListener(clickListener)
        }

        if ((dirtyFlags and 35L) != 0L) {
            // Shares mask 35 with the block that computed the drawable, so it is never set from
            // the null default.
            textView.setBackground(androidxDatabindingViewDataBindingShadowDrawableStatusView)
        }

        // 48 is 32|16, so the text changes only when the effect name changes or on a full
        // invalidate.
        if ((dirtyFlags and 48L) != 0L) {
            // Bind the effect name text
            TextViewBindingAdapter.setText(textView, effectType)
        }

        // The name must match a StickerEffect constant exactly. If no constant matches, this block
        // leaves the text view as it was.
        if ((dirtyFlags and 49L) != 0L) {
            // bind Text Effect TextView Text Effects
            val androidxDatabindingViewDataBindingShowItemTextEffect = textView
            for (i in StickerEffect.values()) {
                if (effectType?.equals(i.name) == true) {
                    // The cyan glow preview applies only at cell index 1. A GLOW cell at any other
                    // index falls to the black branch.
                    if (effectType == "GLOW" && androidxDatabindingViewDataBindingSafeUnboxSelectedIndex == 1) {
                        androidxDatabindingViewDataBindingShowItemTextEffect.setTextColor(Color.CYAN)
                        androidxDatabindingViewDataBindingShowItemTextEffect.setTextEffect(i)
                        androidxDatabindingViewDataBindingShowItemTextEffect.setNeedToSelfResize(false)
                    } else if (effectType == "CURVE" && androidxDatabindingViewDataBindingSafeUnboxSelectedIndex == 2) {
                        androidxDatabindingViewDataBindingShowItemTextEffect.setNeedToSelfResize(false)
                        androidxDatabindingViewDataBindingShowItemTextEffect.setOnlyShow(true)
                        Log.d("TAG", "bindTextEffect: $i")
                        androidxDatabindingViewDataBindingShowItemTextEffect.setTextEffect(StickerEffect.CURVE)
                        BaseTextSticker.applyCurve(
                            androidxDatabindingViewDataBindingShowItemTextEffect,
                            120
                        )

                        androidxDatabindingViewDataBindingShowItemTextEffect.post(
                            DispatchTask(androidxDatabindingViewDataBindingShowItemTextEffect, 1)
                        )
                    } else {
                        // Every other matched effect is previewed in black text, with
                        // self-resizing turned off.
                        androidxDatabindingViewDataBindingShowItemTextEffect.setTextColor(Color.BLACK)
                        androidxDatabindingViewDataBindingShowItemTextEffect.setTextEffect(i)
                        androidxDatabindingViewDataBindingShowItemTextEffect.setNeedToSelfResize(false)
                    }
                }
            }
        }
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 32, which is inside every mask, so the next pass rebuilds the
            // whole cell.
            dirtyFlags = 32
        }
        requestRebind()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }



    /**
     * Reads the fields when the tap happens. A null index is sent as 0, and with no fragment the
     * tap does nothing.
     */
    override fun handleClick(v: View?, pos: Int) {
        val selectedIndex = selectedIndex
        val fragment = fragment
        val effectType = effectType

        fragment?.onItemClick(
            ViewDataBinding.safeUnbox(selectedIndex),
            effectType
        )
    }

    /**
     * The effect shown by this cell (a StickerEffect name); it is the cell's text.
     */
    public fun setEffectName( effectName: String? ) {
        this.effectType = effectName
        synchronized(this) {
            // Bit 16 feeds masks 48, 49 and 56, so a new name updates the text, its effect preview
            // and the indicator together.
            dirtyFlags = dirtyFlags or 16
        }
        // BR._all: notifies every property.
        notifyPropertyChanged(0)
        requestRebind()
    }

    companion object {
        public val NO_FLAGS: Int = 0

        /**
         * Inflates item_text_effect through the binding mapper.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): TextEffectItemBinding =
            DataBindingUtil.inflate(inflater, LayoutRes.item_text_effect, root, attachToRoot)
    }

    init {
        // initialize bindings

        val bindings = mapBindings(
            view,
            3,
            null,
            null
        )
        // initialize components
        this.indicator = bindings[2] as ImageView
        // Three binding slots: index 0 is the ConstraintLayout root, 1 is the preview text and 2
        // is the indicator.
        this.textView = bindings[1] as AutoResizingTextView
        // Reset to all bits, but invalidateAll below replaces this with 32.
        dirtyFlags = -1
        indicator.setTag(null)

        this.root = bindings[0] as ConstraintLayout
        this.root.setTag(null)
        this.textView.setTag(null)

        // tag the root view with this binding
        this.setRootTag(view)

        // registering Listeners
        clickListener = ClickListener(this, 1)

        // invalidating all the binding
        this.invalidateAll()
    }
}

/** Whether the preview text refits itself when its size changes (AutoResizingTextView.needToSelfResize). */
private fun AutoResizingTextView.setNeedToSelfResize(value: Boolean) {
    // A private extension, so only this file can set the property through a method call.
    needToSelfResize = value
}

/** Marks the preview text as shown only, not edited (BaseTextSticker.onlyShow). */
private fun AutoResizingTextView.setOnlyShow(value: Boolean) {
    onlyShow = value
}

