package app.editor.callbacks

import app.sticker2.BaseTextSticker
import app.sticker2.StickerImageView
import app.sticker2.StickerItemView

// The names the editor callbacks use for the parts of a StickerItemView: its image sticker
// (null while the item holds text) and its text sticker (null while it holds an image).

internal fun StickerItemView.getMBaseImageSticker(): StickerImageView? = getImageStickerOrNull()

internal fun StickerItemView.getImageSticker(): StickerImageView? = getImageStickerOrNull()

internal fun StickerItemView.getTextSticker(): BaseTextSticker? = getTextStickerOrNull()

internal fun StickerItemView.isImageSticker(): Boolean = hasBaseImageSticker()

// The text sticker under the name the effect panel callbacks read it by.
internal fun StickerItemView.getStickerView(): BaseTextSticker? = getTextStickerOrNull()

// The colour panel tints image stickers (their background colour, at alpha 70) and colours the
// text of text stickers, as TextColorFragment does.
internal fun StickerItemView.isBackgroundMode(): Boolean = hasBaseImageSticker()
