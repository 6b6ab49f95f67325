/*
 * Holds one image sticker's JSON fields for Gson, with each property bound to the key named in its
 * annotation, and is Serializable so the item can be passed whole.
 */
package com.brirevio.design.digital.businessadsmaker.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so a no-argument constructor exists and absent keys keep values
 * such as logo true and scaleType 1.
 */
data class ImageStickerItem(
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("shape") var shape: ShapeDetailModel? = null,
    @SerializedName("rotate") var rotate: Float? = null,
    @SerializedName("w") var w: Float? = null,
    @SerializedName("h") var h: Float? = null,
    @SerializedName("x") var x: Float? = null,
    @SerializedName("y") var y: Float? = null,
    @SerializedName("index") val index: Int? = null,
    @SerializedName("removable") val removable: Boolean = false,
    @SerializedName("logo") var logo: Boolean = true,
    @SerializedName("gif") var gif: Boolean = false,
    @SerializedName("url") val url: Boolean = false,
    @SerializedName("editable") val editable: Boolean = true,
    @SerializedName("scaleType") var scaleType: Int = 1,
    @SerializedName("porter") val porter: Boolean = false,
    @SerializedName("porterShape") val porterShape: String? = null,
    @SerializedName("porterShapeIsUrl") var porterShapeIsUrl: Boolean = false,
) : Serializable {
    /**
     * These body properties are left out of equals, hashCode, toString and copy, and both start at
     * zero.
     */
    var ratio: Float = 0.0f
    var scale: Float = 0.0f
}
