/*
 * Handles a click on one row of a list, where type picks which adapter class holder is and what
 * the click does. Type 0 opens an album by name, and type 1 returns a colour to whatever opened
 * the store screen, first opening a full colour picker for row 0. Type 2 applies a gradient choice
 * to the sticker being edited in a text colour panel, and any other type selects a shape and shows
 * its preview. position is fixed when the listener is built and indexes the adapter's lists
 * directly.
 */
package app.listeners

import androidx.recyclerview.widget.RecyclerView
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerClickListener
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import android.content.DialogInterface
import app.common.TaggedHolder
import app.config.AppConfig
import app.ui.model.GradientItem
import app.resources2.StringIds
import app.results.ResultUtils
import app.search2.SearchCallbackAdapter
import app.sticker2.BaseTextSticker
import app.ui2.GradientColorAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brirevio.design.digital.businessadsmaker.model.ColorPickerModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextColorFragment
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import java.util.ArrayList
import app.sticker2.StickerEditorCallback

// The decompiled names of the colour panel's sticker callback and its current sticker.
private val TextColorFragment.mStickerCallback: StickerEditorCallback get() = stickerCallback
/**
 * Together with mStickerCallback, this lets type 2 reach the sticker being edited as
 * fragment.mStickerCallback.CURRENT_STICKER; each access runs the getter again rather than caching
 * the sticker.
 */
private val StickerEditorCallback.CURRENT_STICKER get() = currentSticker

/**
 * holder is cast to a different adapter class for each type, so a listener must be built with the
 * type that matches its adapter, or onClick throws ClassCastException.
 */
