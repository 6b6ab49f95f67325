/*
 * Receives a bitmap from a Glide load and stores it in a caller-owned Ref.ObjectRef, so the code
 * that built the target reads the loaded image from that holder after Glide calls back.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget as AdLoadTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

class BitmapTargetCallback(private val bitmapHolder: Ref.ObjectRef<Bitmap?>, private val branch: Int) : AdLoadTarget<Bitmap>() {
    /**
     * Every branch value stores the same resource; branch only picks which arm runs, not what is
     * stored.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (branch) {
            1 -> {
                val bitmap = resource as Bitmap?
                bitmapHolder.element = bitmap
            }
            0 -> {
                val bitmap = resource as Bitmap?
                bitmapHolder.element = bitmap
            }
            else -> {
                val bitmap = resource as Bitmap?
                bitmapHolder.element = bitmap
            }
        }
    }

    /**
     * Clearing changes nothing here, so the holder keeps the last bitmap.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        when (branch) {
            1 -> {

            }
            0 -> {

            }
            else -> {

            }
        }
    }

}
