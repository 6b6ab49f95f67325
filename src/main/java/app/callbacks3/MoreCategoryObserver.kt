/*
 * Observes three kinds of value for MoreCategoryActivity, chosen by type. Type 0 is a busy flag
 * that shows or hides the progress bar and locks or unlocks typing in the search field. Type 1 is
 * a nullable ready flag that sets isLoading and shows or hides the error view. Any other type is a
 * batch of YearlyDataModel. Each batch is appended to the activity's itemList and replaces the
 * adapter's list in place, and both lists get a placeholder item inserted. isLoading, set here, is
 * the same flag MoreCategoryClickListener reads on retry.
 */
package app.callbacks3

import android.text.InputType
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.data.ReflectionHelper
import app.ui2.YearlyDiffCallback
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel
import app.ui2.MoreCategoryAdapter
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityMoreCategoryBinding

// MoreCategoryActivity's views and state under the names this handler reads.
private val ActivityMoreCategoryBinding.frameLayout get() = errorContainer
private fun MoreCategoryActivity.hasInternet0() = isNetworkAvailable
private val ActivityMoreCategoryBinding.progressBar get() = progressBar3
private val ActivityMoreCategoryBinding.searchView get() = textView19YR
/**
 * Exposes the adapter's mList as a mutable ArrayList<Any>. The clear and addAll below change the
 * adapter's own list in place, with no copy.
 */
@Suppress("UNCHECKED_CAST")
private val MoreCategoryAdapter.items get() = mList as ArrayList<Any>

internal class MoreCategoryObserver(
    private val activity: MoreCategoryActivity,
    private val type: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val isPlaying = value as Boolean
                     val screenName = MoreCategoryActivity.initialViewId
                     // While busy, the search field loses focus and gets InputType.TYPE_NULL. When
                     // the busy flag clears, only the text input type comes back; focus is not
                     // restored.
                     if (isPlaying) {
                         ViewUtils.show(activity.binding.progressBar as ProgressBar)
                         (activity.binding.searchView as SearchView).clearFocus()
                         (activity.binding.searchView as SearchView).inputType = InputType.TYPE_NULL
                     } else {
                         ViewUtils.hide(activity.binding.progressBar as ProgressBar)
                         (activity.binding.searchView as SearchView).inputType = InputType.TYPE_CLASS_TEXT
                     }
            }
            1 -> {
                val isReady = value as Boolean?
                     val screenName = MoreCategoryActivity.initialViewId
                     // A null value is ignored completely, so isLoading and the error view keep
                     // their current state.
                     if (isReady != null) {

                         activity.isLoading = isReady
                         // The error container is hidden only when the flag is true and the
                         // network is available. A false flag, or a true flag while offline, calls
                         // showErrorView.
                         if (isReady) {
                             if (activity.hasInternet0()) {
                                 (activity.binding.frameLayout as FrameLayout).requestLayout()
                                 ViewUtils.hide(activity.binding.frameLayout as FrameLayout)
                             } else {
                                 activity.showErrorView()
                             }

                         } else {
                             activity.showErrorView()
                         }
                     }
            }
            else -> {
                // The cast to List<YearlyDataModel> is unchecked, so a list with the wrong element
                // type fails later, when an element is used.
                val categories = value as List<YearlyDataModel>
                 // itemList gathers every batch. For example, 5 existing items plus a batch of 4
                 // gives 9, and the placeholder goes in at index 3 of that combined list.
                 activity.itemList.addAll(categories)
                     // placeholder item at index 3, or at the end of a shorter list
                     activity.itemList.add(minOf(3, activity.itemList.size), YearlyDataModel(1, "A:D", "", ""))
                     ReflectionHelper.isFirstLoad = false
                     val tempList = ArrayList<YearlyDataModel>()
                     tempList.addAll(categories)
                     // The adapter's list gets only this batch plus its own placeholder. A batch
                     // of 2 gets the placeholder at index 2, the end of the list; a batch of 6
                     // gets it at index 3.
                     tempList.add(minOf(3, tempList.size), YearlyDataModel(1, "A:D", "", ""))
                     // With no adapter set, only itemList and the first-load flag change.
                     activity.categoryAdapter?.let { adapter ->
                         val newList = ArrayList<Any>()
                         newList.addAll(tempList)
                         DiffUtil.calculateDiff(
                             YearlyDiffCallback(
                                 adapter.items,
                                 newList
                             )
                         )
                         // The adapter's list is cleared and refilled in place, and
                         // notifyDataSetChanged makes the RecyclerView rebind every row.
                         adapter.items.clear()
                         adapter.items.addAll(newList)
                         adapter.notifyDataSetChanged()
                     }
            }
        }
    }
}
