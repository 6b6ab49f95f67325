/*
 * Click listener for StoriesActivity whose action depends on kind. Kind 0 gathers the text of
 * every text sticker and opens BannerDetailsActivity for a result, passing the texts as JSON. Kind
 * 1 leaves sticker edit mode. Any other kind records the clicked view and either runs the content
 * click or marks it pending while the activity is processing.
 */
package app.callbacks3

import android.content.Intent
import android.util.Log
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.BannerDetailsActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.Listofdata
import app.sticker2.StickerItemView as Sticker
import utils.ToastUtils
import app.utils2.log
import app.utils2.toJson

class StoriesClickListener(
    private val activity: StoriesActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val intent = Intent(activity, BannerDetailsActivity::class.java).apply {
                    putExtra("isFromDialog", true)
                }
                Log.d(activity.tag, "bindCallbacks: child == ${activity.getStickerView().getStickers().size}")

                val list = arrayListOf<Listofdata>()
                list.clear()

                for ((index, child) in activity.getStickerView().getStickers().withIndex()) {
                    val sticker = child as Sticker
                    log("bindCallbacks: child == ${sticker.isTextSticker()}")
                    if (sticker.isTextSticker()) {
                        // A missing text view still adds an entry, since null.toString() gives the
                        // string "null".
                        val textView = sticker.getTextStickerOrNull()
                        list.add(
                            Listofdata(
                                textView?.getText().toString(),
                                false,
                            ),
                        )
                    }
                }

                log("bindCallbacks: child ===== ${list.toJson()}")

                intent.putExtra("items", list.toJson())

                // With no text stickers nothing is launched and a toast asks for one; the result
                // request code is AppGlobals.MAX_ITEMS.
                if (list.isNotEmpty()) {
                    activity.startActivityForResult(intent, AppGlobals.MAX_ITEMS)
                } else {
                    ToastUtils.showToast(activity, "Need to add one text")
                }
            }



            1 -> {
                // The zoom layout's current scale is copied into the sticker view before it exits
                // edit mode, and then the activity refreshes its edit state.
                activity.getStickerView().setMZoomLayoutScale(activity.binding.storyContent.zoomLayout.getScale())
                activity.getStickerView().exitEditMode()
                activity.updateEditState()
            }

            else -> {
                activity.isContentClicked = true
                // Both fields are set on either path, so a deferred click keeps the most recently
                // clicked view.
                activity.clickedView = view

                // defer the click while the activity is busy
                if (activity.isProcessing) {
                    activity.hasPendingClick = true
                } else {
                    activity.performContentClick()
                }
            }
        }
    }
}
