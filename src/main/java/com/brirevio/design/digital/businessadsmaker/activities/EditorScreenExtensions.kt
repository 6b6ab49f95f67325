package com.brirevio.design.digital.businessadsmaker.activities

import app.results.ResultUtils
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.UndoRedoListener

/*
 * Accessors of the editor's sticker view under the getter names the editor screens
 * (StoriesActivity, VideoStoryActivity) call; each one reads or writes the sticker view's own
 * property of that meaning.
 */

/** The selected sticker. */
fun StickerView.getMSticker() = mSticker

/** The newest undo/redo state (StickerView.lastModel). */
fun StickerView.getLastModel() = lastModel

/** Entries on the undo list. */
fun StickerView.getUndoListSize(): Int = undoCount

/** The stickers on the canvas (other child views left out). */
fun StickerView.getStickers() = stickers

/** The undo/redo listener of the sticker view (its onUndoRedo property). */
fun StickerView.setOnUndoRedo(listener: UndoRedoListener?) {
    onUndoRedo = listener
}

/** Leaving the poster editor clears the template slot the image pickers were filling. */
fun ResultUtils.reset() {
    selectedPosition = 0
}

/** The styled text sticker of StickerView.addStyledTextSticker, under the editor's name. */
fun StickerView.addStyledText(
    text: String?,
    typeface: android.graphics.Typeface?,
    width: Int,
    height: Int,
    x: Float,
    y: Float,
    textColor: Int,
    fontName: String,
    align: String,
    isBold: Boolean,
    isItalic: Boolean,
    lineSpacing: Float,
    letterSpacing: Float,
    editable: Boolean,
    effect: String,
    index: Int?,
    isNewSticker: Boolean = false,
    isUnderline: Boolean = false,
    format: String = "none",
    callback: ((Boolean) -> Unit)?
) = addStyledTextSticker(
    text, typeface, width, height, x, y, textColor, fontName, align, isBold, isItalic,
    lineSpacing, letterSpacing, editable, effect, index, isNewSticker, isUnderline, format, callback
)

/**
 * The same call in the static form the template loader uses, with the default-argument mask of
 * the decompiled call: a set bit 16, 17 or 18 takes the default of isNewSticker, isUnderline or
 * format.
 */
fun StickerView.Companion.addStyledText(
    view: StickerView,
    text: String?,
    typeface: android.graphics.Typeface?,
    width: Int,
    height: Int,
    x: Float,
    y: Float,
    textColor: Int,
    fontName: String,
    align: String,
    isBold: Boolean,
    isItalic: Boolean,
    lineSpacing: Float,
    letterSpacing: Float,
    editable: Boolean,
    effect: String,
    index: Int?,
    isNewSticker: Boolean,
    isUnderline: Boolean,
    format: String?,
    actions: ((Boolean) -> Unit)?,
    defaultsMask: Int
) = view.addStyledTextSticker(
    text, typeface, width, height, x, y, textColor, fontName, align, isBold, isItalic,
    lineSpacing, letterSpacing, editable, effect, index,
    if (defaultsMask and (1 shl 16) != 0) false else isNewSticker,
    if (defaultsMask and (1 shl 17) != 0) false else isUnderline,
    if (defaultsMask and (1 shl 18) != 0 || format == null) "none" else format,
    actions
)

/** The image part of a sticker (null for a text sticker). */
fun app.sticker2.StickerItemView.getMBaseImageSticker() = getImageStickerOrNull()

/** The sticker shows a picture. */
fun app.sticker2.StickerItemView.isImageSticker(): Boolean = hasBaseImageSticker()

/** Corner of the sticker config's box, as the video editor's export reads it. */
fun com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel.setTempTxRight(value: Float) {
    tempTxRight = value
}

fun com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel.setTempTyBottom(value: Float) {
    tempTyBottom = value
}

/** The screen as an Activity (AppActivity.getHostActivity()), under the property name the editors read. */
val app.callbacks2.AppActivity.hostActivity: android.app.Activity
    get() = getHostActivity()

/** Whether a sticker is a text sticker, in the call form the editors use. */
fun app.sticker2.StickerItemView.isTextSticker(): Boolean = isTextSticker

/** The text part of a sticker, in the property form the editors use. */
val app.sticker2.StickerItemView.textStickerOrNull: app.sticker2.BaseTextSticker?
    get() = getTextStickerOrNull()

/** The colour a picture sticker is tinted with. */
fun app.sticker2.StickerImageView.setMImageColor(color: Int) {
    mImageColor = color
}

/** Clears the sticker selection (the video editor's name for deselectAll). */
fun StickerView.resetSelection() {
    deselectAll()
}

/** Bold and italic of a text sticker under the video editor's names. */
val app.sticker2.BaseTextSticker.bold: Boolean
    get() = isBold

val app.sticker2.BaseTextSticker.italic: Boolean
    get() = isItalic

/** Underline of a text sticker under the editors' name. */
val app.sticker2.BaseTextSticker.underline: Boolean
    get() = underLine
