/*
 * Describes one text sticker's placement and styling as a data class that declares no logic of its
 * own, so the caller sets every field.
 */
package com.brirevio.design.digital.businessadsmaker.model

import android.graphics.Color
import android.graphics.Shader

/**
 * Constructor fields up to isEditable are required and read-only, except radius; the later ones
 * default to zero, false, "none", black or null and stay mutable.
 */
data class TextStickerModel(
    val width: Int,
    val height: Int,
    val rotation: Float,
    val x: Float,
    val y: Float,
    val text: String,
    val fontName: String,
    val textColor: Int,
    val textAlign: String,
    val lettersSpacing: Float,
    val lineSpacing: Float,
    val isBold: Boolean,
    val isItalic: Boolean,
    val effect: String,
    var radius: Int,
    val index: Int,
    val isEditable: Boolean,
    var saveHeight: Int = 0,
    var saveWidth: Int = 0,
    var fontSize: Float = 0F,
    var isUnderLine: Boolean = false,
    var isCapital: Boolean = false,
    var textFormat: String = "none",
    var isNumberList: Boolean = false,
    var rotateX: Float = 0f,
    var rotateY: Float = 0f,
    var color1: Int = Color.BLACK,
    var color2: Int = Color.BLACK,
    var mShader: Shader? = null

)
