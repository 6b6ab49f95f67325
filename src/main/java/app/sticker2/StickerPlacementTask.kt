/*
 * Runnable that positions and activates a sticker item after it has been added and laid out, with
 * the constructor's type choosing the step. Type 0 centers the item in its parent with a 20 pixel
 * offset, requests focus and schedules type 1 on the main looper 100 ms later. Type 1 refreshes
 * the icons, selects the sticker, reports it to the hosting context and posts a StickerRunnable.
 * Types 2, 3 and any other value center the item in the StickerView and focus it; 3 and the others
 * also select it.
 */
package app.sticker2

import com.valrero.vision.stickerview.OnStickerOperations
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import com.valrero.vision.stickerview.StickerView

class StickerPlacementTask(private val type: Int, private val sticker: StickerItemView, private val stickerView: StickerView) :
    Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // The parent's half width uses integer division. Example: parent 1080 wide and
                // sticker 200 wide gives x = 540 - 100 - 20 = 420, and a parent 1081 wide also
                // gives 540 for that half.
                sticker.x = (sticker.parent as ViewGroup).width / 2 - sticker.width / 2f - 20
                sticker.y = (sticker.parent as ViewGroup).height / 2 - sticker.height / 2f - 20
                Log.d(
                    "StickerView",
                    "addSticker: " + sticker.x + " " + sticker.y + " "
                )
                sticker.isFocusable = true
                val handler = Handler(Looper.getMainLooper())
                // Selection waits 100 ms on a new main-thread Handler, so focus is requested below
                // before type 1 runs.
                handler.postDelayed(StickerPlacementTask(1, sticker, stickerView), 100)
                sticker.requestFocus()
            }

            1 -> {
                sticker.updateIconVisibility()
                stickerView.selectSticker(sticker)
                (sticker.context as OnStickerOperations).onStickerSelected(sticker)
                sticker.post(StickerRunnable(sticker, 0))
            }

            2 -> {
                val width = sticker.width
                val height = sticker.height
                // Centered in the StickerView itself with no offset; the view's half width is
                // integer division, so a 1080 wide view and a 300 wide sticker give 540 - 150 =
                // 390.
                sticker.x = stickerView.width / 2 - width / 2f
                sticker.y = stickerView.height / 2 - height / 2f
                sticker.isFocusable = true
                sticker.updateIconVisibility()
                sticker.requestFocus()
                Log.d(
                    "BBBBBB",
                    "" + sticker.mLastHeight + " " + sticker.mLastWidth + " " + " " + sticker.height + " " + sticker.width
                )
            }

            3 -> {
                val width = sticker.width
                val height = sticker.height
                sticker.x = stickerView.width / 2 - width / 2f
                sticker.y = stickerView.height / 2 - height / 2f
                sticker.isFocusable = true
                sticker.updateIconVisibility()
                sticker.requestFocus()
                Log.d(
                    "StickerView",
                    "from sticker view addImageSticker: from String compress"
                )
                // Unlike type 2, this also makes the sticker the StickerView's selection.
                stickerView.selectSticker(sticker)
            }

            else -> {
                // Same as type 3 apart from the log text; this branch serves code 4 and any other
                // value.
                val width = sticker.width
                val height = sticker.height
                sticker.x = stickerView.width / 2 - width / 2f
                sticker.y = stickerView.height / 2 - height / 2f
                sticker.isFocusable = true
                sticker.updateIconVisibility()
                sticker.requestFocus()
                Log.d(
                    "StickerView",
                    "from sticker view addImageSticker: from String not compress"
                )
                stickerView.selectSticker(sticker)
            }
        }
    }
}
