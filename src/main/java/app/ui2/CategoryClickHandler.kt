/*
 * Handles a tap on a home category and fills the launch Bundle of the screen that tap opens with
 * that category's data. The constructor argument order fixes which job runs: (adapter, category)
 * builds mode 0, the tap path, and (category, adapter) builds mode 1, the Bundle filler. The tap
 * path creates a mode-1 handler with the same category and adapter and hands it to openActivity,
 * so both modes work on one category.
 */
package app.ui2

import android.os.Bundle
import android.util.Log
import android.view.View
import app.callbacks3.ClickHandler
import app.utils.AppUtils
import app.utils2.openActivity
import app.utils2.printLog
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.model.HomeCategoryModel
import app.functions.Callback2

class CategoryClickHandler private constructor(
    mode: Int,
    category: HomeCategoryModel,
    adapter: HomeCategoryAdapter
) : Callback2 {
    private val category: HomeCategoryModel = category
    val adapter: HomeCategoryAdapter = adapter
    private val mode: Int=mode
    constructor(adapter: HomeCategoryAdapter,category: HomeCategoryModel):this(0,category,adapter)
    constructor(category: HomeCategoryModel,adapter: HomeCategoryAdapter):this(1,category,adapter)

    override fun invoke(anyData: Any?): Any {
        when(mode) {
            0-> {
                val holder = anyData as View
                printLog("Click Item View: " + AppUtils.itemClickCount.toIntOrNull().toString())
                // showAds works as a one-shot gate: this handler only clears it, so further taps
                // do nothing until something sets it true again.
                if (adapter.showAds) {
                    adapter.showAds = false

                        // adapter.activity must be a MainActivity here; while its frameLayout is
                        // visible the tap is only logged.
                        if ((adapter.activity as MainActivity).binding.frameLayout.visibility == View.VISIBLE) {
                            Log.d("CategoryAdepter", "bind: if")
                        } else {
                           (adapter.listener as ClickHandler).invoke(category)
                            AppUtils.logEvent(adapter.activity, "MainActivity_Images_Category_Click_KR")
                            if (category.subCategoryList != null) {
                                // Only a category with a subCategoryList opens a screen: pid 5
                                // goes to MoreCategoryActivity, and any other pid goes to
                                // CategoryItemActivity.
                                if (category.pid == 5) {
                                    openActivity(adapter.activity, MoreCategoryActivity::class.java, CategoryClickHandler(category,adapter))
                                } else {
                                    Log.d("NewLogs", "-----HomeCategoryActivity-2----->" + category.pid + ": ")
                                    openActivity(adapter.activity, CategoryItemActivity::class.java, CategoryClickHandler(category, adapter))
                                }
                            }
                        }

                    }
            }
            else->{
                val resultIntent = anyData  as Bundle
                resultIntent.putString("name", category.name)
                // list must be non-null here; when it is empty the Bundle gets only the name, with
                // no subCategory, type or pid.
                if (category.list!!.size > 0) {
                    val bundle1 = Bundle()
                    bundle1.putSerializable(
                        "subCategory",
                        category.subCategoryList
                    )
                    resultIntent.putBundle("BUNDLE", bundle1)
                    resultIntent.putString(
                        "type",
                        category.mType
                    )
                    resultIntent.putInt("pid", category.pid)
                }
            }
        }
        return Unit
    }
}
