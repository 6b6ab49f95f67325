/*
 * Loads stories on the IO dispatcher, then switches to Main to refresh the activity's UI; the UI
 * step starts only after loading returns.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveStoriesCoroutine(
    activity: StoriesActivity,
    str: String,
    arrayList: ArrayList<Any?>,
    i: Int
) {
    withContext(Dispatchers.IO) {
        loadStoriesCoroutine(activity, str, arrayList, i)
    }
    withContext(Dispatchers.Main) {
        updateStoriesUiCoroutine(activity)
    }
}
