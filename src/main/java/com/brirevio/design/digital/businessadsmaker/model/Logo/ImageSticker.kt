package com.brirevio.design.digital.businessadsmaker.model.Logo

/**
 * An image sticker of a logo template; geometry fields are strings, like TextSticker's.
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
