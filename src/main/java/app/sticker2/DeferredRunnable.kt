/*
 * Recentres and resizes a sticker's frame around a new inner text width when it is run, with mode
 * 0 the only case that acts. The frame width is the text width plus the icon margin, and an
 * optional callback in payload runs after layout is requested.
 */
package app.sticker2

import app.sticker2.StickerItemView as Sticker
import android.util.Log

class DeferredRunnable(
    val target: Any,
    val arg: Int,
    val mode: Int,
    val payload: Any
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val sticker = target as Sticker
                // Only growth is recentred: with x=100, width=200, icon=40 and arg=300, oldCenter
                // is 200, newCenter is 270 and x moves to 30.
                if (arg > sticker.layoutParams.width) {
                    val oldCenter = sticker.x + sticker.layoutParams.width / 2
                    val newCenter = sticker.x + (arg + sticker.mIconSize).toInt() / 2
                    val diff = oldCenter - newCenter
                    Log.d("FATZ", "changeWidthWithCurveText: $oldCenter $newCenter $diff")
                    sticker.x = sticker.x + diff
                }
                sticker.layoutParams.width = (arg + sticker.mIconSize).toInt()
                sticker.mBaseTextSticker.layoutParams.width = arg
                sticker.mBaseTextSticker.requestLayout()
                sticker.requestLayout()
                (payload as Function0<*>).invoke()
            }

        }
    }
}
