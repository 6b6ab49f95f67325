/*
 * Restores a saved draft into the StoriesActivity editor. It clears the canvas, applies the
 * draft's background and watermark state, and copies its ratio, size, model and animation index
 * onto the activity. It then merges and sorts the draft's stickers and adds them to the view.
 * Inside with(activity), bare names such as ratio or stickerList refer to activity members.
 */
package app.callbacks3

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.measurement.SortComparator
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.DraftModel
import app.utils2.hide
import app.utils2.show

class DraftLoader(
    private val activity: StoriesActivity,
    private val draft: DraftModel,
) {

    /**
     * Yields cardThree, made visible as the last step of the try block; if that block throws, the
     * result is Unit and cardThree stays invisible, hence the Any return type.
     */
    fun load(): Any = with(activity) {
        val binding = activity.binding.storyContent
        binding.cardThree.visibility = View.INVISIBLE
        resetCanvas()
        binding.cardFour.removeAllViews()
        binding.cardFour.hide()

        ConstraintSet().apply {
            clone(binding.containerOne)
        }

        Log.d(tag, "handleDraftModel: 2")
        // Keeps the raw value: a String image source, a Double colour, or -1 when the draft has no
        // background.
        currentBackground = draft.background ?: -1

// ====================== BACKGROUND ======================

        when (val bg = draft.background) {
            is String -> {
                // Image background
                binding.iconThree.scaleType = ImageView.ScaleType.CENTER_CROP
                val context = hostActivity
                Glide.with(context)
                        .load(bg)
                        .into(binding.iconThree)
            }

            is Double -> {
                // Color background
                binding.iconThree.setImageDrawable(
                        GradientDrawable().apply {
                            // The colour is held as a Double and truncated to an Int for the
                            // drawable; a background of any other type leaves iconThree unchanged.
                            setColor(bg.toInt())
                        },
                )
            }
        }
        Log.d(tag, "handleDraftModel: 3")

// ====================== WATERMARK LOGIC ======================

        when {
            // Premium user / loading
            subscribedFlag || AppGlobals.isLoading -> {
                // Branch order decides the case: this one wins when subscribed or loading and
                // leaves hasWatermark untouched, while the two below copy draft.isWaterMark.
                Log.d(tag, "binding.storyContent.rlWaterMarlClick: 16")
                binding.containerThree.hide()
            }

            // Free user with watermark enabled
            draft.isWaterMark && !subscribedFlag -> {
                Log.d(tag, "binding.storyContent.rlWaterMarlClick: 5")
                binding.containerThree.hide()
                hasWatermark = draft.isWaterMark
            }

            // No watermark
            else -> {
                hasWatermark = draft.isWaterMark
                if (!AppGlobals.isLoading) {
                    Log.d(tag, "binding.storyContent.rlWaterMarlClick: 1")
                    binding.containerThree.hide()
                }
            }
        }
        Log.d(tag, "binding.storyContent.rlWaterMarlClick: 5464")
// ====================== COMMON SETUP ======================
        loadingState.setValue(false)
        ratio = draft.ratio
        imageModel = draft.mModel
        val path = draft.path

        AppGlobals.lastTitle = path

        try {
            canvasWidth = draft.width
            canvasHeight = draft.height


            imageModel!!.setRatio(draft.ratio)

            if (draft.mModel.name == "Custom Card") {
                // A Custom Card model defers to task 17, posted to containerOne's queue; any other
                // model gets the draft's ratio string set on cardOne at once.
                binding.containerOne.post(ActivityTaskRunnable(activity, 17))
            } else {
                val containerTwo = binding.containerOne
                ConstraintSet().apply {
                    clone(containerTwo)
                    setDimensionRatio(binding.cardOne.id, draft.ratio)
                    applyTo(containerTwo)
                }
            }
            animationIndex = draft.animation

            if (animationIndex > 0) {
                binding.imageFour.show()
            } else {
                binding.imageFour.hide()
            }

            // Image stickers are added before text stickers, and a null list adds nothing;
            // stickerList is appended to here, not cleared.
            draft.imageStickerList?.forEach { stickerList.add(it) }
            draft.textStickerList?.forEach { stickerList.add(it) }
            // Sorted by index, as the template loader does, so each sticker's add finds its position.
            stickerList.sortWith(SortComparator(18) as Comparator<Any?>)

            if (StoriesActivity.needsResize(canvasWidth, canvasHeight)) {
                // When needsResize is true, task 18 runs on the main thread after 1000 ms;
                // otherwise onSizeChecked, if set, receives false immediately.
                Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(activity, 18), 1000)
            } else {
                onSizeChecked?.invoke(false)
            }
            StoriesActivity.addStickersToView(activity)

            return@with binding.cardThree.apply { visibility = View.VISIBLE }
        } catch (e: Exception) {
            // The exception is only printed; fields set before the throw stay on the activity.
            e.printStackTrace()
        }
    }
}
