/*
 * Applies one control's value to the current sticker of a TextSizeFragment, with branch choosing
 * the control: resize, blur, the hasScaled flag, a size that reshapes the seek bar, letter
 * spacing, line spacing, or corner resize. The untyped value is cast per branch to Int, Boolean or
 * Float, so a mismatched value throws ClassCastException. These branches and
 * OpacityTextSizeHandler share the view model's fontLiveData and italicLiveData and the fragment's
 * hasScaled flag.
 */
package app.editor.callbacks

import android.util.Log
import app.utils2.logValue
import app.functions.Callback2
import kotlin.math.roundToInt
import app.resources2.StringIds
import app.sticker2.StickerItemView as StickerView
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextSizeFragment
import com.valrero.vision.stickerview.AutoResizingTextView
import kotlin.math.abs

class StickerUpdateHandler(
    private val fragment: TextSizeFragment,
    private val branch: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val progress = value as Int
                fragment.apply {
                    Log.d(TAG, "onViewCreated:progress $progress")
                    mStickerCallback.getCurrentSticker().setViewSelected(false)
                    // For text stickers the step comes from the distance between the last two
                    // touch points, not from i; i only picks the direction, growing when negative
                    // and shrinking otherwise.
                    fun scaleLayout(sticker: StickerView, i: Float) {

                        if (sticker.isTextSticker) {
                            val curr = sticker.mLastTouchPoint
                            val prev = sticker.mTouchPoint
                            if (i < 0) {
                                val difX = abs(prev[0] - curr[0])
                                val difY = abs(prev[1] - curr[1])

                                val difDrawer = difX.combinedWith(difY).roundToInt()
                                // The outer size rounds the delta while the inner text view
                                // truncates it, so they can drift apart: a delta of 2.6 adds 3 to
                                // the outer width and 2 to the inner.
                                sticker.layoutParams.width += difX.roundToInt()
                                sticker.mBaseTextSticker.layoutParams.width += difX.toInt()
                                sticker.layoutParams.height += difY.roundToInt()
                                sticker.mBaseTextSticker.layoutParams.height += difY.toInt()
                            } else {
                                val difX = abs(prev[0] - curr[0])
                                val difY = abs(prev[1] - curr[1])

                                val difDrawer = difX.combinedWith(difY).roundToInt()
                                // Each dimension is checked against twice mIconSize before
                                // subtracting, so one step can still take it below that bound.
                                if (sticker.layoutParams.width >= sticker.mIconSize * 2) {
                                    sticker.layoutParams.width -= difX.toInt()
                                    sticker.mBaseTextSticker.layoutParams.width -= difX.roundToInt()
                                }
                                if (sticker.layoutParams.height >= sticker.mIconSize * 2) {
                                    sticker.layoutParams.height -= difY.toInt()
                                    sticker.mBaseTextSticker.layoutParams.height -= difY.roundToInt()
                                }
                            }
                        } else {
                            val limit = if (i < sticker.mIconSize) sticker.mIconSize else i
                            val padding = if (0f < sticker.mIconSize) sticker.mIconSize else 0f
                            Log.d("FATZ", "scaleLayout: " + limit + " " + sticker.layoutParams.width + " " + sticker.layoutParams.height)
                            // Below 95 the image keeps its size; this return leaves only
                            // scaleLayout, so requestLayout and logging still run.
                            if (limit < 95) return
                            val offset = (if (sticker.width * 0.7 < padding || sticker.height * 0.7 < 0) padding * 0.5 else 0).toInt()
                            val offsetY = (if (sticker.width * 0.7 < padding || sticker.height * 0.7 < 0) 0 * 0.5 else 0).toInt()
                            val oldWidth = sticker.layoutParams.width
                            Log.d("FATZ", "scaleLayout: " + offset + " " + offsetY + " " + limit)
                            // Halving and doubling a Float returns limit itself, so the sticker
                            // becomes a square of the truncated limit, which is progress raised to
                            // at least mIconSize. The inner image is that size less mIconSize.
                            // Example: progress 200 with mIconSize 40 gives 200 by 200 outside and
                            // 160 by 160 inside.
                            val w = ((limit / 2) * 2).toInt()
                            val h = ((limit / 2) * 2).toInt()
                            sticker.layoutParams.width = w
                            sticker.layoutParams.height = h
                            sticker.mBaseImageSticker.layoutParams.width = (sticker.layoutParams.width - sticker.mIconSize).toInt()
                            sticker.mBaseImageSticker.layoutParams.height = (sticker.layoutParams.height - sticker.mIconSize).toInt()

                        }
                    }
                    scaleLayout(
                        sticker = mStickerCallback.getCurrentSticker(),
                        i = progress.toFloat()
                    )
                    // Layout parameter changes take effect only after a new layout pass, which
                    // this requests.
                    mStickerCallback.getCurrentSticker().requestLayout()
                    logValue(viewModel.fontLiveData.value, "ImgSize")
                }
            }
            1 -> {
                val progress = value as Int
                fragment.apply {
                    // Without a held bitmap the image is fetched from loadedPath through Glide
                    // into an ImageLoadCallback carrying this progress; otherwise the held bitmap
                    // is set back on the view before the blur level is applied and stored in
                    // blurImage.
                    if (bitmap == null)
                        Glide.with(requireActivity())
                            .asBitmap()
                            .load(mStickerCallback.getCurrentSticker().getImageSticker()?.loadedPath)
                            .into(ImageLoadCallback(this, progress, 0))
                    else {
                        mStickerCallback.getCurrentSticker().getImageSticker()?.setImageBitmap(bitmap)
                        mStickerCallback.getCurrentSticker().getImageSticker()?.setBlur(progress)
                        mStickerCallback.getCurrentSticker().getImageSticker()?.blurImage = progress
                    }

                    // Runs in both cases, so italicLiveData shows the blur level even while a load
                    // is pending.
                    viewModel.italicLiveData.value = progress
                    logValue(viewModel.fontLiveData.value, getString(StringIds.blur))
                }
            }
            2 -> {
                val v = value as Boolean
                fragment.apply {
                    // Only true clears hasScaled; false leaves it as it was.
                    if (v) hasScaled = false
                }
            }
            3 -> {
                val size = value as Float
                fragment.apply {
                    Log.d(TAG, "onViewCreated: $size")
                    // Blocks OpacityTextSizeHandler's size branch until branch 2 receives true.
                    hasScaled = true
                    // The max grows to fit the size and drops back to 100 for sizes up to 100.
                    // Example: max 100 and size 250 give 250; then size 80 gives 100, while size
                    // 180 would leave 250.
                    if (binding.seekBar.max <= size) {
                        binding.seekBar.max = size.toInt()
                    } else if (size <= 100) {
                        binding.seekBar.max = 100
                    }

                    viewModel.italicLiveData.value = size.toInt()
                    viewModel.fontLiveData.value = size.toInt()
                }
            }
            4 -> {
                val spacing = value as Float
                fragment.apply {
                    // Stores the spacing in lettersSpacing and refreshes the layout before setting
                    // the view's own letterSpacing.
                    mStickerCallback.getCurrentSticker().getTextSticker()?.lettersSpacing = spacing
                    mStickerCallback.getCurrentSticker().refreshLayout()
                    mStickerCallback.getCurrentSticker().getTextSticker()?.letterSpacing = spacing
                    logValue(viewModel.boldLiveData.value, "letterSpacing")
                }
            }
            5 -> {
                val spacing = value as Float
                fragment.apply {
                    mStickerCallback.getCurrentSticker().getTextSticker()?.lineSpacing = spacing
                    // Passes ten times the spacing with a multiplier of 1f, so 1.5 passes 15; the
                    // cast below throws when the text sticker is null or not an
                    // AutoResizingTextView.
                    mStickerCallback.getCurrentSticker().getTextSticker()?.setLineSpacing(spacing * 10, 1f)
                    (mStickerCallback.getCurrentSticker().getTextSticker() as AutoResizingTextView).resizeText()
                    mStickerCallback.getCurrentSticker().refreshLayout()
                    logValue(viewModel.boldLiveData.value, "lineSpacing")
                }
            }
            else -> {
                val v = value as Boolean
                fragment.apply {
                    mStickerCallback.getCurrentSticker().setCornerResize(v)
                }
            }
        }
    }
}

// Both touch deltas taken together (their sum); used only for a value the resize never reads.
private fun Float.combinedWith(other: Float): Float = this + other
