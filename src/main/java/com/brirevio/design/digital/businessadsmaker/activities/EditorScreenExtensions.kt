/*
 * Extension functions and properties that adapt the sticker canvas, sticker items and editor
 * holders to the names the editor screens call. Almost all of them forward to one existing member
 * and keep no state of their own. The static addStyledText turns bits 16 to 18 of a mask into
 * defaults before forwarding, e.g. a mask of 1 shl 17 makes isUnderline false whatever was passed.
 * viewToBitmapTemplate draws a view onto a scaled copy of a background and writes the result to
 * the cache as a PNG.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import app.results.ResultUtils
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.UndoRedoListener

/*
 * Accessors of the editor's sticker view under the getter names the editor screens
 * (StoriesActivity, VideoStoryActivity) call; each one reads or writes the sticker view's own
 * property of that meaning.
 */

/** The selected sticker. */
fun StickerView.getMSticker() = mSticker

/** The newest undo/redo state (StickerView.lastModel). */
fun StickerView.getLastModel() = lastModel

/** Entries on the undo list. */
fun StickerView.getUndoListSize(): Int = undoCount

/** The stickers on the canvas (other child views left out). */
fun StickerView.getStickers() = stickers

/** The undo/redo listener of the sticker view (its onUndoRedo property). */
fun StickerView.setOnUndoRedo(listener: UndoRedoListener?) {
    // Passing null clears the listener property.
    onUndoRedo = listener
}

/** Leaving the poster editor clears the template slot the image pickers were filling. */
fun ResultUtils.reset() {
    // Only the slot index goes back to 0; the other ResultUtils members are left as they are.
    selectedPosition = 0
}

/** The styled text sticker of StickerView.addStyledTextSticker, under the editor's name. */
fun StickerView.addStyledText(
    text: String?,
    typeface: android.graphics.Typeface?,
    width: Int,
    height: Int,
    x: Float,
    y: Float,
    textColor: Int,
    fontName: String,
    align: String,
    isBold: Boolean,
    isItalic: Boolean,
    lineSpacing: Float,
    letterSpacing: Float,
    editable: Boolean,
    effect: String,
    index: Int?,
    isNewSticker: Boolean = false,
    isUnderline: Boolean = false,
    format: String = "none",
    callback: ((Boolean) -> Unit)?
) = addStyledTextSticker(
    text, typeface, width, height, x, y, textColor, fontName, align, isBold, isItalic,
    lineSpacing, letterSpacing, editable, effect, index, isNewSticker, isUnderline, format, callback
)

/**
 * The same call in the static form the template loader uses, with the default-argument mask of
 * the decompiled call: a set bit 16, 17 or 18 takes the default of isNewSticker, isUnderline or
 * format.
 */
fun StickerView.Companion.addStyledText(
    view: StickerView,
    text: String?,
    typeface: android.graphics.Typeface?,
    width: Int,
    height: Int,
    x: Float,
    y: Float,
    textColor: Int,
    fontName: String,
    align: String,
    isBold: Boolean,
    isItalic: Boolean,
    lineSpacing: Float,
    letterSpacing: Float,
    editable: Boolean,
    effect: String,
    index: Int?,
    isNewSticker: Boolean,
    isUnderline: Boolean,
    format: String?,
    actions: ((Boolean) -> Unit)?,
    defaultsMask: Int
) = view.addStyledTextSticker(
    text, typeface, width, height, x, y, textColor, fontName, align, isBold, isItalic,
    lineSpacing, letterSpacing, editable, effect, index,
    if (defaultsMask and (1 shl 16) != 0) false else isNewSticker,
    if (defaultsMask and (1 shl 17) != 0) false else isUnderline,
    if (defaultsMask and (1 shl 18) != 0 || format == null) "none" else format,
    actions
)

/** The image part of a sticker (null for a text sticker). */
fun app.sticker2.StickerItemView.getMBaseImageSticker() = getImageStickerOrNull()

