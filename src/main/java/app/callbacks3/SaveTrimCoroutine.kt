/*
 * Saves a trim as one clip row: the list is turned into JSON with Gson and inserted together with
 * i and the activity's videoPath, which is passed twice. There is no dispatcher switch here, so
 * the insert runs in the caller's context.
 */
package app.callbacks3

import app.data.ClipRequest
import app.dispatch.DatabaseProvider
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity

suspend fun saveTrimCoroutine(
    activity: TrimActivity,
    arrayList: java.util.ArrayList<Any?>,
    i: Int
) {
    val retInclude = DatabaseProvider.getDatabase(activity).includedLayouts()
    val str = activity.videoPath
    val json = Gson().toJson(arrayList)
    retInclude.insertClips(arrayOf(ClipRequest(0, i, str, str, json)))
}
