/*
 * Runs DraftLoader2 for the stories screen on a new IO coroutine scope. run returns at once, and
 * the scope is not tied to the activity's lifecycle.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StoriesStartCoroutine(private val activity: StoriesActivity) {

    fun run() {
        CoroutineScope(Dispatchers.IO).launch {
            DraftLoader2(activity).load()
        }
    }
}
