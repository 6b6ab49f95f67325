/*
 * Loads the draft named by the launching intent's id extra for StoriesActivity, parses its JSON
 * into a DraftModel and hands it to DraftLoader on the main thread. A missing or empty draft
 * instead runs FinishStoriesAction on the main thread, and a parse failure finishes the activity.
 */
package app.callbacks3

import android.util.Log
import app.dispatch.DatabaseProvider
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.DraftModel
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DraftLoader2(val activity: StoriesActivity) {
    suspend fun load() {
        val db = DatabaseProvider.getDatabase(activity.getHostContext())
        val intent = activity.getIntent()
        // A null intent or an absent extra gives -1, which is passed to the lookup as is.
        val draftId = intent?.getIntExtra("id", -1) ?: -1
        val draft = db.draftDao().getDraftById(draftId)
        // A row whose json is empty is treated the same as no row.
        if (draft != null && draft.json != "") {
            activity.draftManager = draft
            val data = draft
            Log.d(
                activity.screenName,
                "handleDraftModel: " + data
            )
            try {
                val type: Type = object : com.google.gson.reflect.TypeToken<DraftModel?>() {
                }.getType()
                val gson: Gson = Gson()
                val modelData: DraftModel = gson.fromJson(draft.json, DraftModel::class.java)
                activity.progressState.postValue(modelData.ratio.toString())
                activity.isEdited = true
                activity.defaultBackground = -1
                withContext(Dispatchers.Main) {
                    DraftLoader(activity, modelData).load()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(activity.screenName, "onActivityResult: 6")
                activity.finish()
            }
        } else {
            withContext(Dispatchers.Main) {
                FinishStoriesAction(activity, null).invokeSuspend(Unit)
            }
        }
    }
}