/** The sticker shows a picture. */
fun app.sticker2.StickerItemView.isImageSticker(): Boolean = hasBaseImageSticker()

/** Corner of the sticker config's box, as the video editor's export reads it. */
fun com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel.setTempTxRight(value: Float) {
    // Setter form of tempTxRight, for callers that use Java-style setters.
    tempTxRight = value
}

/**
 * Setter form of tempTyBottom, the bottom edge of the same box.
 */
fun com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel.setTempTyBottom(value: Float) {
    tempTyBottom = value
}

/** The screen as an Activity (AppActivity.getHostActivity()), under the property name the editors read. */
val app.callbacks2.AppActivity.hostActivity: android.app.Activity
    get() = getHostActivity()

/** Whether a sticker is a text sticker, in the call form the editors use. */
fun app.sticker2.StickerItemView.isTextSticker(): Boolean = isTextSticker

/** The text part of a sticker, in the property form the editors use. */
val app.sticker2.StickerItemView.textStickerOrNull: app.sticker2.BaseTextSticker?
    get() = getTextStickerOrNull()

/** The colour a picture sticker is tinted with. */
fun app.sticker2.StickerImageView.setMImageColor(color: Int) {
    // Setter form of mImageColor.
    mImageColor = color
}

/** Clears the sticker selection (the video editor's name for deselectAll). */
fun StickerView.resetSelection() {
    deselectAll()
}

/** Bold and italic of a text sticker under the video editor's names. */
val app.sticker2.BaseTextSticker.bold: Boolean
    get() = isBold

val app.sticker2.BaseTextSticker.italic: Boolean
    get() = isItalic

/** Underline of a text sticker under the editors' name. */
val app.sticker2.BaseTextSticker.underline: Boolean
    get() = underLine

/**
 * The canvas drawn over a copy of [background] (scaled to the background's size); the frame is
 * also kept in the cache under [name]. Null when the view has no size yet or drawing fails.
 */
