/*
 * Runs a story's launch steps in order, suspending on each dispatcher switch. When the image
 * data's pid is 5, the logo is not skipped and a saved "User_Logo" path exists, the logo sticker
 * is marked and the user logo copied on IO, then the sticker is inserted on Main. The same ref is
 * shared by these logo steps.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storyLaunchCoroutine(
    activity: StoriesActivity,
    item: ItemModel,
    ref: kotlin.jvm.internal.Ref.BooleanRef
) {
    val imageData = activity.imageData
    if (imageData != null) {
        val pid = imageData.pid
        if (pid == 5 && !activity.isLogoSkipped) {
            val sp = activity.sharedPreferences
            val savedPath = sp?.getString("User_Logo", null)
            if (savedPath != null) {
                withContext(Dispatchers.IO) { logoStickerMarker(item, activity, ref) }
                withContext(Dispatchers.IO) { copyUserLogoCoroutine(ref, activity) }
                withContext(Dispatchers.Main) { LogoStickerInserter(ref, activity, item).insert() }
            }
        }
    }
    // The logo load on IO and the cleanup on Main run whether or not the logo branch was taken,
    // each starting after the previous step returns.
    withContext(Dispatchers.IO) { UserLogoLoader(item, activity).load() }
    withContext(Dispatchers.Main) { StoryCleanupTask(item, activity).run() }
}
