/*
 * Describes one design item parsed from JSON by Gson: a background image or color, lists of text,
 * image and post-image stickers, size and ratio, and animation settings. Serializable lets it be
 * passed through Java serialization.
 */
package com.brirevio.design.digital.businessadsmaker.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key "new" maps to isNew, and every other key matches its property name.
 */
data class ItemModel(
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("textSticker")
    var textSticker: ArrayList<TextStickerItem>? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("ratio")
    val ratio: String? = null,
    @SerializedName("new")
    val isNew: Boolean = false,
    @SerializedName("imageSticker")
    val imageSticker: ArrayList<ImageStickerItem>? = null,
    @SerializedName("postImage")
    val postImage: ArrayList<PostImageItem>? = null,

    @SerializedName("animation")
    val animation: Boolean = false,

    @SerializedName("animationType")
    val animationType: Int = 0
) : Serializable
