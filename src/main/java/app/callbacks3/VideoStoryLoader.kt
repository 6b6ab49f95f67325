/*
 * Runs ImageStickerLoader on the main dispatcher for the given item and activity, suspending until
 * it finishes and returning its result.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadVideoStory(videoModel: ItemModel, activity: VideoStoryActivity) = withContext(Dispatchers.Main) { ImageStickerLoader(videoModel, activity, null).invokeSuspend(Unit) }
