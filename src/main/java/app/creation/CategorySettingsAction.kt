/*
 * Opens SettingActivity with no extras via ViewUtils.openActivity; perform needs an attached
 * fragment because requireActivity throws otherwise.
 */
package app.creation

import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment

class CategorySettingsAction(private val fragment: CategoryFragment) {

    fun perform() {
        val ctx = fragment.requireActivity()
        ViewUtils.openActivity(ctx, SettingActivity::class.java, null)
    }
}
