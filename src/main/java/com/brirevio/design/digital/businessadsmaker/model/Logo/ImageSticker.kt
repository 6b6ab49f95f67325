package com.brirevio.design.digital.businessadsmaker.model.Logo

/**
 * An image sticker of a generated logo; geometry fields are strings like those of [TextSticker].
 */
data class ImageSticker(
    val id: Int,
    val icon: String?,
    val rotate: String,
    val w: String,
    val h: String,
    val x: String,
    val y: String,
    val index: Int
)