fun StickerView.viewToBitmapTemplate(view: android.view.View, background: android.graphics.Bitmap, name: String): android.graphics.Bitmap? {
    // A view that has not been measured yet has zero width or height; returning early avoids
    // infinite scale factors below.
    if (view.width <= 0 || view.height <= 0) return null
    return try {
        // Copied as mutable ARGB_8888, so the original background is left untouched and the canvas
        // can draw on the copy.
        val result = background.copy(android.graphics.Bitmap.Config.ARGB_8888, true)
        val canvas = android.graphics.Canvas(result)
        // Maps view pixels to background pixels, e.g. a 540 px wide view over a 1080 px wide
        // background draws at 2x.
        canvas.scale(result.width / view.width.toFloat(), result.height / view.height.toFloat())
        // Paints the view and its children over the background; transparent areas let the
        // background show through.
        view.draw(canvas)
        // The PNG under name in cacheDir is overwritten on every call; the quality of 100 has no
        // effect on the lossless PNG format.
        java.io.FileOutputStream(java.io.File(context.cacheDir, name)).use {
            result.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        // Returns the composed bitmap itself, the same pixels that were written to the file.
        result
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/** Makes [sticker] the selected sticker of the view. */
fun StickerView.setMSticker(sticker: app.sticker2.StickerItemView?) {
    // Only the selection property is assigned; no redraw is requested here.
    mSticker = sticker
}

/** Lays every sticker out again and redraws the canvas. */
fun StickerView.refresh() {
    // Only children that are StickerItemView are laid out again; any other entries in stickers are
    // skipped.
    for (child in stickers) {
        (child as? app.sticker2.StickerItemView)?.refreshLayout()
    }
    // A single invalidate after the loop redraws the whole canvas once.
    invalidate()
}

/** The picture part of a sticker (null for a text sticker). */
fun app.sticker2.StickerItemView.imageView(): app.sticker2.StickerImageView? = getImageStickerOrNull()

/** The source (path or drawable) a sticker was made from. */
fun app.sticker2.StickerItemView.setStrPath(path: Any) {
    // Takes Any because the source may be a file path or a drawable.
    strPath = path
}

/** Puts the resize and rotate handles at the sticker's current size. */
fun app.sticker2.StickerItemView.updateIconPositions() = layoutIcons()

/** The layer list shows [items] (stickers, top layer first as given). */
fun app.ui2.LayerAdapter.setItems(items: List<Any>) = updateStickers(items)

/** The layer list redraws all rows. */
fun app.ui2.LayerAdapter.notifyChanged() = notifyDataSetChanged()

/** Picture sticker fields in the setter/getter form the image targets call. */
fun app.sticker2.StickerImageView.setLoadedPath(path: String) {
    // Setter forms of loadedPath, categoryName and shapePosition, for callers that use Java-style
    // setters.
    loadedPath = path
}

fun app.sticker2.StickerImageView.setCategoryName(name: String) {
    categoryName = name
}

fun app.sticker2.StickerImageView.setShapePosition(position: Int) {
    shapePosition = position
}

/**
 * Getter form of the onPropertyChanged callback.
 */
fun app.sticker2.StickerImageView.getOnPropertyChanged() = onPropertyChanged

/** The sticker this one was copied from (set on undo/redo and replace). */
fun app.sticker2.StickerItemView.getMOldSticker() = mOldSticker

/** A picture file becomes a new sticker (StickerView.addFilterSticker, under the video editor's name). */
fun StickerView.addImagePath(path: String, name: String) = addFilterSticker(path, name)

/** Selection border and handles of the canvas guides, under the video editor's names. */
var StickerView.showBorder: Boolean
    get() = showGuideX
    set(value) {
        // Backed by showGuideX; showIcons below is backed by showGuideY.
        showGuideX = value
    }

var StickerView.showIcons: Boolean
    get() = showGuideY
    set(value) {
        showGuideY = value
    }

/** Hides the selection controls of every sticker. */
fun StickerView.hideControls() = deselectAll()

/** The bitmap a sticker keeps of its last rendering (StickerItemView.mBitmap). */
var app.sticker2.StickerItemView.cachedBitmap: android.graphics.Bitmap?
    get() = mBitmap
    set(value) {
        mBitmap = value
    }

/** Lays a text sticker out again after its text changed. */
fun app.sticker2.StickerItemView.updateTextLayout() = requestTextLayout()

/** A picture sticker made from a video frame (what the picture slots may replace). */
val app.sticker2.StickerImageView.isReplaceable: Boolean
    get() = video

/**
 * Reads the same video flag as isReplaceable.
 */
val app.sticker2.StickerImageView.isVideo: Boolean
    get() = video

/** The layer panel follows the touched sticker (its move buttons). */
fun com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerLayerFragment.highlightSticker(sticker: app.sticker2.StickerItemView) =
    updateLayerButtons(sticker)

/** The sticker is shown (StickerItemView.setVisible), so it takes part in the animation export. */
val app.sticker2.StickerItemView.includeInAnimation: Boolean
    get() = visibility == android.view.View.VISIBLE

/** The sticker rendered to a bitmap (StickerItemView.getBitmap()). */
val app.sticker2.StickerItemView.bitmap: android.graphics.Bitmap?
    get() = getBitmap()

/** The video editor's save (export) button, under the name its dialog listener uses. */
val app.ui.editor.EditorLayoutHolder.btnSave: android.view.View
    get() = btnExport

/** The blur of a picture sticker: reading gives the stored radius, writing applies it (setBlur). */
var app.sticker2.StickerImageView.blur: Int
    get() = blurImage
    set(value) {
        // The getter reads blurImage while the setter calls setBlur, so a read after a write
        // returns whatever setBlur stored there.
        setBlur(value)
    }

/** The video editor's export button (an ImageButton), enabled once the template's stickers are applied. */
val app.ui.editor.EditorLayoutHolder.guideline: android.view.View
    get() = btnExport
