/*
 * Describes one image placed on a post, parsed from JSON by Gson: a shape, a nullable rotation,
 * size and position, and a removable flag.
 */
package com.brirevio.design.digital.businessadsmaker.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostImageItem(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("shape")
    var shape: String? = null,
    @SerializedName("rotate")
    val rotate: Float? = null,
    @SerializedName("w")
    val w: Float? = null,
    @SerializedName("h")
    val h: Float? = null,
    @SerializedName("x")
    val x: Float? = null,
    @SerializedName("y")
    val y: Float? = null,
    @SerializedName("removable")
    val removable: Boolean = false,
) : Serializable {
    /**
     * These fields are declared in the class body, so the data class's copy(), equals() and
     * hashCode() ignore them.
     */
    var scale: Float = 0f
    var imageId: Int = 0
    var ratio: Float = 0f
}
