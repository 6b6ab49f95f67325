/*
 * Builds tab views, formats spinner labels and handles spinner selections for the store screen,
 * with the constructor's type choosing a variant. For tab 0, in the Backgrounds store or in the
 * Graphics or Video stores when AppGlobals.lastStatus is "replace", it inflates a spinner over
 * AppGlobals.itemList. That spinner gets new instances of this class as label formatter and
 * selection listener, and its popup height is read from a cached preference. Every other tab, and
 * tab 0 when no spinner applies, shows the category name at that position. A selection loads media
 * for the chosen index and then refreshes the list.
 */
package app.store.ui

import android.content.Context
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album

import app.callbacks3.AppGlobals

import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.stores.rootContainer
import com.brirevio.design.digital.businessadsmaker.stores.headerLayout
import com.brirevio.design.digital.businessadsmaker.stores.imageView9
import com.brirevio.design.digital.businessadsmaker.stores.noDataFound

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import org.angmarch.views.NiceSpinner

import org.angmarch.views.OnSpinnerItemSelectedListener
import org.angmarch.views.SpinnerTextFormatter

import formatters.TextFormatter

/**
 * onConfigureTab creates instances with types 3, 5 and 1 as formatters and 4, 6 and 2 as
 * listeners; the type only changes whether a selection is logged.
 */
