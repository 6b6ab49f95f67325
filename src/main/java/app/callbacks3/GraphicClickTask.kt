/*
 * Runs one of two steps for a graphic picked in GraphicSearchActivity, chosen by kind. Kind 0
 * hides the progress indicator, stores "store_" + uid = 1 in the activity's ad preferences and
 * posts a kind-1 copy of itself to the main looper. Any other kind adds the model to the activity
 * and logs the message if that throws.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import app.util2.CommonHelpers
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel

class GraphicClickTask(val activity: GraphicSearchActivity, val model: GraphicModel, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val model1 = model
                val activity1 = activity
                val defaultSearchValue = GraphicSearchActivity.DEFAULT_SEARCH_VALUE
                activity1.hideProgress()
                activity1.hideProgress()
                val prefs = activity1.adSharedPreferences
                // The !! throws when adSharedPreferences is null, so in that case the kind-1 step
                // is never posted.
                prefs!!.edit().putInt("store_" + model1.uid, 1).apply()
                // Posting defers addItem to a later main-thread message instead of running it
                // inside this one.
                Handler(Looper.getMainLooper()).post(GraphicClickTask(activity1,model1,1))
            }
            else -> {
                val model2 = model
                val activity2 = activity
                val defaultSearchValue2 = GraphicSearchActivity.DEFAULT_SEARCH_VALUE
                try {
                    activity2.addItem(model2)
                } catch (e: Exception) {
                    val logTag = activity2.logTag
                    CommonHelpers.logDebugConcat("handleClick: ", e.message, logTag)
                }
            }
        }
    }
    }
