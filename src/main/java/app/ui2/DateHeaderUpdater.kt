/*
 * Recomputes a date group's header state after a selection change, off the main thread. It gathers
 * the photos that share the date of the photo at position, checks whether all of them are
 * selected, and writes the result to the header entry. It then posts a HeaderUpdateTask to the UI
 * thread. The adapter's job is checked inside each loop and before writing, so an inactive job
 * stops the work early.
 */
package app.ui2

import android.app.Activity
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel

class DateHeaderUpdater(
    private val adapter: PhotoAdapter,
    private val position: Int
) {

    // Marks the date header as deletable when every photo of that date is selected
    fun update() {
        val list = ArrayList<PhotoModel?>()
        try {
            for (obj in adapter.photoList!!) {
                val currentJob1 = adapter.job
                if (currentJob1 != null && !currentJob1.isActive) return
                // Dates are compared ignoring case; a photo with a null date matches only when the
                // reference photo's date is also null.
                if (obj?.date.equals(
                        adapter.photoList!![position]!!.date,
                        true
                    )
                ) {
                    list.add(obj)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var isDeletable = true
        try {
            for (photoModel in list) {
                val currentJob2 = adapter.job
                if (currentJob2 != null && !currentJob2.isActive) return
                // Headers count as selected, so the group's own header never blocks the result.
                if (!(photoModel!!.isDeletable || photoModel.isHeader)) {
                    isDeletable = false
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val currentJob3 = adapter.job
        if (currentJob3 == null || currentJob3.isActive) {
            val isDeletable = list.size > 0 && isDeletable
            try {
                // The first photo of the date in the list is taken as the header; if nothing
                // matched, list[0] throws and the catch leaves everything unchanged.
                adapter.headerPosition = adapter.photoList!!.indexOf(list[0]!!)
                if (adapter.photoList!![adapter.headerPosition]!!.isHeader) {
                    adapter.photoList!![adapter.photoList!!.indexOf((list[0])!!)]!!.isDeletable = isDeletable
                    (adapter.context as Activity).runOnUiThread(
                        HeaderUpdateTask(
                            adapter,
                            if (isDeletable) 0 else 1
                        )
                    )
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
}
