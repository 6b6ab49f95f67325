/*
 * Loads the story's ItemModel from one of two sources. Normally it reads the JSON text of
 * config.json in the folder named by AppGlobals.lastTitle; when the activity came from the logo
 * flow it reads the "logojson" intent extra. Both are parsed with Gson. When a model results, its
 * ratio, width and height are copied onto the activity. StoryBackgroundSetup then runs on the main
 * dispatcher.
 */
package app.callbacks3

import android.util.Log
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import app.receiver.FileUtils
import app.utils.LogUtils
import app.utils2.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoriesConfigLoader(private val activity: StoriesActivity) {

    suspend fun load() {
        if (!activity.isFromLogo) {
            val sticker = FileUtils.readFileText(AppGlobals.lastTitle + "/config.json")
            // An empty config file ends the activity and returns, so the size and background steps
            // never run.
            if (sticker == "") {

                Log.d(activity.TAG, "onActivityResult: 5")

                activity.finish()
                return
            } else {
                activity.itemModel = Gson().fromJson(sticker, ItemModel::class.java)
            }
        } else {
            val extras = activity.intent.extras
            // The logo flow requires intent extras; without them the !! throws.
            val logoJson = extras!!.getString("logojson")
            activity.itemModel = Gson().fromJson(logoJson, ItemModel::class.java)
            ViewUtils.log("-------Logo JSON: " + LogUtils.toJson2(activity.itemModel))
        }

        // The !! calls below throw if the JSON lacks ratio, width or height.
        activity.itemModel?.let { itemModel ->
            activity.imageDataModel?.ratio = itemModel.ratio!!
            activity.itemWidth = itemModel.width!!
            activity.itemHeight = itemModel.height!!
            // load suspends here until the background setup on the main dispatcher has finished.
            withContext(Dispatchers.Main) {
                StoryBackgroundSetup(activity, itemModel).invoke(this)
            }
        }
    }
}
