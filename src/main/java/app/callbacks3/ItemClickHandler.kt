/*
 * Acts as a three-argument click callback for the search data screen. The second argument must be
 * an Intent and the third an optional Bundle, and the intent is started with those options only
 * when the activity reports being online. Case 0 launches directly, while any other caseId logs an
 * "ItemClick" event first. The first argument is ignored and Unit is always returned.
 */
package app.callbacks3

import android.content.Intent
import android.os.Bundle
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity

class ItemClickHandler(private val activity: SearchDataActivity, private val caseId: Int,) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any? ): Any {
        return when(caseId){

            0 ->{

                // A second argument that is not an Intent throws ClassCastException here.
                val imageEditorIntent = p2 as Intent
                val options = p3 as Bundle?
                if (AppUtils.isContextOnline(activity)) {
                    activity.startActivity(imageEditorIntent, options)
                }
                Unit
            }

            else -> {

                val imageEditorIntent = p2 as Intent
                val options = p3 as Bundle?

                ViewUtils.logEvent("ItemClick", "SAMPLETAGIIIIIII")
                if (AppUtils.isContextOnline(activity)) {
                    activity.startActivity(imageEditorIntent, options)
                }
                Unit

            }
        }

    }
}
