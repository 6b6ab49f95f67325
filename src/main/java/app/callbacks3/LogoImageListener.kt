/*
 * Glide listener for one logo image in a page that loads one image at a time. Whether the image
 * loads or fails, it posts a LogoPageLoader for the same position to the activity's handler, with
 * type 0 on success and type 1 on failure. The next step therefore runs later on that handler, not
 * inside Glide's callback.
 */
package app.callbacks3

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import app.utils2.ViewUtils

// ── listener: logo image loaded/failed ────────────────────────────────────────

class LogoImageListener(
    private val activity: LogoViewAct,
    private val position: Int
) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        activity.handler.post(LogoPageLoader(activity, position, type = 0))
        // Returning false lets Glide go on to deliver the resource to its target as usual.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        ViewUtils.log(
            "onLoadFailed Glide Here-----: currentPage: ${activity.currentPage} || TOTAL_PAGES: ${activity.totalPages}",
            "FFF"
        )
        activity.handler.post(LogoPageLoader(activity, position, type = 1))
        return false
    }
}
