/*
 * Carries a sticker's size, position, rotation, opacity, blur, shape and color as plain values,
 * with no JSON key annotations.
 */
package com.brirevio.design.digital.businessadsmaker.model

import com.valrero.vision.stickerview.model.ShapeDetailModel

/**
 * Only icon, shape, rotateX and rotateY are var; the rest stay fixed after construction.
 */
data class ImageStickerModel(
    val width: Int,
    val height: Int,
    val rotation: Float,
    val x: Float,
    val y: Float,
    val opacity: Float,
    val blur: Int,
    var icon: String? = null,
    var shape: ShapeDetailModel? = null,
    val porterShape: String? = null,
    val isEditable: Boolean,
    val scaleType: Int,
    var rotateX: Float = 0f,
    var rotateY: Float = 0f,
    val shapePosition: Int = 0,
    val imageColor: Int,
    val index: Int,
)
