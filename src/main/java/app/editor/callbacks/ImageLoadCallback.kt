/*
 * Glide target that sends a finished load into one of several editor screens, chosen by the
 * integer kind given at construction. The target and the serializable payload are cast differently
 * for each kind. Kind 0 expects a text-size fragment and a blur value. Kind 1 expects a video
 * story activity and an image path. Any other kind expects a shape fragment and an image data
 * model. The caller must match kind with the target, the payload and the Glide resource type
 * (Bitmap for kind 0 and other kinds, Drawable for kind 1), or the casts throw ClassCastException.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import app.callbacks3.AppGlobals
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextSizeFragment
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment
import app.autocut.ImageLoadCallback as LoadTarget
import java.io.Serializable

/**
 * T is left open so one class can serve both Bitmap and Drawable loads, and the unchecked casts in
 * onResourceReady hold only when kind matches T.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ImageLoadCallback<T : Any>(
    private val target: Any,
    private val payload: Serializable?,
    private val kind: Int
) : CustomTarget<T>() {

    private fun clearDrawable(p: Drawable?) {}
    private fun showFallback(p: Drawable?) {}
    private fun showPlaceholder(p: Drawable?) {}

    override fun onLoadCleared(p0: Drawable?) {
        when (kind) {

        }
    }

    override fun onResourceReady(res: T, transition: Transition<in T>?) {
        when (kind) {
            0 -> { // blurred bitmap for the current text sticker
                val bm = res as Bitmap
                val fragment = target as TextSizeFragment
                // The fragment keeps the loaded bitmap, and the sticker is then filled from that
                // stored field.
                fragment.bitmap = bm
                fragment.mStickerCallback.getCurrentSticker().mBaseImageSticker?.setImageBitmap(fragment.bitmap)
                // For kind 0 the payload must be a non-null Int, because blur!! throws
                // NullPointerException otherwise.
                val blur = payload as Int?
                fragment.mStickerCallback.getCurrentSticker().mBaseImageSticker?.setBlur(blur!!)
                fragment.mStickerCallback.getCurrentSticker().mBaseImageSticker?.blurImage = blur!!
            }
            1 -> { // image loaded into the current sticker
                val drawable = res as Drawable
                val a = target as VideoStoryActivity
                val path = payload as String?
                a.getCurrentSticker().mBaseImageSticker?.loadedPath = path.orEmpty()
                a.getCurrentSticker().mBaseImageSticker?.scaleType = ImageView.ScaleType.FIT_CENTER
                a.getCurrentSticker().mBaseImageSticker?.setImageDrawable(drawable)
                a.getCurrentSticker().mBaseImageSticker?.onPropertyChanged?.invoke(false, true, path)
                AppGlobals.lastStatus = ""
                // The layout below is sized from the drawable. It uses half the intrinsic size
                // only when either side exceeds 70% of the sticker. For example, a 1000-pixel-wide
                // image on an 800-pixel sticker exceeds 560, so it gets 500. Otherwise the
                // intrinsic size is used.
                a.stickerView.mSticker = a.getCurrentSticker()
                // Oversized images are shown at half their intrinsic size
                a.stickerView.mSticker!!.layoutParams = FrameLayout.LayoutParams(
                    if (drawable.intrinsicWidth > a.getCurrentSticker().width * 0.7 || drawable.intrinsicHeight > a.getCurrentSticker().height * 0.7)
                        (drawable.intrinsicWidth * 0.5).toInt() else drawable.intrinsicWidth,
                    if (drawable.intrinsicWidth > a.getCurrentSticker().width * 0.7 || drawable.intrinsicHeight > a.getCurrentSticker().height * 0.7)
                        (drawable.intrinsicHeight * 0.5).toInt() else drawable.intrinsicHeight
                )
                // Icons are hidden, then repositioned and shown for the new layout size, and
                // invalidate redraws the sticker.
                a.getCurrentSticker().toggleIcons?.invoke(false)
                a.stickerView.mSticker!!.updateIconPositions()
                a.stickerView.mSticker!!.updateIconVisibility()
                a.stickerView.mSticker!!.invalidate()
            }
            else -> { // shape preview bitmap
                val res = res as Bitmap
                val f = target as ShapeFragment
                // A detached fragment returns here, since requireActivity would throw without an
                // activity.
                if (!f.isAdded || f.activity == null) return
                ((f.requireActivity() as ShapeActivity).binding.imageView as ImageView).setImageBitmap(res)
                // After the preview is shown, a second load of the model's image, capped at 500 by
                // 500 pixels, is handed to LoadTarget with kind 3, so the payload must be an
                // ImageDataModel.
                Glide.with(f.requireActivity()).asBitmap().load((payload as ImageDataModel).image).override(500, 500)
                    .into(LoadTarget(f, 3) as Target<Bitmap>)
            }
        }
    }
}
