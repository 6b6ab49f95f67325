/*
 * One LiveData observer class serves four screens. Kind 0 reports a finished WorkManager job to a
 * callback, kind 1 updates a category page's empty-result views, kind 2 fills a search screen's
 * recent terms and submits, and every other kind toggles a card fragment's loading views. The
 * value, target and payload are cast to the types the chosen branch expects, so a mismatched
 * pairing throws ClassCastException when a change arrives.
 */
package app.base

import android.util.Log
import androidx.lifecycle.Observer
import androidx.work.WorkInfo as TaskItem
import app.data.DatabaseQueryFunction
import app.functions.Callback2
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment

/**
 * Observer shared by several screens; [kind] selects which screen's handling runs,
 * [target] is that screen and [payload] carries extra data for it.
 */
class ChangeObserver(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null or empty list returns early, and only the first WorkInfo is inspected.
                val resultList = value as List<TaskItem>?
                if (resultList.isNullOrEmpty()) return

                val result = resultList[0]
                // Only terminal states (succeeded, failed, cancelled) reach the callback, and a
                // null payload skips it.
                if (result.state.isFinished()) {
                    Log.d((target as BaseActivity).screenName, "runSyncProcess: ${result.state}")
                    (payload as Callback2?)?.invoke(result.state)
                }
            }

            1 -> {
                val isEmpty = value as Boolean
                val activity = target as CategoryItemActivity

                // Payload must be a non-null String here, or the cast throws.
                Log.d(activity.screenName, "loadQueryPage: isEmpty ${activity.isFirstLoad} $isEmpty ${payload as String}")
                if (activity.pageSize == 1) {
                    // An empty result after the first load shows the no-result views and installs
                    // their click listeners; any other case on this page size hides them. Nothing
                    // changes when pageSize is not 1.
                    if (isEmpty && !activity.isFirstLoad) {
                        Log.d(activity.screenName, "flProgressbarLayout: hide(2)")
                        ViewUtils.hide(activity.binding.panelTwo)
                        ViewUtils.show(activity.binding.subHeaderView)
                        ViewUtils.show(activity.binding.logoImage)
                        activity.binding.titleText.setText("No Search Result")
                        ViewUtils.show(activity.binding.titleText)

                        ViewUtils.setListener(activity.binding.subHeaderView, DatabaseQueryFunction(8))
                        ViewUtils.setListener(activity.binding.logoImage, DatabaseQueryFunction(9))
                    } else {
                        ViewUtils.hide(activity.binding.titleText)
                        ViewUtils.hide(activity.binding.logoImage)
                        ViewUtils.hide(activity.binding.subHeaderView)
                    }
                }
            }

            2 -> {
                val oldData = value as List<String>
                val activity = target as SearchDataActivity

                // The observed list replaces whatever recentSearches held before.
                activity.recentSearches.clear()
                activity.recentSearches.addAll(oldData)

                // An empty stored list is replaced by seven fixed default terms.
                if (oldData.isEmpty()) {
                    activity.recentSearches.add("Birthday")
                    activity.recentSearches.add("Food")
                    activity.recentSearches.add("Beauty")
                    activity.recentSearches.add("Furniture")
                    activity.recentSearches.add("Music")
                    activity.recentSearches.add("Sale")
                    activity.recentSearches.add("Summer")
                }

                activity.bindResults(1, payload as ArrayList<String>)
                // submitQuery runs only while isSubmitQuery is false.
                if (!activity.isSubmitQuery) {
                    Log.d(activity.screenName, "bindAction:isSubmitQuery ")
                    activity.submitQuery()
                }
            }

            else -> {
                val isLoading = value as Boolean
                val fragment = target as CardItemFragment

                fragment.isLoading = isLoading

                if (isLoading) {
                    ViewUtils.show(fragment.binding.progressBar)
                    ViewUtils.hide(fragment.binding.gridRecycler)
                    ViewUtils.hide(fragment.binding.listRecycler)
                } else {
                    // After loading, the progress bar is hidden only when payload is null or
                    // stateCode is 5; otherwise it stays visible.
                    if (payload as Int? == null || fragment.stateCode == 5) {
                        ViewUtils.hide(fragment.binding.progressBar)
                    }
                    // When showGrid is true the grid recycler is hidden, and when it is false the
                    // grid is shown; the list recycler is shown either way.
                    if (fragment.showGrid) {
                        ViewUtils.hide(fragment.binding.gridRecycler)
                    } else {
                        ViewUtils.show(fragment.binding.gridRecycler)
                    }

                    ViewUtils.show(fragment.binding.listRecycler)
                }
            }
        }
    }
}