class ItemClickListener(
    val holder: RecyclerView.Adapter<*>,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    override fun onClick(
        view: View) {
        when (type) {
            0 -> {
                val adapter = holder as MultiTypeAdapter
                try {
                    val albumHolder: TaggedHolder = adapter.listener as TaggedHolder
                    // Any failure inside this block, such as an index past the item list or an
                    // item that is not an Album, is caught and printed, so the click simply does
                    // nothing.
                    val album = (adapter.items as List<*>)[position] as Album
                    val str = album.name.toString()
                    albumHolder.showAlbum(position, str)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val adapter = holder as MultiTypeAdapter
                val callbacks = adapter.listener as app.callbacks2.ActivityCallbacks
                // This is read for every row but used only past row 0; a null entry there fails at
                // the !! below.
                val pickerModel = (adapter.act as ArrayList<*>)[position] as ColorPickerModel?
                val activity = callbacks.owner as StoreActivity
                if (position == 0) {
                    // The full picker: a colour wheel (flower style, density 12) starting at red,
                    // with lightness and alpha sliders. "ok" returns the picked colour to the
                    // screen that opened the store, as a stored swatch does below.
                    val dialog = ColorPickerDialogBuilder.with(activity.getHostContext())
                        .setTitle("Choose color")
                        .initialColor(Color.RED)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .showLightnessSlider(true)
                        .showAlphaSlider(true)
                        .setPositiveButton("ok", ColorPickerClickListener { _, selectedColor, _ ->
                            val resultIntent = Intent()
                            resultIntent.putExtra("color", selectedColor)
                            // Setting RESULT_OK before finish is what delivers the colour back, as
                            // an Int under the key "color".
                            activity.setResult(Activity.RESULT_OK, resultIntent)
                            activity.finish()
                        })
                        .setNegativeButton("cancel", DialogInterface.OnClickListener { d, _ -> d.dismiss() })
                        .build()
                    activity.loadingDialog = dialog
                    dialog.show()
                } else {
                    val resultIntent = Intent()
                    resultIntent.putExtra("color", pickerModel!!.color)
                    activity.setResult(Activity.RESULT_OK, resultIntent)
                    activity.finish()
                }
            }
            2 -> {
                val adapter = holder as GradientColorAdapter
                (adapter.mColors[position] as GradientItem).isSelected = true
                adapter.selectedIndex = position
                adapter.notifyDataSetChanged()
                val item = adapter.mColors[position] as GradientItem?
                val fragment: TextColorFragment =
                    adapter.selectionListener as TextColorFragment
                // The gradient index is stored on the current sticker and, when it has one, on its
                // text sticker too, so both hold the same choice.
                fragment.mStickerCallback.CURRENT_STICKER.mGradientColor = position
                fragment.mStickerCallback.CURRENT_STICKER.getTextStickerOrNull()?.mGradientColor =
                    position

                // Row 0 clears the gradient: text stickers go back to solid black, and image
                // stickers get a fully transparent overlay.
                if (position == 0) {
                    if (!fragment.mStickerCallback.CURRENT_STICKER.hasBaseImageSticker()) {
                        fragment.selectedColor = Color.BLACK
                        // Looks up black in the fragment's colour list so the matching solid
                        // swatch can be selected. For a list of white, black and red, colorIndex
                        // becomes 1; if black is absent it stays -1, and selection is set to -1.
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
                        model.settings.selection = colorIndex
                        fragment.mStickerCallback.apply {
                            val colorSticker: TextView? =
                                CURRENT_STICKER.getTextStickerOrNull() as TextView?
                            colorSticker?.paint?.shader = null
                            CURRENT_STICKER.getTextStickerOrNull()?.mShader = null
                            // The solid colour is then passed to onSpacingChanged, and the sticker
                            // is laid out again.
                            onSpacingChanged(fragment.selectedColor)
                            CURRENT_STICKER.refreshLayout()
                            // Curved text is bent again with its stored radius and finished with
                            // onSeekStop; mRadius!! throws if no radius is set.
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
                        // The chosen colour is saved under the key read from StringIds.tempcolor.
                        AppConfig.saveColor(fragment,
                            fragment.selectedColor,
                            fragment.getString(StringIds.tempcolor)
                        )
                    } else {
                        // Image stickers are not recoloured; the gradient becomes a foreground
                        // overlay, and alpha 0 makes it invisible, which resets any tint. Both
                        // colours are forced with !!, so a row without a colour model throws.
                        val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(item?.colorModel?.color1!!, item?.colorModel?.color2!!))
                        gradientDrawable.cornerRadius = 0f
                        gradientDrawable.alpha = 0
                        fragment.mStickerCallback.CURRENT_STICKER.foreground = gradientDrawable
                    }
                } else {
                    if (!fragment.mStickerCallback.CURRENT_STICKER.hasBaseImageSticker()) {
                        val model = fragment.viewModel
                        // A gradient is not one of the solid swatches, so the solid selection is
                        // cleared to -1 before the sticker takes the row's two colours.
                        model.settings.selection = -1
                        fragment.mStickerCallback.CURRENT_STICKER.setGradientColor(
                            item!!.colorModel.color1, item.colorModel.color2)

                        Log.d("TextColorFragment",
                            "OnItemClicked: " + fragment.mStickerCallback.CURRENT_STICKER.getTextStickerOrNull()?.mRadius
                        )

                        fragment.mStickerCallback.apply {
                            val colorSticker: TextView? =
                                CURRENT_STICKER.getTextStickerOrNull() as TextView?
                            colorSticker?.text = CURRENT_STICKER.getTextStickerOrNull()?.text
                            // Only curved text is finished with onSeekStop here; straight text
                            // skips this step.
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
                        // Alpha 50 out of 255, about 20%, lays a faint top-to-bottom gradient tint
                        // over the image sticker.
                        gradientDrawable.alpha = 50
                        fragment.mStickerCallback.CURRENT_STICKER.foreground = gradientDrawable
                    }
                }
            }
            else -> {
                val adapter = holder as MultiTypeAdapter
                val sliderA = adapter.listener as SearchCallbackAdapter
                // The chosen row is kept in the shared ResultUtils.selectedPosition; the second
                // assignment below writes the same value again.
                ResultUtils.selectedPosition = position
                val shapeActivity = sliderA.host as ShapeActivity
                // The shape bitmap becomes the activity's working bitmap, and its preview bitmap
                // is shown; both come from the same shapePairs entry, and shapePairs!! throws if
                // the list is not set.
                shapeActivity.bitmap = shapeActivity.shapePairs!![position].shape
                (shapeActivity.binding.previewImage as ImageView).setImageBitmap(
                    shapeActivity.shapePairs!![position].preview
                )
                ResultUtils.selectedPosition = position
                // The full redraw lets every row reflect the new selectedPosition.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
