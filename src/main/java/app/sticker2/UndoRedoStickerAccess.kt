package app.sticker2

/** The picture part of a sticker (null for a text sticker), under the undo/redo target's name. */
val StickerItemView.mBaseSticker: StickerImageView?
    get() = getImageStickerOrNull()
