/*
 * Updates the store screen from observed values, with the constructor's type deciding how each
 * value is read. Type 0 replaces the activity's album list, type 1 starts loading media at index 0
 * when a true flag arrives, and type 2 rebuilds the category list with leading synthetic entries
 * and then refreshes the pager adapter. Any other type treats the value as connectivity state and
 * switches between the tab layout and the no-internet screen. Every branch casts the value without
 * checking it, so each instance must observe data of the matching kind.
 */
package app.store.ui

import android.util.Log

import androidx.lifecycle.Observer

import app.measurement.StringHelper
import app.callbacks3.AppGlobals

import com.brirevio.design.digital.businessadsmaker.model.GraphicsCategoryModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album

import app.utils2.ViewUtils


/**
 * One instance handles one kind of emitted value, fixed by type; the activity's lists are changed
 * in place, not swapped.
 */
class StoreCategoryObserver(
    private val activity: StoreActivity,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {

        when(type){
            0 -> {
                // Unchecked cast: a null or non-list value throws here, before the old albums are
                // cleared.
                val list = value as List<Album>
                activity.albumList.clear()
                activity.albumList.addAll(list)
            }
            1 -> {
                (value as Boolean).let { isSuccess ->
                    if (isSuccess) {
                        Log.d("TAG", "loadMedia: 12 "+ AppGlobals.itemList.isEmpty())
                        // A false flag does nothing; a null value throws at the cast above.
                        activity.loadMedia(0)
                    }
                }

            }
            2 -> {
                // Synthetic entries come first and shift the emitted categories: for Backgrounds
                // with 3 emitted categories the list ends as Gallery, Color and then the 3, so tab
                // 0 is Gallery.
                activity.categoryList.clear()
                if (activity.storeType == "Backgrounds"){
                    activity.categoryList.add(0, GraphicsCategoryModel(0,"Gallery"))
                    activity.categoryList.add(1, GraphicsCategoryModel(0,"Color"))
                }else if (AppGlobals.lastStatus == "replace" && activity.storeType == "Graphics"){
                    activity.categoryList.add(0, GraphicsCategoryModel(0,"Gallery"))
                }else if (AppGlobals.lastStatus == "replace" && activity.storeType == "Video"){
                    activity.categoryList.add(0, GraphicsCategoryModel(0,"Gallery"))
                }
                val newList = value as ArrayList<GraphicsCategoryModel>
                activity.categoryList.addAll(newList)
                Log.d("mGraphicsCategoryList", "loadBackgroundsCategory: "+ activity.storeType+" "+ AppGlobals.lastStatus)
                // Called after the list is rebuilt so the pager and its tabs pick up the new
                // entries.
                activity.sectionsPagerAdapter.notifyDataSetChanged()
            }
            else -> {
                // A null value is ignored completely, and isConnected keeps its old value.
                val isInternetAvailable = value as Boolean?
                if (isInternetAvailable != null) {
                    activity.isConnected = isInternetAvailable
                    if (isInternetAvailable){
                        // The emitted true is checked again; if this check fails, isConnected
                        // stays true but the no-internet screen is shown.
                        if((activity.checkInternetConnection())){
                            // pendingSetup makes setupListeners run once, on the first confirmed
                            // connection after it was set.
                            if (activity.pendingSetup){
                                activity.setupListeners()
                                activity.pendingSetup = false
                            }
                            activity.requireBinding().errorContainer.requestLayout()
                            val frameLayout = activity.requireBinding().errorContainer
                            ViewUtils.gone(frameLayout)
                            val tabLayout = activity.requireBinding().tabs
                            ViewUtils.visible(tabLayout)

                            // wasOffline is logged before it is reset.
                            StringHelper.logDebug("backGroundConnected: 1 ", activity.logTag, activity.wasOffline)
                            activity.wasOffline = false
                            Log.d(activity.logTag, "backGroundConnected: 0 "+activity.wasOffline)
                        }else{
                            Log.d(activity.logTag, "backGroundConnected: 2 "+activity.wasOffline)

                            activity.showNoInternet()
                        }
                    }else{
                        Log.d(activity.logTag, "backGroundConnected: 3 "+activity.wasOffline)
                        activity.showNoInternet()
                    }
                }
            }
        }
    }
}
