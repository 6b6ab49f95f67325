package app.callbacks3

import android.app.Activity
import android.graphics.SurfaceTexture
import android.widget.ImageButton
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.measurement.SortComparator
import app.ui2.HolderDrag
import app.ui2.LayerAdapter
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.activities.guideline
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.valrero.vision.stickerview.model.StickerDataModel

/**
 * Runnable that dispatches on [kind] over [target] and [payload].
 *
 * kind: 0=TrimActivity — show the carried text; 1=VideoStoryActivity — pass the carried sticker to
 * `onStickerItemSelected`; 2=VideoStoryActivity — apply the carried model's text stickers and start
 * loading it; 4=LayerAdapter — report a move of the carried holder's item; 5=Activity — show a
 * Toast of the carried message; else CardItemFragment — select the carried position, reset to page
 * 1 and load. Kinds 3 (a surface-texture swap) and 6 (an ABT experiment report) belong to outside
 * libraries' internals and are kept in ActionRunnableInternals.kt, out of the build.
 */
class ActionRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Any payload that is not a String fails the cast with an exception, and a null
            // durationRangeText fails at the `!!`, so this kind needs a TrimActivity whose range
            // text view is already bound.
            0 -> (target as TrimActivity).durationRangeText!!.text = payload as String

            1 -> (target as VideoStoryActivity).onStickerItemSelected?.invoke(payload as StickerDataModel)

            2 -> {
                val activity = target as VideoStoryActivity
                // Card size is recorded before the stickers are applied, from the card's current
                // layout; read before layout, both values are zero.
                activity.cardWidth = (activity.binding.content.cardOne as CardView).width
                activity.cardHeight = (activity.binding.content.cardOne as CardView).height
                val model: ItemModel = payload as ItemModel
                val stickerSaveList = model.textSticker
                val arrayList2 = activity.textStickerList

                if (stickerSaveList != null) {
                    for (stickerItem in stickerSaveList) {
                        val i = stickerItem.index
                        if (i != null) {
                            // An index at or beyond the current size appends instead of inserting,
                            // so an index larger than the list never throws. For example, index 5
                            // into a list of 2 becomes position 2.
                            if (arrayList2.size <= i) {
                                arrayList2.add(stickerItem)
                            } else {
                                arrayList2.add(i, stickerItem)
                            }
                        } else {
                            // Stickers without an index are not put into textStickerList here;
                            // they go through addTextSticker instead.
                            VideoStoryActivity.addTextSticker(activity, stickerItem, AppGlobals.lastTitle)
                        }
                    }
                }
                // The pictures join the texts in the history before it is sorted and laid out.
                ImageStickerLoader(model, activity, null).invokeSuspend(Unit)
                // With no text stickers collected, the content root view is taken out of
                // containerOne.
                if (arrayList2.size == 0) {
                    activity.binding.content.containerOne.removeView(activity.binding.content.rootView)
                }
                activity.onStickerDeleted?.invoke(true)
                ViewUtils.updateButton(activity.binding.content.guideline as ImageButton)
                // Sorting is skipped for zero or one sticker, since that order cannot change.
                if (arrayList2.size > 1) {
                    arrayList2.sortWith(SortComparator(26))
                }
                activity.lifecycleScope.launch(Dispatchers.Main) { VideoStickerExporter(activity).export() }
                return
            }

            4 -> {
                val vm = target as LayerAdapter
                // The drag ends before the move is reported, and the move is reported only when
                // the holder has an item.
                vm.endDrag()
                val item = (payload as HolderDrag).item
                if (item != null) {
                    vm.onMove.invoke(item, vm.selectedIndex, vm.lastIndex)
                }
            }

            5 -> Toast.makeText(target as Activity, payload as String, Toast.LENGTH_SHORT).show()

            else -> {
                val fragment = target as CardItemFragment
                // A null position is passed through as is. The page resets to 1 before loading, so
                // the selection reloads from the first page.
                val position = payload as Int?
                fragment.selectItem(position)
                fragment.currentPage = 1
                fragment.selectedPosition = position
                fragment.loadItems()
            }
        }
    }
}
