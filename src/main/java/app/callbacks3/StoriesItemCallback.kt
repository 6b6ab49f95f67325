/*
 * A two-argument callback that receives a list of Ints and a position. It casts both, then
 * launches a coroutine in the activity's lifecycleScope with the ImageStickerItem fixed at
 * construction. Type 0 runs stickerRenderCoroutine, and any other type runs storyStickerLoader,
 * with the same four arguments.
 */
package app.callbacks3

import androidx.lifecycle.lifecycleScope
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import kotlinx.coroutines.launch

internal class StoriesItemCallback(
    private val activity: StoriesActivity,
    private val item: ImageStickerItem,
    private val type: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(items: Any?, position: Any?) {
        when (type) {
            0 -> {
                // The list cast is unchecked, but a null list or a null or non-Int position throws
                // here, before any coroutine starts.
                val integerArrayListOf = items as ArrayList<Int>
                     val index = position as Int
                     val screenName = StoriesActivity.DEFAULT_INT
                     // lifecycleScope ties the work to the activity, so it is cancelled when the
                     // activity is destroyed.
                     activity.lifecycleScope.launch {
                         stickerRenderCoroutine(
                             activity,
                             item,
                             integerArrayListOf,
                             index
                         )
                     }
            }
            else -> {
                val integerArrayListOf = items as ArrayList<Int>
                     val index = position as Int
                     val screenName = StoriesActivity.DEFAULT_INT
                     activity.lifecycleScope.launch {
                         // Takes the same inputs as type 0; only the suspend function called is
                         // different.
                         storyStickerLoader(
                             activity,
                             item,
                             integerArrayListOf,
                             index
                         )
                     }
            }
        }
    }
}
