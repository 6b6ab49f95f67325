/*
 * Reacts to seek bar progress for the current sticker of a TextSizeFragment: branch 0 sets an
 * image sticker's bitmap opacity, and any other branch sets a text sticker's size. Each path has a
 * floor, which is the dpToPx value of 10f for opacity and of 5f for size. Above the floor the
 * progress is applied; at or below it the view model's fontLiveData and italicLiveData are pinned
 * to the floor. The shared changedFlag links the paths: the size path sets it when it applies a
 * value above the floor, and either floor branch applies the current progress once and clears it.
 */
package app.editor.callbacks

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import app.utils2.logValue
import app.functions.Callback2
import app.utils2.logMessage
import app.utils2.logWithTag
import app.resources2.StringIds
import app.utils2.dpToPx
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextSizeFragment
import kotlin.jvm.internal.Ref

class OpacityTextSizeHandler(
    private val fragment: TextSizeFragment,
    private val changedFlag: Ref.BooleanRef,
    private val branch: Int,
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        when (branch) {
            0 -> {
                fragment.apply {
                    logWithTag(
                        "Progress Values: ${viewModel.fontLiveData.value} | 1: ${
                            viewModel.boldLiveData.value
                        }", "PROGRESS"
                    )
                    // Records every position in italicLiveData before the floor check; the floor
                    // branch may overwrite it.
                    viewModel.italicLiveData.value =
                        progress
                    logValue(viewModel.fontLiveData.value, getString(StringIds.opacity))
                    if (progress > 10f.dpToPx(requireContext())) {
                        val isImage = mStickerCallback.getCurrentSticker().isImageSticker()
                        logMessage("Opacity Heree Progress: $progress | is Image: $isImage")
                        // Gradient drawables are skipped, and the safe cast leaves any non-bitmap
                        // drawable untouched; alpha gets the raw progress, since multiplying by 1f
                        // and truncating returns it unchanged.
                        if (mStickerCallback.getCurrentSticker().getImageSticker()?.imageOnView !is GradientDrawable) {

                            (mStickerCallback.getCurrentSticker().getImageSticker()?.imageOnView as? BitmapDrawable)?.alpha =
                                (progress * 1f).toInt()
                            viewModel.italicLiveData.value = progress
                            logValue(viewModel.fontLiveData.value, getString(StringIds.opacity))
                        }
                    } else {
                        val dpValue = 10f.dpToPx(requireContext()).toInt()
                        // Pins only when fontLiveData is not already at the floor, so further low
                        // positions change nothing. Example: if the floor is 20, progress 15 sets
                        // both live values to 20 once.
                        if (dpValue != viewModel.fontLiveData.value) {
                            if (mStickerCallback.getCurrentSticker().getImageSticker()?.imageOnView !is GradientDrawable) {
                                if (changedFlag.element) {
                                    (mStickerCallback.getCurrentSticker().getImageSticker()?.imageOnView as? BitmapDrawable)?.alpha =
                                        (progress * 1f).toInt()
                                    logValue(viewModel.fontLiveData.value, getString(StringIds.opacity))
                                    changedFlag.element = false
                                }
                                viewModel.fontLiveData.value = 10f.dpToPx(requireContext()).toInt()
                                viewModel.italicLiveData.value =
                                    10f.dpToPx(requireContext()).toInt()
                            }
                        }

                    }


                }
            }
            else -> {
                fragment.apply {
                    // hasScaled is set by StickerUpdateHandler's size branch and cleared by its
                    // branch 2, so size changes are ignored while it is true.
                    if (!hasScaled) {
                        if (progress.toFloat() > 5f.dpToPx(requireContext())) {
                            logValue(viewModel.fontLiveData.value, "textSize")
                            mStickerCallback.getCurrentSticker().getTextSticker()?.setTextSize(progress.toFloat())
                            mStickerCallback.onOpacityChanged(progress)
                            // Marks that a size above the floor was applied, so the next drop to
                            // the floor applies that progress once.
                            changedFlag.element = true
                        } else {
                            val dpValue = 5f.dpToPx(requireContext()).toInt()
                            if (dpValue != viewModel.fontLiveData.value) {
                                if (changedFlag.element) {
                                    mStickerCallback.getCurrentSticker().getTextSticker()?.setTextSize(progress.toFloat())
                                    logValue(viewModel.fontLiveData.value, "textSize")
                                    mStickerCallback.onOpacityChanged(progress)
                                    changedFlag.element = false
                                }
                                viewModel.fontLiveData.value = 5f.dpToPx(requireContext()).toInt()
                                viewModel.italicLiveData.value = 5f.dpToPx(requireContext()).toInt()
                            }

                        }
                    }
                }
            }
        }
    }
}
