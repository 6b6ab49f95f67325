package com.brirevio.design.digital.businessadsmaker.model.Logo

import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Hint

/**
 * One generated logo of a logo page: the background image or colour, the canvas size and ratio
 * (as strings, like the other logo models), the lock and premium flags, and the image and text
 * stickers laid over it; [hint] lists the brand-text fields (key_text) its text stickers take.
 */
data class ItemStickerModel(
    val color: String?,
    val height: String,
    val id: Int,
    val image: String,
    val image_sticker: ArrayList<ImageSticker>,
    val is_lock: Int,
    val is_new: Int,
    val is_premium: Int,
    val is_show: Int,
    val position: Int,
    val poster_category_id: Int,
    val poster_sub_category_id: Int,
    val ratio: String,
    val text_sticker: ArrayList<TextSticker>,
    val width: String,
    val hint: ArrayList<Hint>
)
