/*
 * Binds the text edit option bar: a frame, a row of action icons, a font preview text and a size
 * label, plus the included bottom toolbar. Four LiveData values of the frame model are observed
 * through registration slots 0 to 3. onFieldChange turns a value change into one dirty bit, and
 * executeBindings updates only the views tied to the set bits: the font preview, the size label,
 * and the selected look of the bubble and spacing buttons. setViewModel marks 0x20 and
 * invalidateAll marks 0x40; both resend the model to the toolbar and refresh every observed value,
 * and 0x40 also wires the thirteen click listeners. handleClick, keyed by the ids given to the
 * ClickListener objects, forwards each tap to the model's click callback cast to
 * TextEditOptionFragment.
 */
package app.ui.editor

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import androidx.databinding.ViewDataBinding.IncludedLayouts
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import adapters.TintAdapter
import app.receiver.FileUtils
import androidx.databinding.adapters.TextViewBindingAdapter
import app.listeners.ClickHandler
import app.listeners.ClickListener
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment
import androidx.databinding.ViewDataBinding
import app.results.ResultUtils

class TextEditOptionBinding private constructor(
    root: View,
    objects: Array<Any?>
) : AbstractFrameItemBinding(
    null,
    root,
    objects[1] as FrameLayout?,
    objects[15] as BottomMenuToolbarBinding?,
    objects[5] as ImageView?,
    objects[6] as ImageView?,
    objects[9] as ImageView?,
    objects[10] as ImageView?,
    objects[14] as ImageView?,
    objects[11] as ImageView?,
    objects[3] as ImageView?,
    objects[12] as ImageView?,
    objects[4] as ImageView?,
    objects[13] as ImageView?,
    objects[7] as TextView?,
    objects[8] as ImageView?,
    objects[17] as View?,
    objects[16] as View?
), ClickHandler {

    /**
     * Taken from slot 2 in init, because slot 2 is not among those passed to the base constructor.
     */
    val fontText: TextView
    /**
     * Holds -1 only until the invalidateAll call in init sets it to 0x40.
     */
    var dirtyFlags: Long = -1L
    // The layout's names for the views the base class holds.
    private val primaryAction get() = imageOne
    private val outlineAction get() = imageTwo
    private val shadowAction get() = imageThree
    private val bubbleAction get() = imageFour
    private val effectAction get() = imageFive
    private val spacingAction get() = imageSix
    private val emojiAction get() = imageSeven
    private val textColorAction get() = imageEight
    private val bgColorAction get() = imageNine
    private val styleAction get() = imageTen
    private val opacityAction get() = imageEleven
    private val bottomBar get() = bottomMenu

    /** The line/letter spacing button (the layout's spacing action) under the panel's name. */
    val ivVerticalSpace: ImageView
        get() = imageSix

    /** Binds the bar to its model; bit 0x20 marks a model change for the next pass. */
    fun setViewModel(viewModel: app.fonts.TextEditViewModel?) {
        // frameModel is the base field that executeBindings and handleClick read, so the new model
        // takes effect on the next pass.
        frameModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
        }
        requestRebind()
    }

    /**
     * Each id given here selects one branch of handleClick; the mapping of views to ids is set in
     * executeBindings.
     */
    val clickCallback10 = ClickListener(this, 10)
    val clickCallback2 = ClickListener(this, 2)
    val clickCallback11 = ClickListener(this, 11)
    val clickCallback3 = ClickListener(this, 3)
    val clickCallback9 = ClickListener(this, 9)
    val clickCallback4 = ClickListener(this, 4)
    val clickCallback12 = ClickListener(this, 12)
    val clickCallback5 = ClickListener(this, 5)
    val clickCallback8 = ClickListener(this, 8)
    val clickCallback13 = ClickListener(this, 13)
    val clickCallback7 = ClickListener(this, 7)
    val clickCallback6 = ClickListener(this, 6)
    val clickCallback1 = ClickListener(this, 1)


    /**
     * Maps 20 slots: 0 is the root layout, 2 the font preview, 15 the toolbar included under slot
     * 0, and 16 to 19 come from sViewsWithIds.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(
        root,
        20,
        includedLayouts,
        sViewsWithIds
    ))

    init {
        frameLayout.setTag(null)
        setContainedBinding(bottomBar)
        primaryAction.setTag(null)
        outlineAction.setTag(null)
        shadowAction.setTag(null)
        bubbleAction.setTag(null)
        effectAction.setTag(null)
        spacingAction.setTag(null)
        emojiAction.setTag(null)
        textColorAction.setTag(null)
        bgColorAction.setTag(null)
        styleAction.setTag(null)
        (objects[0] as ConstraintLayout).setTag(null)
        fontText = objects[2] as TextView
        fontText.setTag(null)
        labelText.setTag(null)
        opacityAction.setTag(null)
        setRootTag(root)
        // Schedules the first full pass, which sets every view and attaches the listeners.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) return true
        }
        return bottomBar.hasPendingBindings()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the mask with 0x40, which the font, size, selection and listener checks all
            // include.
            dirtyFlags = 0x40L
        }
        bottomBar.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(
        index: Int,
        obj: Any?,
        field: Int
    ): Boolean {
        // Slot 0 (font value) sets 0x1, slot 1 (size) 0x2, slot 2 (selection) 0x4, slot 3
        // (secondary selection) 0x8 and slot 4 0x10. Only field 0 marks a bit and returns true.
        return when (index) {
            0 -> onChangeTextValue(field)
            1 -> onChangeFontSize(field)
            2 -> onChangeSelectedState(field)
            3 -> onChangeSecondarySelected(field)
            4 -> {
                if (field == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x10L
                    }
                    true
                } else false
            }
            else -> false
        }
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        bottomBar.setLifecycleOwner(owner)
    }

    override fun executeBindings() {
        var flags = 0L

        synchronized(this) {
            // Copying and clearing under the lock keeps a change that arrives mid-pass for the
            // next pass.
            flags = dirtyFlags
            dirtyFlags = 0
        }

        val model = frameModel

        var selectedColor = 0
        var secondaryColor = 0
        var fontSize: String? = null
        var selectedState = false
        var selectedDrawable: Drawable? = null
        var textValue: String? = null
        var secondaryState = false
        var secondaryDrawable: Drawable? = null

        // 0x6F is the union of the bits read below. For example, flags 0x4 from a selection change
        // pass 0x6F and 0x64 only, so just the bubble button is restyled, with no listener or
        // toolbar work.
        if ((flags and 0x6FL) != 0L) {
            if ((flags and 0x61L) != 0L) {
                val font = model?.fontSize
                // Registering slot 0 again each time makes it follow a LiveData swapped in through
                // setViewModel.
                updateLiveDataRegistration(0, font)
                // A null model leaves textValue null, and the font step below then applies an
                // empty string.
                if (font != null) {
                    textValue = font.value as String?
                }
            }

            if ((flags and 0x62L) != 0L) {
                val size = model?.frameFontSize
                updateLiveDataRegistration(1, size)
                // An Int value of 24 becomes the label "24px".
                fontSize = (size?.value as Int?).toString() + "px"
            }

            if ((flags and 0x64L) != 0L) {
                val selected = model?.isSelected
                updateLiveDataRegistration(2, selected)
                // safeUnbox turns a null value into false, so a missing model shows the unselected
                // look.
                selectedState = ViewDataBinding.safeUnbox(selected?.value as Boolean?)
                if ((flags and 0x64L) != 0L) {
                    flags = flags or if (selectedState) 0x1400L else 0xA00L
                }
                // When selected, the button uses bg_selected_view with a white tint; otherwise it
                // uses bg_edit_view_button with a black tint.
                selectedDrawable = ResultUtils.getDrawable(
                    bubbleAction.context,
                    if (selectedState) DrawableIds.bg_selected_view else DrawableIds.bg_edit_view_button
                )
                selectedColor = ViewDataBinding.getColorFromResource(
                    bubbleAction,
                    if (selectedState) ColorRes.white else ColorRes.black
                )
            }

            if ((flags and 0x68L) != 0L) {
                val secondary = model?.secondaryItemSelected
                updateLiveDataRegistration(3, secondary)
                // Same rule as the bubble button, applied to the spacing button from slot 3.
                secondaryState = ViewDataBinding.safeUnbox(secondary?.value as Boolean?)
                if ((flags and 0x68L) != 0L) {
                    flags = flags or if (secondaryState) 0x4100L else 0x2080L
                }
                secondaryDrawable = ResultUtils.getDrawable(
                    spacingAction.context,
                    if (secondaryState) DrawableIds.bg_selected_view else DrawableIds.bg_edit_view_button
                )
                secondaryColor = ViewDataBinding.getColorFromResource(
                    spacingAction,
                    if (secondaryState) ColorRes.white else ColorRes.black
                )
            }
        }

        // Listeners are attached only on the initial full binding
        val fontListener = (flags and 0x40L) != 0L

        // Each view gets a fixed id for handleClick: for example, the bubble button sends 9, the
        // spacing button 10 and the frame 1.
        if (fontListener) {
            frameLayout.setOnClickListener(clickCallback1)
            primaryAction.setOnClickListener(clickCallback4)
            outlineAction.setOnClickListener(clickCallback5)
            shadowAction.setOnClickListener(clickCallback8)
            bubbleAction.setOnClickListener(clickCallback9)
            effectAction.setOnClickListener(clickCallback13)
            spacingAction.setOnClickListener(clickCallback10)
            emojiAction.setOnClickListener(clickCallback2)
            textColorAction.setOnClickListener(clickCallback11)
            bgColorAction.setOnClickListener(clickCallback3)
            styleAction.setOnClickListener(clickCallback12)
            labelText.setOnClickListener(clickCallback6)
            opacityAction.setOnClickListener(clickCallback7)
        }

        // Bit 0x20 (new model) or 0x40 resends the model to the toolbar.
        if ((flags and 0x60L) != 0L) {
            bottomBar.setModel(model)
        }

        // Drawable and color were computed under the same mask above, so the null and 0 defaults
        // never reach the view.
        if ((flags and 0x64L) != 0L) {
            bubbleAction.background = selectedDrawable
            TintAdapter.setTint(bubbleAction, selectedColor)
        }

        if ((flags and 0x68L) != 0L) {
            spacingAction.background = secondaryDrawable
            TintAdapter.setTint(spacingAction, secondaryColor)
        }

        if ((flags and 0x61L) != 0L) {
            // applyFont is the FileUtils extension, applied to the preview text with the observed
            // font value.
            with(FileUtils) { fontText.applyFont(textValue ?: "") }
        }

        if ((flags and 0x62L) != 0L) {
            // The size string goes on labelText, not on the font preview.
            TextViewBindingAdapter.setText(labelText, fontSize)
        }

        // Runs last, so the toolbar's pending bindings, including a new model, apply in this same
        // pass.
        bottomBar.executePendingBindings()
    }

    /**
     * Handles slot 0. Other field ids are ignored, so only the value change itself triggers a
     * rebind.
     */
    fun onChangeTextValue(value: Int): Boolean {
        return if (value == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            true
        } else false
    }

    fun onChangeFontSize(value: Int): Boolean {
        return if (value == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            true
        } else false
    }

    /**
     * Handles slot 2. Bit 0x4 drives the bubble button's background and tint.
     */
    fun onChangeSelectedState(value: Int): Boolean {
        return if (value == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            true
        } else false
    }

    /**
     * Handles slot 3. Bit 0x8 drives the spacing button's background and tint.
     */
    fun onChangeSecondarySelected(value: Int): Boolean {
        return if (value == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            true
        } else false
    }

    /**
     * Every branch ends in the same TextEditOptionFragment.onClick with the tapped view, and a
     * null model drops the click.
     */
    override fun handleClick(view: View, id: Int) {
        val safeModel = frameModel
        when (id) {
            // Ids 1 (the frame) and 7 (the opacity button) also skip the call when the model's
            // clickCallback is null.
            1 -> {
                if (safeModel != null) {
                    if (safeModel.clickCallback != null) {
                        (safeModel.requireClickCallback() as TextEditOptionFragment)
                            .onClick(view)
                    }
                }
            }
            // Ids 2 to 6 and 8 to 13 call requireClickCallback whenever a model is set, without
            // checking clickCallback first.
            2 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            3 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            4 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            5 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            6 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            7 -> {
                if (safeModel != null) {
                    if (safeModel.clickCallback != null) {
                        (safeModel.requireClickCallback() as TextEditOptionFragment)
                            .onClick(view)
                    }
                }
            }
            8 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            9 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            10 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            11 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            12 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
            13 -> {
                if (safeModel != null) {
                    (safeModel.requireClickCallback() as TextEditOptionFragment)
                        .onClick(view)
                }
            }
        }
    }

    companion object {
        val includedLayouts: IncludedLayouts

        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(ResourceIds.viewShadow1, 16)
            put(ResourceIds.viewLine, 17)
            put(ResourceIds.guideline13, 18)
            put(ResourceIds.guideline14, 19)
        }

        init {
            // Slot 0 includes layout_bottom_menu_toolbar, and its binding goes to slot 15.
            val layouts = IncludedLayouts(20)
            val names = arrayOf("layout_bottom_menu_toolbar")
            layouts.setIncludes(
                0,
                names,
                intArrayOf(15),
                intArrayOf(LayoutRes.layout_bottom_menu_toolbar)
            )
            includedLayouts = layouts
        }
    }
}
