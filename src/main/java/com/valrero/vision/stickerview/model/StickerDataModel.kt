/*
 * Carries one text sticker's settings as values; the first ten fields have no default and must
 * always be given, while the rest default to uncurved, unrotated text with no shader and format
 * "none".
 */
package com.valrero.vision.stickerview.model

import android.graphics.Shader
import androidx.annotation.Keep

@Keep
data class StickerDataModel(
    val text: String,
    val color: Int,
    val fontName: String,
    val align: String,
    val isBold: Boolean,
    val isItalic: Boolean,
    val textSize: Float,
    val letterSpacing: Float,
    val lineSpacing: Float,
    val textEffect: String,
    val curveRadius: Int = 0,
    val isUnderLine: Boolean = false,
    val isCapital: Boolean = false,
    val isNumberList: Boolean = false,
    val format: String = "none",
    val rotateX: Float = 0f,
    val rotateY: Float = 0f,
    val mShader: Shader? = null
)
