/*
 * Reacts to a view's layout changes in one of two ways chosen by kind. For 0, target is a
 * CarouselLayoutManager, and a DispatchRunnable with 16 is posted whenever the bounds moved. For
 * any other kind, target is a StickerView: its height grows to the new bottom plus the corner
 * size, its corner and edge handles are placed against that size, and then onLayoutUpdated is
 * called.
 */
package app.carousel

import android.view.View
import app.sticker.StickerView
import app.tasks.DispatchRunnable
import com.google.android.material.carousel.CarouselLayoutManager

class LayoutChangeDispatcher(
    val target: Any,
    val kind: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            0 -> {
                val manager = target as CarouselLayoutManager
                // If all four edges are unchanged, nothing is posted, so repeated identical
                // layouts do not queue extra work.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(DispatchRunnable(manager, 16))
                }
            }

            else -> {
                val sticker = target as StickerView
                // With cornerSize 40 and bottom 200, the height becomes 240, so the bottom handles
                // land at y 200 and the right-center handle at 240 / 2 - 40 / 2 = 100.
                sticker.layoutParams.height = sticker.cornerSize.toInt() + bottom
                sticker.mTopRightIv.x = (sticker.layoutParams.width.toFloat() - sticker.cornerSize)
                if (sticker.mBottomLeftIv != null) {
                    sticker.mBottomLeftIv!!.y = (sticker.layoutParams.height.toFloat() - sticker.cornerSize)
                }
                sticker.mBottomRightIv.x = (sticker.layoutParams.width.toFloat() - sticker.cornerSize)
                sticker.mBottomRightIv.y = (sticker.layoutParams.height.toFloat() - sticker.cornerSize)
                sticker.mRightCenterIv.x = (sticker.layoutParams.width.toFloat() - sticker.cornerSize)
                sticker.mRightCenterIv.y =
                    ((sticker.layoutParams.height / 2).toFloat() - (sticker.cornerSize / 2.0f))
                sticker.onLayoutUpdated.invoke()
            }
        }
    }
}
