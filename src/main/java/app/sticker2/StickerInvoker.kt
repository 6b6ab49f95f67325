/*
 * Runs one of four sticker tasks chosen by mode: fitting the frame height, deleting the sticker,
 * re-laying-out the text and corner icons after a resize, or capturing a starting undo snapshot.
 * It is created by DispatchRunnable and run through StickerCallback when the frame height is out
 * of date. Deletion and the snapshot read the parent as a StickerView, so the sticker must be
 * attached to one.
 */
package app.sticker2

import app.sticker2.StickerItemView as Sticker
import android.view.ViewGroup
import android.widget.FrameLayout
import com.valrero.vision.stickerview.OnStickerOperations
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.StickerDataModel
import com.valrero.vision.stickerview.model.UndoRedoModel

class StickerInvoker(
    val sticker: Sticker,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val size = sticker.measureStickerSize(sticker.mBaseTextSticker)
                // Frame height is the measured text height plus one icon size.
                sticker.layoutParams.height = (size.second.toFloat() + sticker.mIconSize).toInt()
            }
            1 -> {
                // A failed focus notification is ignored, so deletion still goes ahead.
                try {
                    (sticker.context as OnStickerOperations).onStickerFocused(sticker)
                } catch (e: Exception) {
                }
                try {
                    // The deleted flag is set first. If a later cast fails, the remaining steps
                    // are skipped and the trace is printed, but the flag stays true.
                    sticker.mIsDeleted = true
                    (sticker.parent as StickerView).deselectAll()
                    (sticker.context as OnStickerOperations).onHideOverlay()
                    (sticker.parent as ViewGroup).removeView(sticker)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                // Only acts when the sticker's current mode is NONE.
                if (sticker.mCurrentMode == StickerMode.NONE) {
                    // Plain text gets the frame width minus the icon size and wraps its height, so
                    // a 340 frame with 40 icons yields 300. Curve text instead goes through
                    // onSeekStop.
                    if (sticker.mBaseTextSticker.textEffect != "CURVE") {
                        val parameters = FrameLayout.LayoutParams(
                            (sticker.layoutParams.width - sticker.mIconSize).toInt(),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        sticker.mBaseTextSticker.layoutParams = parameters
                        sticker.mBaseTextSticker.requestLayout()
                    } else {
                        BaseTextSticker.onSeekStop(sticker.mBaseTextSticker)
                    }
                    // Each corner icon is offset by one icon size from the far edge so it sits
                    // inside the frame, and a null bottom-left icon is skipped.
                    sticker.mTopRightIv.x = (sticker.layoutParams.width - sticker.mIconSize)
                    sticker.mBottomLeftIv?.y = (sticker.layoutParams.height - sticker.mIconSize)
                    sticker.mBottomRightIv.x = (sticker.layoutParams.width - sticker.mIconSize)
                    sticker.mBottomRightIv.y = (sticker.layoutParams.height - sticker.mIconSize)
                    sticker.layoutIcons()
                    sticker.mOnResizeRotate()
                }
            }
            else -> {
                // Keeps an existing snapshot when the parent's undo count is zero or less, so that
                // start state is not overwritten.
                if (sticker.mUndoStartModel != null && (sticker.parent as StickerView).undoCount <= 0) {
                    return
                }
                sticker.mUndoStartModel = null
                // Records position, the three rotations and the size, plus the full text style for
                // text stickers; other stickers store null data.
                sticker.mUndoStartModel = UndoRedoModel(
                    sticker,
                    sticker.x,
                    sticker.y,
                    sticker.rotation,
                    sticker.rotationX,
                    sticker.rotationY,
                    sticker.width,
                    sticker.height,
                    if (sticker.isTextSticker()) StickerDataModel(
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
                    ) else null
                )
            }
        }
    }
}
