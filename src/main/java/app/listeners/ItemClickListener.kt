package app.listeners

import X0.T_2
import app.common.TaggedHolder
import app.config.AppConfig
import app.editor.callbacks.DialogAction
import app.gradients.GradientItem
import app.picker.PickerColorListener
import app.resources2.StringIds
import app.results.ResultUtils
import app.search2.SearchCallbackAdapter
import app.sticker2.BaseTextSticker
import app.store.ui.StoreTabHelper
import app.ui2.GradientColorAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brirevio.design.digital.businessadsmaker.model.ColorPickerModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextColorFragment
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import java.util.ArrayList

/**
 * Click handler shared by several adapters; type picks the branch and fixes how holder must be
 * cast: 0 album list, 1 color picker list, 2 gradient list, anything else shape list. A mismatched
 * holder for a type throws ClassCastException.
 */
class ItemClickListener(
    val holder: T_2<*>,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    override fun onClick(
        view: View) {
        when (type) {
            0 -> {
                val adapter = holder as MultiTypeAdapter
                // Any failure here, such as a bad cast or a position outside the item list, is
                // only printed, so a stale click does nothing.
                try {
                    val albumHolder: TaggedHolder = adapter.callback as TaggedHolder
                    val album = (adapter.items as List<*>)[position] as Album
                    val str = album.name.toString()
                    albumHolder.showAlbum(position, str)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val adapter = holder as MultiTypeAdapter
                val callbacks = adapter.callback as app.callbacks2.F_2
                // The nullable cast allows an empty slot. Only the non-zero branch dereferences
                // it, and it does so with !!.
                val pickerModel = (adapter.owner as ArrayList<*>)[position] as ColorPickerModel?
                val activity = callbacks.a_3 as StoreActivity
                // Position 0 opens a full color-picker dialog. Every other position returns the
                // stored color to the caller at once.
                if (position == 0) {
                    val context: Context = activity.getHostContext()
                    val pickerBuilder = s6.e_2()
                    val mPresets = arrayOfNulls<Int>(5)
                    // Adding 0.5f before toInt rounds to the nearest pixel; for example, 15.6
                    // becomes 16 rather than 15.
                    val padding =
                        (context.resources.getDimension(S2.e_2.default_slider_margin) + 0.5f).toInt()
                    val dialogPadding =
                        (context.resources.getDimension(S2.e_2.default_margin_top) + 0.5f).toInt()
                    val builder = l.g_2(context, 0)
                    val entriesLayout = LinearLayout(context)
                    entriesLayout.orientation = LinearLayout.VERTICAL
                    entriesLayout.gravity = Gravity.CENTER_HORIZONTAL
                    entriesLayout.setPadding(padding, dialogPadding, padding, 0)
                    // Zero height with weight 1 lets the picker take the space the two
                    // fixed-height sliders leave over.
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0)
                    params.weight = 1.0f
                    val mPickerView = S2.d_2(context)
                    mPickerView.f = 8
                    mPickerView.g = 1f
                    mPickerView.h = 1f
                    mPickerView.i = arrayOfNulls(5)
                    mPickerView.j = 0
                    val paint = q4.a.u().a as Paint
                    paint.apply { color = Color.TRANSPARENT }
                    mPickerView.m = paint
                    val paint2 = q4.a.u().a as Paint
                    paint2.apply { color = Color.TRANSPARENT }
                    mPickerView.n = paint2
                    mPickerView.o = q4.a.u().a as Paint
                    mPickerView.q = ArrayList()
                    mPickerView.r = ArrayList()
                    val mColorList = mPickerView.r
                    mPickerView.v = S2.b_2(mPickerView, 0)

                    // With a null AttributeSet only theme defaults apply. The defaults given here,
                    // such as density 10, are later overwritten anyway.
                    val attrs =
                        context.obtainStyledAttributes(null, S2.f_2.ColorPickerPreference)

                    mPickerView.f =
                        attrs.getInt(S2.f_2.ColorPickerPreference_density, 10)
                    mPickerView.k =
                        attrs.getInt(
                            S2.f_2.ColorPickerPreference_initialColor, -1)
                    mPickerView.l =
                        attrs.getInt(
                            S2.f_2.ColorPickerPreference_pickerColorEditTextColor, -1)
                    val wheelType = S2.c_2.indexOf(attrs.getInt(
                        S2.f_2.ColorPickerPreference_wheelType,
                        0)
                    )
                    val renderer = j5.b_2.t(wheelType)
                    mPickerView.x =
                        attrs.getResourceId(
                            S2.f_2.ColorPickerPreference_alphaSliderView, 0)
                    mPickerView.y =
                        attrs.getResourceId(
                            S2.f_2.ColorPickerPreference_lightnessSliderView, 0)
                    mPickerView.setRenderer(renderer)
                    mPickerView.setDensity(mPickerView.f)
                    mPickerView.c(mPickerView.k, true)
                    // The TypedArray must be recycled after its last read; reading attrs after
                    // this line is invalid.
                    attrs.recycle()
                    pickerBuilder.a = mPickerView
                    entriesLayout.addView(mPickerView, params)
                    builder.setView(entriesLayout)
                    builder.setTitle("Choose color")
                    // Only the first preset is filled, so the loop below stops with filledCount 1
                    // and picks index 1 / 2 = 0, which is red.
                    mPresets[0] = Color.RED
                    mPickerView.setRenderer(j5.b_2.t(S2.c_2.FLOWER))
                    mPickerView.setDensity(12)
                    mColorList.add(PickerColorListener())
                    val storeTab = StoreTabHelper(activity, 7)
                    builder.d(
                        "ok",
                        J3.g_2(pickerBuilder, storeTab))
                    builder.c(
                        "cancel",
                        DialogAction(18))
                    val context1 = builder.getContext()
                    // The default preset is the middle one of the filled presets
                    var mDefaultPresetIdx = 0
                    var filledCount = 0
                    // The index tracks the middle of the leading non-null presets. With 3 filled
                    // it is 1, and with 5 filled it is 2. Presets after a null gap are ignored.
                    while (filledCount < 5 && mPresets[filledCount] != null) {
                        filledCount++
                        mDefaultPresetIdx = filledCount / 2
                    }
                    mPickerView.i = mPresets
                    mPickerView.j = mDefaultPresetIdx
                    mPickerView.c(
                        mPresets[mDefaultPresetIdx] ?: Color.WHITE,
                        true)
                    mPickerView.setShowBorder(true)
                    val sliderHeight =
                        (context1.resources.getDimension(S2.e_2.default_slider_height) + 0.5f).toInt()
                    val params2 = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight)
                    val lightnessSlider = V2.c_2(
                        context1)
                    lightnessSlider.l = q4.a.u().a as Paint
                    lightnessSlider.m = q4.a.u().a as Paint

                    val paint6 = q4.a.u().a as Paint
                    paint6.apply {
                        color = Color.WHITE
                        // CLEAR erases whatever it draws over, so its white color has no visible
                        // effect.
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    }
                    lightnessSlider.n = paint6
                    pickerBuilder.b = lightnessSlider
                    lightnessSlider.setLayoutParams(params2)
                    // Sliders are added after the picker, so they sit below it in the vertical
                    // layout.
                    entriesLayout.addView(pickerBuilder.b as V2.c_2)
                    mPickerView.setLightnessSlider(pickerBuilder.b as V2.c_2)
                    (pickerBuilder.b as V2.c_2).setColor(mPresets[mDefaultPresetIdx]!!)
                    (pickerBuilder.b as V2.c_2).setShowBorder(true)
                    val sliderHeight2 =
                        (context1.resources.getDimension(S2.e_2.default_slider_height) + 0.5f).toInt()
                    val params3 = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight2)
                    val alphaSlider = V2.b_2(context1)
                    alphaSlider.l = q4.a.u().a as Paint
                    alphaSlider.m = q4.a.u().a as Paint
                    alphaSlider.n = q4.a.u().a as Paint

                    val paint8 = q4.a.u().a as Paint
                    paint8.apply {
                        color = Color.WHITE
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    }
                    alphaSlider.o = paint8
                    alphaSlider.p = q4.a.u().a as Paint
                    pickerBuilder.c = alphaSlider
                    alphaSlider.setLayoutParams(params3)
                    entriesLayout.addView(pickerBuilder.c as V2.b_2)
                    mPickerView.setAlphaSlider(pickerBuilder.c as V2.b_2)
                    (pickerBuilder.c as V2.b_2).setColor(mPresets[mDefaultPresetIdx]!!)
                    (pickerBuilder.c as V2.b_2).setShowBorder(true)
                    val dialog = builder.create()
                    // The dialog is stored on the activity before show, so the activity holds a
                    // reference to it.
                    activity.dialog = dialog
                    dialog.show()
                } else {
                    val resultIntent = Intent()
                    // Position 0 never reaches here, so pickerModel must be non-null for any other
                    // position or !! throws.
                    resultIntent.putExtra("color", pickerModel!!.color)
                    activity.setResult(Activity.RESULT_OK, resultIntent)
                    activity.finish()
                }
            }
            2 -> {
                val adapter = holder as GradientColorAdapter
                (adapter.colors[position] as GradientItem).isSelected = true
                adapter.selectedIndex = position
                adapter.d()
                val item = adapter.colors[position] as GradientItem?
                val fragment: TextColorFragment =
                    adapter.selectionListener.fragment as TextColorFragment
                // Both the holder and its text sticker, if any, record the gradient index, with 0
                // meaning no gradient.
                fragment.mStickerCallback.CURRENT_STICKER.mGradientColor = position
                fragment.mStickerCallback.CURRENT_STICKER.getTextStickerOrNull()?.mGradientColor =
                    position

                // Position 0 clears the gradient. Without a base image it resets the text to plain
                // black; with one it installs a fully transparent overlay.
                if (position == 0) {
                    if (!fragment.mStickerCallback.CURRENT_STICKER.hasBaseImageSticker()) {
                        fragment.selectedColor = Color.BLACK
                        // This stays -1 when black is not in colorList, and -1 is then posted as
                        // "no swatch selected".
                        var colorIndex = -1
                        var index = 0
                        for (number in fragment.colorList as ArrayList<Number>) {
                            if (number.toInt() == fragment.selectedColor) {
                                colorIndex = index
                                break
                            }
                            index++
                        }

                        val model = fragment.viewModel
                        model.getSettings().setValue(colorIndex)
                        fragment.mStickerCallback.apply {
                            val colorSticker: TextView? =
                                CURRENT_STICKER.getTextStickerOrNull() as TextView?
                            colorSticker?.paint!!.shader = null
                            CURRENT_STICKER.getTextStickerOrNull()?.mShader = null
                            // The shader must be cleared first so the solid color from this call
                            // is what gets drawn.
                            onStickerRemoved(fragment.selectedColor)
                            CURRENT_STICKER.refreshLayout()
                            // Curved text is laid out again with its stored radius after the paint
                            // change. The !! requires mRadius to be set.
                            if (CURRENT_STICKER.getTextStickerOrNull()?.textEffect == "CURVE") {
                                CURRENT_STICKER.getTextStickerOrNull()?.let {
                                    BaseTextSticker.applyCurve(it,
                                        CURRENT_STICKER.getTextStickerOrNull()?.mRadius!!
                                    )
                                }
                                CURRENT_STICKER.getTextStickerOrNull()?.let {
                                    BaseTextSticker.onSeekStop(it)
                                }
                            }
                        }
                        // The plain color is saved under the tempcolor string key.
                        AppConfig.saveColor(fragment,
                            fragment.selectedColor,
                            fragment.getString(StringIds.tempcolor)
                        )
                    } else {
                        val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(item?.colorModel?.color1!!, item?.colorModel?.color2!!))
                        gradientDrawable.cornerRadius = 0f
                        // Alpha 0 keeps the foreground in place but invisible, which hides any
                        // earlier gradient tint.
                        gradientDrawable.alpha = 0
                        fragment.mStickerCallback.CURRENT_STICKER.foreground = gradientDrawable
                    }
                } else {
                    if (!fragment.mStickerCallback.CURRENT_STICKER.hasBaseImageSticker()) {
                        val model = fragment.viewModel
                        // -1 deselects the solid swatch list while a gradient is active.
                        model.getSettings().setValue(-1)
                        fragment.mStickerCallback.CURRENT_STICKER.setGradientColor(
                            item!!.colorModel.color1, item.colorModel.color2)

                        Log.d(fragment.TAG,
                            "OnItemClicked: " + fragment.mStickerCallback.CURRENT_STICKER.getTextStickerOrNull()?.mRadius
                        )

                        fragment.mStickerCallback.apply {
                            val colorSticker: TextView? =
                                CURRENT_STICKER.getTextStickerOrNull() as TextView?
                            colorSticker?.text = CURRENT_STICKER.getTextStickerOrNull()?.text
                            if (CURRENT_STICKER.getTextStickerOrNull()?.textEffect == "CURVE") {
                                CURRENT_STICKER.getTextStickerOrNull()?.let {
                                    BaseTextSticker.onSeekStop(it)
                                }
                            }
                        }
                    } else {
                        val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(item?.colorModel?.color1!!, item?.colorModel?.color2!!)
                        )
                        gradientDrawable.cornerRadius = 0f
                        // Alpha 50 out of 255 gives roughly a 20% tint over the image.
                        gradientDrawable.alpha = 50
                        fragment.mStickerCallback.CURRENT_STICKER.foreground = gradientDrawable
                    }
                }
            }
            else -> {
                val adapter = holder as MultiTypeAdapter
                val sliderA = adapter.callback as SearchCallbackAdapter
                // The selection is written before and after the swap, so the adapter refresh reads
                // this position.
                ResultUtils.selectedPosition = position
                val shapeActivity = sliderA.host as ShapeActivity
                // The crop bitmap and the preview come from the same pair, which keeps them in
                // step. Both require shapePairs to be non-null.
                shapeActivity.bitmap = shapeActivity.shapePairs!![position].shape
                (shapeActivity.getBinding().previewImage as ImageView).setImageBitmap(
                    shapeActivity.shapePairs!![position].preview
                )
                ResultUtils.selectedPosition = position
                adapter.d()
            }
        }
    }
}
