/*
 * Runs homeCategoryErrorCoroutine on the IO dispatcher and suspends until it finishes.
 */
package app.creation

import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CreationViewFragment.loadDataCoroutine(){
    withContext(Dispatchers.IO) {
        homeCategoryErrorCoroutine()
    }
}
