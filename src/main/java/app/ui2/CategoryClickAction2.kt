/*
 * Handles a tap on a category card in two modes chosen by view. Mode 0 takes the tapped View, logs
 * a click event and opens CategoryItemActivity, handing openActivity a second instance of this
 * class in mode 1. Mode 1 takes a Bundle and fills it from the adapter row at position.
 */
package app.ui2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory
import app.utils2.logEvent
import app.utils2.openActivity

class CategoryClickAction2(private val adapter: MoreCategoryAdapter,private val position: Int,private val view:Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when(view){
            0 ->{
                arg as View
                logEvent("Card Click", "JANEMILLERRRRR")
                adapter.mContext.openActivity(
                    CategoryItemActivity::class.java,
                    CategoryClickAction2(adapter, position, 1)
                )
                Handler(Looper.getMainLooper()).postDelayed({

                },500)
            }

            else ->{
                // Any argument that is not a Bundle throws ClassCastException here, and the row
                // read is the position captured when this action was built, not the row's current
                // one.
                val bundle = arg as Bundle
                bundle.apply {
                    val subCategoryList = arrayListOf<SubCategory>()
                    subCategoryList.add(
                        SubCategory(
                            id = adapter.mList[position].uid,
                            parent_id = 5,
                            category_name = adapter.mList[position].yearlyName
                        )
                    )
                    // The one-item SubCategory list goes into its own Bundle stored under BUNDLE,
                    // beside the flat type, ratio and pid keys.
                    val subCategoryBundle = Bundle()
                    subCategoryBundle.putSerializable("subCategory", subCategoryList)
                    putBundle("BUNDLE", subCategoryBundle)
                    putString("type", adapter.mList[position].type)
                    putString("ratio", "1:1")
                    putInt("pid", 5)
                }
            }
        }
    }
}
