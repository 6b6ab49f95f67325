/*
 * Stores one ClipRequest row per save call, pairing the draft id with the output path, which fills
 * both keyword and text, and with the layer list serialized to JSON by Gson.
 */
package app.callbacks3

import app.dispatch.DatabaseProvider
import app.data.ClipRequest
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

class DraftSaver(
    private val activity: StoriesActivity,
    private val outputPath: String,
    private val layersCopy: ArrayList<*>,
    private val draftId: Int
) {
    suspend fun save() {
        DatabaseProvider.getDatabase(activity.getHostContext()).clipRequestDao().insert(
            ClipRequest(
                id = 0,
                catItemId = draftId,
                keyword = outputPath,
                text = outputPath,
                json = Gson().toJson(layersCopy)
            )
        )
    }
}
