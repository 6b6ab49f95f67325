/*
 * Loads a logo page one image at a time and commits the page when its last image is reached. Each
 * run either asks the activity to load position + 1, which leads back here through
 * LogoImageListener, or, at the last index of imageList, shuffles newItems into items and
 * refreshes the list. The first page also sets the grid layout and swaps the progress bar for the
 * list; later pages only hide the bottom progress bar.
 */
package app.callbacks3

import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import app.utils2.ViewUtils

// ── logo page loader ───────────────────────────────────────────────────────────

class LogoPageLoader(
    private val activity: LogoViewAct,
    private val position: Int,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                ViewUtils.log("img Loading Ready: ${activity.imageList.getOrNull(position)}", "FFF")
                // Only the last index commits; e.g. with 5 images, positions 0 to 3 chain onward
                // and position 4 commits the page.
                if (position == activity.imageList.size - 1) {
                    if (activity.isFirstPage) {
                        val recyclerView = activity.binding().recyclerView as RecyclerView
                        // On the first page the list stays hidden until the layout manager and
                        // data are set further down.
                        ViewUtils.hide(recyclerView)
                    }
                    activity.newItems.shuffle()
                    activity.items.addAll(activity.newItems)
                    // This reverses text_sticker on the items of this page only.
                    activity.newItems.forEach { item -> item.text_sticker.reverse() }

                    if (activity.isFirstPage) {
                        val binding = activity.binding()
                        // A single item with ratio 1:1 is enough to allow two columns on a tablet;
                        // otherwise one column is used.
                        val ratioObj = activity.items.find { it.ratio == "1:1" }
                        if (ratioObj != null) {
                            val isTab = ViewUtils.isTablet(activity)
                            val spanCount = if (isTab) 2 else 1
                            (binding.recyclerView as RecyclerView).layoutManager = GridLayoutManager(activity, spanCount)
                        } else {
                            (binding.recyclerView as RecyclerView).layoutManager = GridLayoutManager(activity, 1)
                        }
                        val adapter = (activity.binding().recyclerView as RecyclerView).adapter!!
                        adapter.notifyDataSetChanged()
                        val progressBar = activity.binding().progressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                        val recyclerView = activity.binding().recyclerView as RecyclerView
                        ViewUtils.show(recyclerView)
                    } else {
                        val progressBar = activity.binding().bottomProgressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                        val adapter = (activity.binding().recyclerView as RecyclerView).adapter!!
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // The chain stops once the activity is destroyed, so no further image load
                    // starts.
                    if (!activity.isDestroyed) activity.loadImage(position + 1)
                }
            }
            else -> {
                // A failed image is skipped, and loading continues; at the last position the
                // page is committed.
                if (activity.imageList.size - 1 != position && !activity.isDestroyed) {
                    activity.loadImage(position + 1)
                } else if (activity.imageList.size - 1 == position) {
                    // Reruns this position as type 0, so a failed last image still commits the
                    // page.
                    LogoPageLoader(activity, position, 0).run()
                }
            }
        }
    }
}
