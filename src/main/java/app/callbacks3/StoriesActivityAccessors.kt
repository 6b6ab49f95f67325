/*
 * Each extension forwards one member access and adds no logic of its own, so its results, nulls
 * and exceptions are those of the member it names.
 */
package app.callbacks3

import android.app.Activity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.widgets.zoomlayout.ZoomLayout
import com.valrero.vision.stickerview.StickerView

/*
 * Accessors the poster editor's helpers in this package use under getter-style or property names
 * that Kotlin does not offer on the classes themselves; each reads or writes the member of that
 * meaning.
 */

/** The editor screen as an Activity (AppActivity.getHostActivity()). */
val StoriesActivity.hostActivity: Activity
    get() = getHostActivity()

/** The template's ratio ("w:h"). */
fun ItemModel.getRatio(): String? = ratio

/**
 * Writes the image model's ratio exactly as given, with no check of the "w:h" form.
 */
fun ImageDataModel.setRatio(value: String) {
    ratio = value
}

/** The stickers on the canvas (other child views left out). */
fun StickerView.getStickers() = stickers

/**
 * Returns the same list as getStickers; the singular name does not narrow it to one sticker.
 */
fun StickerView.getSticker() = stickers

/** The zoom of the canvas, which the sticker view sizes its handles by. */
fun StickerView.setMZoomLayoutScale(scale: Float) {
    // Only assigns the field; nothing here asks the view to redraw.
    mZoomLayoutScale = scale
}

/** Leaves text editing (the keyboard closes and the text is committed). */
fun StickerView.exitEditMode() {
    // The keyboard closing and the commit come from stopTextEditing alone.
    stopTextEditing()
}

fun ZoomLayout.getScale(): Float = scale

/** The text part of a sticker (its font, format and effect), null for a picture sticker. */
fun app.sticker2.StickerItemView.getTextInfo() = getTextStickerOrNull()

/** A picture sticker, which carries the category of the graphic it was picked from. */
fun app.sticker2.StickerItemView.isCategorySticker(): Boolean = hasBaseImageSticker()

/**
 * The picture part of a sticker, null when the sticker has none, as getTextInfo is for text.
 */
fun app.sticker2.StickerItemView.getCategoryInfo() = getImageStickerOrNull()

/** No sticker stays selected. */
fun StickerView.clearSelection() {
    deselectAll()
}

/** The poster editor's content binding under the names some helpers use for it. */
val app.binding.ActivityBindingHolder.layoutContent: app.ui.editor.EditorBinding
    get() = content

/**
 * Same binding as layoutContent; toolbar is a second name for content, not a separate view.
 */
val app.binding.ActivityBindingHolder.toolbar: app.ui.editor.EditorBinding
    get() = content

/** Undo and redo of the sticker view under the video editor's click names. */
fun StickerView.openLayerPanel(button: android.widget.ImageButton) {
    undo(button)
}

fun StickerView.openEditPanel(button: android.widget.ImageButton) {
    // Redo counterpart of openLayerPanel; the button is passed straight through.
    redo(button)
}

/** A text sticker. */
fun app.sticker2.StickerItemView.hasText(): Boolean = isTextSticker

/** Text settings of a text sticker, read as getters by the premium check. */
fun app.sticker2.BaseTextSticker.getTextEffect() = textEffect

fun app.sticker2.BaseTextSticker.getMFontName() = mFontName

fun app.sticker2.BaseTextSticker.getMTextFormat() = mTextFormat

/** Whether a sticker is a text sticker, in the call form the helpers use. */
fun app.sticker2.StickerItemView.isTextSticker(): Boolean = isTextSticker