class StoreTabHelper(
    private val activity: StoreActivity,
    private val type: Int
) : TabLayoutMediator.TabConfigurationStrategy, SpinnerTextFormatter<Any>, OnSpinnerItemSelectedListener {

    /**
     * Every branch builds the same label from thumbnailLabel of the album's thumbnailUri;
     * concatenating with "" turns a null result into the text "null", and a non-Album item throws
     * ClassCastException.
     */
    override fun format(album: Any): SpannableString {

        return when(type){
            1 -> {
                SpannableString(""+activity.thumbnailLabel((album as Album).thumbnailUri))
            }
            3 -> {
                SpannableString(""+activity.thumbnailLabel((album as Album).thumbnailUri))
            }
            else -> {
                SpannableString(""+activity.thumbnailLabel((album as Album).thumbnailUri))
            }
        }

    }

    /**
     * The position is an index into AppGlobals.itemList, the spinner's data source; every branch
     * calls loadMedia before refreshList.
     */
    override fun onItemSelected(parent: NiceSpinner, view: View, position: Int, id: Long) {
        when(type){
            2 -> {
                activity.loadMedia(position)
                activity.refreshList()
                // Logs whether the selected view is shown and whether it is set to visible.
                Log.d(activity.logTag, "OnSpinnerItemSelectedListener: " + view.isShown + " " + (view.visibility == View.VISIBLE))
            }
            4 -> {
                activity.loadMedia(position)
                activity.refreshList()
            }
            else -> {
                activity.loadMedia(position)
                activity.refreshList()
                Log.d(activity.logTag, "OnSpinnerItemSelectedListener: " + view.isShown + " " + (view.visibility == View.VISIBLE))
            }
        }

    }

    /**
     * Called once per tab position; any exception is swallowed, so a failed tab keeps whatever
     * custom view it had before.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        try {
            // Only tab 0 can become a spinner, which matches the Gallery entry placed at index 0
            // of categoryList.
            tab.customView = if (position == 0) {
                if (activity.storeType == "Backgrounds") {
                    val view: View = LayoutInflater.from(activity.hostContext)
                        .inflate(R.layout.simple_spinner, null as ViewGroup?)

                    // A failure in spinner setup is ignored; albumSpinner may then be null or
                    // partly set up, and the safe calls below skip a null spinner.
                    try {
                        activity.albumSpinner = view.findViewById<NiceSpinner>(R.id.mSpinner)
                        val mSpinnerTextFormatter = TextFormatter(24)
                        val mSelectedTextFormatter = TextFormatter(25)
                        val onSpinnerTextFormatter = StoreTabHelper(activity, 3)
                        activity.albumSpinner?.setSpinnerTextFormatter(mSpinnerTextFormatter)
                        activity.albumSpinner?.setSpinnerTextFormatter1(mSelectedTextFormatter)
                        activity.albumSpinner?.setSpinnerTextFormatter2(onSpinnerTextFormatter)
                        activity.albumSpinner?.setSelectedTextFormatter(mSpinnerTextFormatter)
                        activity.albumSpinner?.attachDataSource(AppGlobals.itemList)
                    } catch (e: Exception) {
                    }
                    // Store the popup height once, after the layout has been measured
                    if(activity.requireBinding().rootContainer.height > 0) {
                        // The cached height is the root height minus the header height, for
                        // example 1800 − 200 = 1600; it is written only while the stored value
                        // reads 0, so the first measured value is kept.
                        if (activity.getSharedPreferences("DATA", Context.MODE_PRIVATE).getInt("item_popup_height", 0) == 0) ViewUtils.saveIntPreference(activity, activity.requireBinding().rootContainer.height - activity.requireBinding().headerLayout.height, "item_popup_height")
                    }

                    // Before any height has been measured this passes 0 as the popup height.
                    activity.albumSpinner?.setPopupWindowHeight(activity.getSharedPreferences("DATA", Context.MODE_PRIVATE).getInt("item_popup_height", 0))
                    activity.albumSpinner?.setOnSpinnerItemSelectedListener(StoreTabHelper(activity, 4))
                    // The position is 0 here, so this reads the first album; an empty itemList
                    // throws, and the outer catch then skips setting the custom view.
                    val album = AppGlobals.itemList[position] as Album
                    // An empty first album shows the placeholder image and the no-data text;
                    // nothing on this path hides them again.
                    if (album.mediaUris.isEmpty()) {
                        val imageView9 = activity.requireBinding().imageView9
                        ViewUtils.visible(imageView9)
                        val noDataFound = activity.requireBinding().noDataFound
                        ViewUtils.visible(noDataFound)
                    }
                    view
                } else if (activity.storeType == "Graphics" && AppGlobals.lastStatus == "replace") {
                    val view: View = LayoutInflater.from(activity.hostContext)
                        .inflate(R.layout.simple_spinner, null as ViewGroup?)
                    // Unlike the Backgrounds branch, the height caching and the first-album read
                    // run inside this try, so a failure there still returns the inflated view.
                    try {
                        activity.albumSpinner = view.findViewById<NiceSpinner>(R.id.mSpinner)
                        val mSpinnerTextFormatter = TextFormatter(26)
                        val mSelectedTextFormatter = TextFormatter(27)
                        val onSpinnerTextFormatter = StoreTabHelper(activity, 5)
                        activity.albumSpinner?.setSpinnerTextFormatter(mSpinnerTextFormatter)
                        activity.albumSpinner?.setSpinnerTextFormatter1(mSelectedTextFormatter)
                        activity.albumSpinner?.setSpinnerTextFormatter2(onSpinnerTextFormatter)
                        activity.albumSpinner?.setSelectedTextFormatter(mSpinnerTextFormatter)
                        activity.albumSpinner?.attachDataSource(AppGlobals.itemList)

                        if(activity.requireBinding().rootContainer.height > 0) {
                            if (activity.getSharedPreferences("DATA", Context.MODE_PRIVATE).getInt("item_popup_height", 0) == 0) ViewUtils.saveIntPreference(activity, activity.requireBinding().rootContainer.height - activity.requireBinding().headerLayout.height, "item_popup_height")
                        }

                        activity.albumSpinner?.setPopupWindowHeight(activity.getSharedPreferences("DATA", Context.MODE_PRIVATE).getInt("item_popup_height", 0))

                        // Type 6 handles selections for the Graphics spinner, and type 5 formats
                        // its labels.
                        activity.albumSpinner?.setOnSpinnerItemSelectedListener(StoreTabHelper(activity, 6))
                        val album = AppGlobals.itemList[position] as Album

                        if (album.mediaUris.isEmpty()) {
                            val imageView9 = activity.requireBinding().imageView9
                            ViewUtils.visible(imageView9)
                            val noDataFound = activity.requireBinding().noDataFound
                            ViewUtils.visible(noDataFound)
                        }
                    } catch (e: Exception) {
                    }
                    view
                } else if (activity.storeType == "Video" && AppGlobals.lastStatus == "replace") {
                    val view: View = LayoutInflater.from(activity.hostContext)
                        .inflate(R.layout.simple_spinner, null as ViewGroup?)
                    try {
                        activity.albumSpinner = view.findViewById<NiceSpinner>(R.id.mSpinner)
                        val mSpinnerTextFormatter = TextFormatter(28)
                        val mSelectedTextFormatter = TextFormatter(29)
                        // The Video spinner uses type 1 to format labels and type 2 to handle
                        // selections.
                        val onSpinnerTextFormatter = StoreTabHelper(activity, 1)
                        activity.albumSpinner?.setSpinnerTextFormatter(mSpinnerTextFormatter)
                        activity.albumSpinner?.setSpinnerTextFormatter1(mSelectedTextFormatter)
                        activity.albumSpinner?.setSpinnerTextFormatter2(onSpinnerTextFormatter)
                        activity.albumSpinner?.setSelectedTextFormatter(mSpinnerTextFormatter)
                        activity.albumSpinner?.attachDataSource(AppGlobals.itemList)
                        if(activity.requireBinding().rootContainer.height > 0) {
                            if (activity.getSharedPreferences("DATA", Context.MODE_PRIVATE).getInt("item_popup_height", 0) == 0) ViewUtils.saveIntPreference(activity, activity.requireBinding().rootContainer.height - activity.requireBinding().headerLayout.height, "item_popup_height")
                        }

                        activity.albumSpinner?.setPopupWindowHeight(activity.getSharedPreferences("DATA", Context.MODE_PRIVATE).getInt("item_popup_height", 0))
                        activity.albumSpinner?.setOnSpinnerItemSelectedListener(StoreTabHelper(activity, 2))
                        val album = AppGlobals.itemList[position] as Album
                        if (album.mediaUris.isEmpty()) {
                            val imageView9 = activity.requireBinding().imageView9
                            ViewUtils.visible(imageView9)
                            val noDataFound = activity.requireBinding().noDataFound
                            ViewUtils.visible(noDataFound)
                        }
                    } catch (e: Exception) {
                    }
                    view
                } else {
                    // Tab 0 with no spinner uses categoryList[0], so categoryList must not be
                    // empty here.
                    val view: View = LayoutInflater.from(activity.hostContext)
                        .inflate(R.layout.layout_custom_tab, null as ViewGroup?)
                    val tabNameTv = view.findViewById<TextView>(R.id.tv_tag_item)
                    tabNameTv.text = activity.categoryList[position].catName
                    view
                }
            } else {
                // An index past the end of categoryList throws, and the outer catch leaves the tab
                // without a custom view.
                val view: View = LayoutInflater.from(activity.hostContext)
                    .inflate(R.layout.layout_custom_tab, null as ViewGroup?)
                val tabNameTv = view.findViewById<TextView>(R.id.tv_tag_item)
                tabNameTv.text = activity.categoryList[position].catName
                view
            }
            // Redraws the tab so the newly assigned custom view is displayed.
            tab.view?.invalidate()
        } catch (e: Exception) {

        }
    }
}
