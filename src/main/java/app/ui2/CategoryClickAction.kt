/*
 * Handles a home category tap in one of two modes, chosen by the order of the constructor
 * arguments. Kind 0 reacts to the tap in the host's MainActivity. Kind 1 fills the Bundle passed
 * to invoke. Kind 0 builds kind 1 instances and passes them to ViewUtils.openActivity, which is
 * how the category data is given to the opened screen.
 */
package app.ui2

import app.functions.Callback2
import android.os.Bundle
import android.util.Log
import android.view.View
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.model.HomeCategoryModel
import app.creation.VideoFragmentHandler
import app.utils.AppUtils
import app.utils2.ViewUtils

class CategoryClickAction private constructor(
    val kind: Int,
    val category: HomeCategoryModel,
    val host: HomeCategoryAdapter
): Callback2 {

    constructor(category: HomeCategoryModel, host: HomeCategoryAdapter): this(
        kind = 1,
        category = category,
        host = host
    )

    constructor(host: HomeCategoryAdapter, category: HomeCategoryModel): this(
        kind = 0,
        category = category,
        host = host
    )

    override fun invoke(arg: Any?): Any? {
        when(kind){
            0-> {
                val appInstance = MyApplicationClass.instance
                val itemViewCount = AppUtils.itemViewCount.toIntOrNull()
                ViewUtils.logMessage(
                    "Click Item View: $itemViewCount"
                )
                // The first accepted tap clears showAds, even when the overlay check below then
                // ignores it. Later taps on this adapter do nothing until showAds is set to true
                // again.
                if (host.showAds) {
                host.showAds = false
                val activity = host.activity
                if ((activity as MainActivity).binding.overlayFrame.getVisibility() == View.VISIBLE) {
                    Log.d("CategoryAdepter", "bind: if")
                } else {
                    (host.listener as VideoFragmentHandler).invoke(category)
                    AppUtils.logFirebaseEventKey(activity, "MainActivity_video_category_click")
                    // A null subCategoryList opens nothing. pid 5 opens MoreCategoryActivity, and
                    // any other pid opens CategoryItemActivity.
                    if (category.subCategoryList != null) {
                        if (category.pid == 5) {
                            ViewUtils.openActivity(activity, MoreCategoryActivity::class.java, CategoryClickAction(category, host))
                        } else {
                            ViewUtils.openActivity(activity, CategoryItemActivity::class.java, CategoryClickAction(category, host))
                        }
                    }
                }
                }
            }else->{
                val intent = (arg as Bundle)
                intent.putString("name", category.name)
                val assets1 = category.list
                if (assets1!!.size > 0) {
                    val _bundle = Bundle()
                    _bundle.putSerializable(
                        "subCategory",
                        category.subCategoryList
                    )
                    intent.putBundle("BUNDLE", _bundle)
                    intent.putString("type", category.mType)
                    intent.putInt("pid", category.pid)
                }
            }
        }
        return Unit
    }
}
