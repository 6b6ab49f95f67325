/*
 * Records each thumbnail request's outcome on the ImageView's tag and logs failures with the kind
 * and the requested model. It leaves displaying the result or the error to Glide.
 */
package app.image

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide listener of a gallery thumbnail (FileUtils.loadThumbnail): marks the view's tag "load" once
 * the image is shown and "failed" when it can't be decoded (Glide then shows ic_corrupted), the
 * same marks the graphic lists use (ImageLoadListener3).
 */
class ThumbnailLoadListener(private val view: ImageView, private val kind: Int) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // kind appears only in this log line and does not change how the failure is handled.
        Log.e("ThumbnailLoadListener", "thumbnail $kind not loaded: $model", e)
        view.tag = "failed"
        // Returning false tells Glide the failure was not handled here, so its own error handling
        // still runs.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        view.tag = "load"
        // Returning false leaves putting the drawable on the view to Glide's target.
        return false
    }
}
