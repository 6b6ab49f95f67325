/*
 * Records a downloaded template in the database once per template id. Then, on the main thread, it
 * dismisses the search progress dialog and hands the template's full path to the callback.
 */
package app.callbacks3

import app.data.ClipRequest
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveTemplateTask(
    private val activity: GraphicSearchActivity,
    private val templateId: String,
    private val pathHolder: Ref.ObjectRef<String>,
    private val callback: PathCallback
) {
    suspend fun run() {
        // The database work runs on whatever dispatcher the caller uses, and only the UI step
        // switches to Main.
        val dao = DatabaseProvider.getDatabase(activity.activityContext).includedLayouts()

        val existing = dao.getByImage(templateId)

        // An existing row for this id is kept as is, but the callback below still runs.
        if (existing == null) {
            dao.insert(
                ClipRequest(
                    0,
                    0,
                    templateId,
                    "${AppGlobals.lastTitle}/${pathHolder.element}",
                    ""
                )
            )
        }

        withContext(Dispatchers.Main) {
            activity.progressDialog!!.dismiss()
            callback("${AppGlobals.lastTitle}/${pathHolder.element}")
        }
    }
}
