package com.valrero.vision.stickerview

import android.graphics.Shader
import app.functions.Callback2
import app.sticker2.BaseTextSticker
import app.sticker2.RotateTouchLayout
import app.sticker2.StickerImageView
import app.sticker2.StickerItemView

// The sticker classes' members under the Java-style names StickerView calls them by. The sticker
// classes are Kotlin, so their property setters and the functions below have other names there;
// each accessor reads, writes or calls the member of that meaning.

/** True when the sticker holds a text view (StickerItemView.isTextSticker). */
fun StickerItemView.isTextSticker(): Boolean = isTextSticker

/** The sticker's text view, or null for an image sticker (text stickers are AutoResizingTextViews). */
fun StickerItemView.getTextSticker(): AutoResizingTextView? = getTextStickerOrNull() as? AutoResizingTextView

/** True when the sticker holds an image view. */
fun StickerItemView.hasImageSticker(): Boolean = hasBaseImageSticker()

/** The sticker's image view, or null for a text sticker. */
fun StickerItemView.getImageSticker(): StickerImageView? = getImageStickerOrNull()

/** Shows the border and corner icons of a selected sticker, hides them on one that is not. */
fun StickerItemView.refreshControls() = showBorderAndIcons()

/**
 * Records the undo step of a finished edit (after a text edit ends: isAdd false, isRemove false,
 * skipped when the text did not change).
 */
fun StickerItemView.updateSelection(isAdd: Boolean, isRemove: Boolean, skipIfTextUnchanged: Boolean) =
    addUndoRedoOnAddSticker(isAdd, isRemove, skipIfTextUnchanged)

/** The sticker that stops being current loses its border and icons. */
fun StickerItemView.resetState() = deselect()

/** A restored text sticker lays its text, icons and frame out again. */
fun StickerItemView.updateSize() = refreshLayout()

fun StickerItemView.setEditable(value: Boolean) {
    editable = value
}

/** The sticker's source: a file path, or the drawable of a shape. */
fun StickerItemView.setStrPath(path: Any) {
    strPath = path
}

fun StickerItemView.setIndex(value: Int) {
    index = value
}

fun StickerItemView.setNewIndex(value: Int) {
    newIndex = value
}

fun StickerItemView.setMOldSticker(sticker: StickerItemView?) {
    mOldSticker = sticker
}

fun StickerItemView.setOnMove(action: Function0<*>) {
    onMove = { action.invoke() }
}

fun StickerItemView.setOnResizeRotateView(action: Function0<*>) {
    onResizeRotateView = { action.invoke() }
}

fun StickerItemView.setToggleIcons(action: (Boolean) -> Unit) {
    toggleIcons = action
}

/**
 * Puts an image view into the sticker (StickerItemView.addImageSticker) and runs the action once
 * it is sized; the image stays visible when it fades in.
 */
fun StickerItemView.addImageView(view: StickerImageView, w: Int, h: Int, init: Boolean, isFirstIcon: Boolean, duration: Long, action: Function0<*>?) =
    addImageSticker(view, w, h, init, isFirstIcon, duration, false) { action?.invoke() }

/** Puts a shape view into the sticker, with every flag of StickerItemView.addImageSticker given. */
fun StickerItemView.addShapeView(view: StickerImageView, w: Int, h: Int, init: Boolean, isFirstIcon: Boolean, duration: Long, hide: Boolean, action: Function0<*>?) =
    addImageSticker(view, w, h, init, isFirstIcon, duration, hide) { action?.invoke() }

/** Puts a text view into the sticker (StickerItemView.addTextSticker). */
fun StickerItemView.addTextView(view: AutoResizingTextView, w: Int, h: Int, init: Boolean, isFirstIcon: Boolean, action: Function0<*>?) =
    addTextSticker(view, w, h, init, isFirstIcon) { action?.invoke() }

fun RotateTouchLayout.setOnRotate(callback: Callback2) {
    onRotate = callback
}

/** RotateTouchLayout calls it through the JVM Function0 interface, which every Kotlin function object implements. */
@Suppress("UNCHECKED_CAST")
fun RotateTouchLayout.setOnTouchUp(action: Function0<*>) {
    onTouchUp = action as kotlin.jvm.functions.Function0<Unit>
}

/** RotateTouchLayout calls it through the JVM Function0 interface, which every Kotlin function object implements. */
@Suppress("UNCHECKED_CAST")
fun RotateTouchLayout.setOnTouchDown(action: Function0<*>) {
    onTouchDown = action as kotlin.jvm.functions.Function0<Unit>
}

fun StickerImageView.setShapeColor(color: String) {
    shapeColor = color
}

fun StickerImageView.setShapeType(type: String) {
    shapeType = type
}

/** The corner radii: left-top, right-top, right-bottom, left-bottom. */
fun StickerImageView.setCororner(corners: Array<Float>) {
    cororner = corners
}

fun StickerImageView.setLoadedPath(path: String) {
    loadedPath = path
}

// Text style values kept on the text view, so later undo snapshots (StickerDataModel) see them.

fun BaseTextSticker.setMFontName(name: String) {
    mFontName = name
}

fun BaseTextSticker.setBold(value: Boolean) {
    isBold = value
}

fun BaseTextSticker.setItalic(value: Boolean) {
    isItalic = value
}

fun BaseTextSticker.setUnderLine(value: Boolean) {
    underLine = value
}

fun BaseTextSticker.setCapital(value: Boolean) {
    capital = value
}

fun BaseTextSticker.setNumberList(value: Boolean) {
    numberList = value
}

/** The stored line spacing (the platform spacing is set by setLineSpacing(add, mult)). */
fun BaseTextSticker.setLineSpacing(value: Float) {
    lineSpacing = value
}

/** The stored letter spacing (the platform spacing is set by setLetterSpacing). */
fun BaseTextSticker.setLettersSpacing(value: Float) {
    lettersSpacing = value
}

fun BaseTextSticker.setMTextAlignment(align: String) {
    mTextAlignment = align
}

fun BaseTextSticker.setMTextFormat(format: String) {
    mTextFormat = format
}

fun BaseTextSticker.setMShader(shader: Shader?) {
    mShader = shader
}

/** The curve amount of a curved text. */
fun BaseTextSticker.setMProgress(progress: Int) {
    mProgress = progress
}
