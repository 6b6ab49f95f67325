/*
 * Bundles a sticker view with its position, rotation, pivot, size and optional data, plus flags
 * and payloads marking an add, delete, layer, replace or animation change.
 */
package com.valrero.vision.stickerview.model

import androidx.annotation.Keep
import app.sticker2.StickerItemView as Sticker

@Keep
data class UndoRedoModel(
    var sticker: Sticker,
    var x: Float,
    var y: Float,
    var rotation: Float,
    var rotateX: Float,
    var rotateY: Float,
    var width: Int,
    var height: Int,
    var stickerDataModel: StickerDataModel?,
    var isAdd: Boolean = false,
    var isDelete: Boolean = false,
    var background: Any? = null,
    var isLayer: Boolean = false,
    var isReplace: Boolean = false,
    var replaceItem: Any? = null,
    var isAnim: Boolean = false,
    var animation: Int = 0,
) {
    /**
     * Declared in the body, so index, scale, alpha and blur are left out of the generated equals,
     * hashCode, toString, copy and componentN functions.
     */
    var index: Int = 0
    var scale: Float = 1f
    var alpha: Int = 0xFF
    var blur : Float = 0f
}
