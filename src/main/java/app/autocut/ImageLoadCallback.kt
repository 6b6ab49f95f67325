/*
 * Receives a Glide load result and hands it to one of several screens, chosen by kind: 0 feeds the
 * crop activity, 1 the paint activity, 2 the shape activity's sticker canvas, and any other value
 * the shape fragment. The target is cast to the screen type that matches kind, so a mismatched
 * pair fails with a ClassCastException when the resource arrives. The resource is cast to Bitmap
 * for 0 and the fallback case, and to Drawable for 1 and 2, so the request must be loaded as that
 * type.
 */
package app.autocut

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.paint.export.delayedApplyBackgroundCoroutine
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment
import com.xiaopo.flying.sticker.crop.StickerView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.xiaopo.flying.sticker.DrawableSticker
import app.results.ResultUtils

class ImageLoadCallback(private val target: Any, private val kind: Int) : CustomTarget<Any>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        when (kind) {

        }
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        when (kind) {
            0 -> {
                val bitmap = resource as Bitmap // For FreeHandCropNewActivity
                val activity = target as FreeHandCropNewActivity
                activity.bitmap = bitmap
                // Any exception here is swallowed, so a failure in scaling leaves the unscaled
                // bitmap set and skips updateImage and the auto-cut call.
                try {
                    // Larger bitmaps go to scaleBitmap with 5000, and ones with either side under
                    // 1000 go with 1000; for example 6000x3000 takes the first branch and 1200x800
                    // the second.
                    if (bitmap.width > 5360 || bitmap.height > 4000) {
                        activity.bitmap = FreeHandCropNewActivity.scaleBitmap(activity.bitmap!!, 5000)
                    } else if (bitmap.width < 1000 || bitmap.height < 1000) {
                        activity.bitmap = FreeHandCropNewActivity.scaleBitmap(activity.bitmap!!, 1000)
                    }
                    activity.updateImage()
                    Log.d("EditImageActivity", "onResourceReady: FUNCTION CALLED")
                    activity.autoBackgraoundTras(null)
                } catch (ignored: Exception) {
                }
            }
            1 -> {
                val drawable = resource as Drawable // For PaintMainActivity
                val activity = target as PaintMainActivity
                // Launched in GlobalScope, so the delayed background application runs apart from
                // this callback and is not tied to the activity's lifecycle.
                GlobalScope.launch {
                    delayedApplyBackgroundCoroutine(activity, drawable)
                }
            }
            2 -> {
                val drawable = resource as Drawable // For ShapeActivity
                val activity = target as ShapeActivity
                activity.placeholderDrawable = drawable
                if (activity.shapePairs != null && !activity.shapePairs?.isEmpty()!!) {
                    // If indexing by selectedIndex throws, for instance when it is -1 as the
                    // fragment branch leaves it, the first pair's bitmap is shown instead.
                    try {
                        (activity.binding.previewImage as ImageView).setImageBitmap(
                            activity.shapePairs!![ResultUtils.selectedIndex].bitmap
                        )
                    } catch (ex: Exception) {
                        (activity.binding.previewImage as ImageView).setImageBitmap(
                            activity.shapePairs!![0].bitmap
                        )
                    }
                }
                activity.loader = DrawableSticker(drawable)
                val stickerView = activity.binding.contentView as StickerView
                val sticker = activity.loader!!
                // Add the sticker right away once laid out, otherwise after layout
                if (stickerView.isLaidOut) {
                    stickerView.addSticker(sticker)
                } else {
                    stickerView.post { stickerView.addSticker(sticker) }
                }
                (activity.binding.contentView as StickerView).invalidate()
                (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                (activity.binding.contentView as StickerView).visibility = View.VISIBLE
            }
            else -> {
                val bitmap = resource as Bitmap // For ShapeFragment
                val fragment = target as ShapeFragment
                // Acts only while the fragment is attached, since requireActivity throws
                // otherwise; the -1 selectedIndex is handled by the kind 2 branch falling back to
                // pair 0.
                if (fragment.isAdded) {
                    (fragment.requireActivity() as ShapeActivity).bitmap = bitmap
                    ResultUtils.selectedIndex = -1
                    (fragment.requireActivity() as ShapeActivity).onBackPressed()
                }
            }
        }
    }
}
