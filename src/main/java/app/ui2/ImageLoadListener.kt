/*
 * A Glide request listener that sets a grid row's badge views once its thumbnail load ends. On
 * success, both modes show iv_video_icon1 only when the model's type is "video" in any letter
 * case. Mode 0 then hides iv_permium and shows clLock, and any other mode does the reverse. On
 * failure, mode 0 does nothing, while other modes log the thumb URL and the exception details.
 * Both callbacks return false, so Glide still goes on to apply the drawable or its error handling
 * to the target.
 */
package app.ui2

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.resources2.ResourceIds
import app.scroll.BaseViewHolder
import app.util2.CommonHelpers
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import java.util.Locale

class ImageLoadListener(
    val model: ImageDataModel,
    val holder: BaseViewHolder,
    val mode: Int,
): RequestListener<Drawable> {

    /**
     * The loaded drawable is left untouched here; only sibling views inside holder.itemView
     * change.
     */
    override fun onResourceReady(
        resource: Drawable,
        any: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (mode == 0) {
            if (model.type.lowercase(Locale.ROOT).equals("video")) {
                ViewUtils.show(
                    holder.itemView.findViewById<View>(ResourceIds.iv_video_icon1)
                )
            }else{
                ViewUtils.hide(
                    holder.itemView.findViewById<View>(ResourceIds.iv_video_icon1)
                )
            }

            ViewUtils.hide(
                holder.itemView.findViewById<View>(ResourceIds.iv_permium),
            )

            ViewUtils.show(
                holder.itemView.findViewById<View>(ResourceIds.clLock),
            )

            return false
        } else {
            // Any mode other than 0 takes this path, not just 1.
            Log.d("ImageAdepter", "onResourceReady: done dana done " + model.thumb_image)
            if (model.type.lowercase(Locale.ROOT).equals("video")) {
                    ViewUtils.show(
                        holder.itemView.findViewById<View>(ResourceIds.iv_video_icon1),
                    )
            }else{
                ViewUtils.hide(
                    holder.itemView.findViewById<View>(ResourceIds.iv_video_icon1),
                )
            }

            ViewUtils.show(
                holder.itemView.findViewById<View>(ResourceIds.iv_permium)
            )

            ViewUtils.hide(
                holder.itemView.findViewById<View>(ResourceIds.clLock)
            )
            return false
        }
    }

    override fun onLoadFailed(exception: GlideException?, failedModel: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        if (mode == 0) {
            return false
        } else {
            CommonHelpers.logDebugConcat(
                "onLoadFailed: ", model.thumb_image, "ImageAdepter"
            )
            // Each part of the exception is read with a safe call, so a null exception logs the
            // text "null" three times instead of throwing.
            val cause: Throwable? =
                exception?.cause
            val s2: String? = exception?.message
            val elements: Array<StackTraceElement>? = exception?.stackTrace
            Log.d(
                "ImageAdepter", "onLoadFailed: " + cause + " " + s2 + " " + elements
            )
            return false
        }
    }
}
