/*
 * Waits 100 ms, shows list as page pageCount, then resets searchAdapter's appended flag and
 * isLoading.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import kotlinx.coroutines.delay
import java.util.ArrayList

suspend fun searchDataRefreshDelay(activity: SearchDataActivity, list: ArrayList<Any>) {
    delay(100L)
    activity.showResults(activity.pageCount, list)
    activity.searchAdapter?.appended = false
    activity.isLoading = false
}
