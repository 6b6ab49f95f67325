/*
 * Runs one of several sticker updates chosen by mode, usually when it is posted to a view. Mode 0
 * always records an undo starting snapshot, and mode 1 refits the frame height around the text and
 * schedules a second check. Mode 2 focuses the sticker, mode 3 redraws it, and every other mode
 * calls onSeekStop on its text sticker.
 */
package app.sticker2

import app.sticker2.StickerItemView as Sticker
import com.valrero.vision.stickerview.model.StickerDataModel
import com.valrero.vision.stickerview.model.UndoRedoModel

class StickerRunnable(
    val sticker: Sticker,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Unlike the snapshot in StickerInvoker, this one always replaces mUndoStartModel
                // and has no undo-count guard.
                val x = sticker.x
                val y = sticker.y
                val rotation2 = sticker.rotation
                val rotationX2 = sticker.rotationX
                val rotationY2 = sticker.rotationY
                val width2 = sticker.width
                val height2 = sticker.height
                val data = if (sticker.isTextSticker()) {
                    StickerDataModel(
                        sticker.mBaseTextSticker.getText().toString(),
                        sticker.mBaseTextSticker.mTextColor,
                        sticker.mBaseTextSticker.mFontName,
                        sticker.mBaseTextSticker.mTextAlignment,
                        sticker.mBaseTextSticker.bold,
                        sticker.mBaseTextSticker.italic,
                        sticker.mBaseTextSticker.textSize,
                        sticker.mBaseTextSticker.lettersSpacing,
                        sticker.mBaseTextSticker.lineSpacing,
                        sticker.mBaseTextSticker.textEffect,
                        sticker.mBaseTextSticker.mProgress,
                        sticker.mBaseTextSticker.underline,
                        sticker.mBaseTextSticker.capital,
                        sticker.mBaseTextSticker.numberList,
                        sticker.mBaseTextSticker.mTextFormat,
                        sticker.mBaseTextSticker.rotateX,
                        sticker.mBaseTextSticker.rotateY,
                        sticker.mBaseTextSticker.mShader
                    )
                } else null
                sticker.mUndoStartModel = UndoRedoModel(
                    sticker,
                    x,
                    y,
                    rotation2,
                    rotationX2,
                    rotationY2,
                    width2,
                    height2,
                    data
                )
            }

            1 -> {
                // The first height comes from the text view's hit rectangle plus the icon size,
                // and the corner icons are placed against that height.
                sticker.mBaseTextSticker.getHitRect(sticker.mHitRect)
                sticker.layoutParams.height =
                    sticker.mHitRect.height() + sticker.mIconSize.toInt()
                sticker.mTopRightIv.x = (sticker.layoutParams.width - sticker.mIconSize)
                sticker.mBottomLeftIv?.y = (sticker.layoutParams.height - sticker.mIconSize)
                sticker.mBottomRightIv.x = (sticker.layoutParams.width - sticker.mIconSize)
                sticker.mBottomRightIv.y = (sticker.layoutParams.height - sticker.mIconSize)
                val callback = StickerCallback(sticker, 0)
                // The height is then set again from the measured text size, while the icon
                // positions keep the hit-rect values.
                sticker.layoutParams.height =
                    (sticker.measureStickerSize(sticker.mBaseTextSticker).second.toFloat() + sticker.mIconSize).toInt()
                sticker.requestLayout()
                // Posted to the text view so the check runs after its pending layout.
                // DispatchRunnable mode 0 passes the height fitter to the callback, which applies
                // it only if the measured height still differs.
                sticker.mBaseTextSticker.post(DispatchRunnable(0, callback, sticker))
            }

            2 -> {
                // The sticker is made focusable before requestFocus, because Android refuses focus
                // for a view that is not focusable.
                sticker.isFocusable = true
                sticker.updateIconVisibility()
                sticker.requestFocus()
            }

            3 -> {
                sticker.invalidate()
            }

            4 -> {
                // Stickers with no text sticker are skipped.
                val textSticker = sticker.getTextStickerOrNull()
                if (textSticker != null) {
                    BaseTextSticker.onSeekStop(textSticker)
                }
            }

            else -> {
                // Every mode above 4 does the same as mode 4.
                val textSticker = sticker.getTextStickerOrNull()
                if (textSticker != null) {
                    BaseTextSticker.onSeekStop(textSticker)
                }
            }
        }
    }
}
