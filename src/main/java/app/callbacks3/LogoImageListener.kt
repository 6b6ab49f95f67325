package app.callbacks3

import android.graphics.drawable.Drawable
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import app.utils2.ViewUtils

// ── listener: logo image loaded/failed ────────────────────────────────────────

class LogoImageListener(
    private val activity: LogoViewAct,
    private val position: Int
) : y2.g_2<Drawable> {

    /**
     * Returning false in both callbacks leaves Glide to deliver the resource or error itself; this
     * only schedules the next page step.
     */
    override fun b(resource: Drawable?, model: Any, target: z2.e_2<Drawable>?, dataSource: g2.a): Boolean {
        activity.handler.post(LogoPageLoader(activity, position, type = 0))
        return false
    }

    override fun f(e: i2.w_2?, target: z2.e_2<Drawable>): Boolean {
        ViewUtils.log(
            "onLoadFailed Glide Here-----: currentPage: ${activity.currentPage} || TOTAL_PAGES: ${activity.totalPages}",
            "FFF"
        )
        // Failures go through the same loader with type 1, which skips the image but keeps the
        // page chain going.
        activity.handler.post(LogoPageLoader(activity, position, type = 1))
        return false
    }
}
