/*
 * Holds a sticker's placement, size and center, with optional animation and GIF frame data.
 */
package com.brirevio.design.digital.businessadsmaker.model

import java.util.ArrayList

data class StickerConfigModel(
    val name: String,
    val path: String,
    val tx: Float,
    val ty: Float,
    var scale: Float,
    val rotate: Float,
    val sWidth: Float,
    val sHeight: Float,
    val width: Int,
    val height: Int,
    val centerX: Float,
    val centerY: Float,
    var anim: Anim? = null
) {
    /**
     * Body properties are left out of the data class's equals, hashCode, toString and copy.
     */
    var type: String = ""
    var frameDaley: Int = 0
    var gifStickers = arrayListOf<String>()
    /**
     * Backing field for stepNo, id and animPosition; setting any one changes all three.
     */
    var position: Int = 0
    var tempTxRight: Float = 0f
    var tempTyBottom: Float = 0f

    /** The sticker's place in the animation order (position), under the names the editors sort by. */
    var stepNo: Int
        get() = position
        set(value) { position = value }
    var id: Int
        get() = position
        set(value) { position = value }
    var animPosition: Int
        get() = position
        set(value) { position = value }
}
