package com.valrero.vision.stickerview.model

import android.graphics.Shader
import app.sticker2.StickerItemView

// Java-style accessors of the sticker models, in the form StickerView and the editor panels call
// them (the models are Kotlin data classes, whose getters Kotlin callers cannot name).

fun ShapeDetailModel.getColor(): String? = color
fun ShapeDetailModel.getType(): String? = type
fun ShapeDetailModel.getLeftTop(): Float = leftTop
fun ShapeDetailModel.getLeftBottom(): Float = leftBottom
fun ShapeDetailModel.getRightTop(): Float = rightTop
fun ShapeDetailModel.getRightBottom(): Float = rightBottom
fun ShapeDetailModel.getColors(): ArrayList<Int>? = colors

fun StickerDataModel.getText(): String = text
fun StickerDataModel.getColor(): Int = color
fun StickerDataModel.getFontName(): String = fontName
fun StickerDataModel.getAlign(): String = align
fun StickerDataModel.isBold(): Boolean = isBold
fun StickerDataModel.isItalic(): Boolean = isItalic
fun StickerDataModel.getTextSize(): Float = textSize
fun StickerDataModel.getLetterSpacing(): Float = letterSpacing
fun StickerDataModel.getLineSpacing(): Float = lineSpacing
fun StickerDataModel.getTextEffect(): String = textEffect
fun StickerDataModel.getCurveRadius(): Int = curveRadius
fun StickerDataModel.isUnderLine(): Boolean = isUnderLine
fun StickerDataModel.isCapital(): Boolean = isCapital
fun StickerDataModel.isNumberList(): Boolean = isNumberList
fun StickerDataModel.getFormat(): String = format
fun StickerDataModel.getRotateX(): Float = rotateX
fun StickerDataModel.getRotateY(): Float = rotateY
fun StickerDataModel.getMShader(): Shader? = mShader

fun UndoRedoModel.getSticker(): StickerItemView = sticker
fun UndoRedoModel.getX(): Float = x
fun UndoRedoModel.getY(): Float = y
fun UndoRedoModel.getRotation(): Float = rotation
fun UndoRedoModel.getRotateX(): Float = rotateX
fun UndoRedoModel.getRotateY(): Float = rotateY
fun UndoRedoModel.getWidth(): Int = width
fun UndoRedoModel.getHeight(): Int = height
fun UndoRedoModel.getStickerDataModel(): StickerDataModel? = stickerDataModel
fun UndoRedoModel.isAdd(): Boolean = isAdd
fun UndoRedoModel.isDelete(): Boolean = isDelete
fun UndoRedoModel.getBackground(): Any? = background
fun UndoRedoModel.isLayer(): Boolean = isLayer
fun UndoRedoModel.isReplace(): Boolean = isReplace
fun UndoRedoModel.getReplaceItem(): Any? = replaceItem
fun UndoRedoModel.isAnim(): Boolean = isAnim
fun UndoRedoModel.getAnimation(): Int = animation
fun UndoRedoModel.getIndex(): Int = index
fun UndoRedoModel.getScale(): Float = scale
fun UndoRedoModel.getAlpha(): Int = alpha
fun UndoRedoModel.getBlur(): Float = blur
