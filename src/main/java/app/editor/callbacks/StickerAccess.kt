/*
 * Gives the editor callbacks one vocabulary for the two kinds of content a StickerItemView holds.
 * Every getter here delegates to getImageStickerOrNull or getTextStickerOrNull, and both boolean
 * checks delegate to hasBaseImageSticker, so aliases that share a name pattern always return the
 * same value.
 */
package app.editor.callbacks

import app.sticker2.BaseTextSticker
import app.sticker2.StickerImageView
import app.sticker2.StickerItemView

// The names the editor callbacks use for the parts of a StickerItemView: its image sticker
// (null while the item holds text) and its text sticker (null while it holds an image).

internal fun StickerItemView.getMBaseImageSticker(): StickerImageView? = getImageStickerOrNull()

/**
 * Returns the same value as getMBaseImageSticker, since both read the item directly.
 */
internal fun StickerItemView.getImageSticker(): StickerImageView? = getImageStickerOrNull()

internal fun StickerItemView.getTextSticker(): BaseTextSticker? = getTextStickerOrNull()

/**
 * While this is true, the text-sticker getters in this file return null.
 */
internal fun StickerItemView.isImageSticker(): Boolean = hasBaseImageSticker()

// The text sticker under the name the effect panel callbacks read it by.
internal fun StickerItemView.getStickerView(): BaseTextSticker? = getTextStickerOrNull()

// The colour panel tints image stickers (their background colour, at alpha 70) and colours the
// text of text stickers, as TextColorFragment does.
internal fun StickerItemView.isBackgroundMode(): Boolean = hasBaseImageSticker()

// The text view of a text sticker (null for an image sticker).
internal fun StickerItemView.getTextView(): BaseTextSticker? = getTextStickerOrNull()

// A spacing seek bar drag of the text sticker: while the bar is dragged the text is measured and
// drawn with a copy of its paint (BaseTextSticker.onSeekStart), and the curve is laid out again when
// the drag ends (onSeekStop). Image stickers have no text to re-lay out.
internal fun StickerItemView.updateState(dragging: Boolean) {
    // An image item returns here, so a spacing drag leaves it untouched.
    val text = getTextStickerOrNull() ?: return
    // Called with true when the drag begins and with false when it ends; the start is an instance
    // call, while the stop is the static-style call that takes the text.
    if (dragging) text.onSeekStart() else BaseTextSticker.onSeekStop(text)
}
