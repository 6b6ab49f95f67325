/*
 * Handles clicks on the language screen; the op code fixed at construction picks the action. Op 0
 * runs the activity's back-press dispatcher. Any other op looks for a selected entry in the
 * activity's languages. If one is found, it sets that code as the app language, finishes the
 * screen and opens MainActivity. The callback always returns Unit.
 */
package app.callbacks3

import android.view.View
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.LanguageActivity
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import app.utils2.ViewUtils

class LanguageClickHandler(
    private val activity: LanguageActivity, op : Int
) : (Any?) -> Any {
    private val kind1 = op
    override fun invoke(p1: Any?): Any {
        val v = p1 as View
        when(kind1){
            0->{
                activity.onBackPressedDispatcher.onBackPressed()}
            else->{
                val isSelectedLanguage = activity.languages.find { it.isSelected }
                // find only returns an entry whose isSelected is true, so this toast branch runs
                // exactly when no language is selected.
                if (!(isSelectedLanguage != null && isSelectedLanguage.isSelected)) {
                    ViewUtils.showToast(activity, activity.getString(R.string.please_select_one_language))
                } else {
                    ViewUtils.log("Selected Code: " + activity.languages.find { it.isSelected }!!.code)
                    AppUtils.setAppLanguage(activity, activity.languages.find { it.isSelected }!!.code)
                    activity.finish()
                    ViewUtils.openActivity(activity, MainActivity::class.java, null)
                }
            }
        }
        return Unit
    }
}
