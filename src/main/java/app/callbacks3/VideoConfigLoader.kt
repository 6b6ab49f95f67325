/*
 * Reads config.json from the folder in AppGlobals.lastTitle, parses it with Gson into an ItemModel
 * stored on the activity, then hands the model and z to ExportStoryCoroutine on the main
 * dispatcher.
 */
package app.callbacks3

import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.receiver.FileUtils

suspend fun videoConfigLoader(activity: VideoStoryActivity, z: Boolean) {
    val cs: String = FileUtils.readFileText(AppGlobals.lastTitle + "/config.json")
    // An empty read closes the activity instead of parsing.
    if (cs == "") {
        activity.finish()
        return
    }

    val itemModel = Gson().fromJson(cs, ItemModel::class.java)
    activity.currentItemModel =itemModel
    if (itemModel != null) {
        // Width and height must be present; a config without either throws NullPointerException
        // here.
        activity.originalWidth = itemModel.width!!
        activity.originalHeight =itemModel.height!!

        withContext(Dispatchers.Main) { ExportStoryCoroutine(activity,itemModel,z) }
    }
}
