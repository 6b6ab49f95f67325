/*
 * Holds one text element of a layout: its content, font, color, position, size, rotation and
 * styling. Gson reads and writes it as JSON under the listed key names, and Serializable lets a
 * whole instance travel through Java serialization.
 */
package com.brirevio.design.digital.businessadsmaker.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and Gson builds
 * the object through it. Any key missing from the JSON keeps its default, for example align stays
 * "center", effect stays "NORMAL" and editable stays true, while w, h, x, y, rotate and index stay
 * null.
 */
data class TextStickerItem(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("key_text")
    var key_text: String? = null,
    @SerializedName("fontName")
    var fontName: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("rotate")
    var rotate: Double? = null,
    @SerializedName("w")
    var w: Float? = null,
    // height
    @SerializedName("h")
    var h: Float? = null,
    // x
    @SerializedName("x")
    var x: Float? = null,
    // y
    @SerializedName("y")
    var y: Float? = null,
    // bold
    @SerializedName("bold")
    val bold: Boolean = false,
    // italic
    @SerializedName("italic")
    val italic: Boolean = false,
    // align
    @SerializedName("align")
    val align: String = "center",
    // lineSpacing
    @SerializedName("lineSpacing")
    val lineSpacing: Float = 0f,
    // laterSpacing
    @SerializedName("laterSpacing")
    val laterSpacing: Float = 0f,
    // effect
    @SerializedName("effect")
    val effect: String = "NORMAL",
    // index
    @SerializedName("index")
    val index: Int? = null,
    // removable
    @SerializedName("removable")
    val removable: Boolean = false,
    // editable
    @SerializedName("editable")
    val editable: Boolean = true,
    @SerializedName("radius")
    val radius: Int = 0

) : Serializable {

}
