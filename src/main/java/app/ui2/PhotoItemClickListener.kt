/*
 * Handles taps in the photo grid, with one listener class serving three roles, picked by which
 * constructor is called. A header tap checks or clears the group through the adapter, and an item
 * checkbox tap flips that photo's isDeletable flag. A plain item tap toggles selection while the
 * row's checkbox is showing; otherwise it opens the photo, after an interstitial for users without
 * the subscribe flag when ads are enabled. Each role writes to the adapter's shared data and then
 * asks it to redraw.
 */
package app.ui2

import android.content.Context
import android.view.View
import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment
import app.measurement.StringHelper
import app.utils.AppUtils
import app.ads2.NativeAdManager
import app.callback.DeferredAction
import app.utils2.ViewUtils
import views.ViewFinder
import app.util2.CommonHelpers
import app.resources2.StringIds
import java.text.SimpleDateFormat
import java.util.Date

class PhotoItemClickListener private constructor(
    private val mode: Int,
    private val adapter: PhotoAdapter,
    private val position: Int,
    private val holder: ItemViewHolder
) : View.OnClickListener {

    /**
     * The three constructors take the same arguments in different orders; the order alone selects
     * mode 0, 1 or 2.
     */
    constructor(holder: ItemViewHolder, adapter: PhotoAdapter, position: Int) : this(0, adapter, position, holder)
    constructor(adapter: PhotoAdapter, position: Int, holder: ItemViewHolder) : this(1, adapter, position, holder)
    constructor(adapter: PhotoAdapter, holder: ItemViewHolder, position: Int) : this(2, adapter, position, holder)

    override fun onClick(view: View) {
        // 0: header check box, 1: item check box, else: item click (select or open)
        when (mode) {
            0 -> {
                StringHelper.logDebug("onClick: ", "78945123123", holder.headerCheckBox!!.isChecked)
                // A CheckBox toggles itself before calling its click listener, so isChecked here
                // is already the new state the group should take.
                if (holder.headerCheckBox!!.isChecked) {
                    holder.headerCheckBox!!.isChecked = true
                    adapter.setGroupChecked(position, true)
                } else {
                    holder.headerCheckBox!!.isChecked = false
                    adapter.setGroupChecked(position, false)
                }
                // Redraws every row, so the rows of the group show the new state.
                adapter.notifyDataSetChanged()
            }
            1 -> {
                // Flips the photo's isDeletable flag and keeps the row's checkbox in step with it,
                // then redraws only this row.
                if (adapter.photoList[position]!!.isDeletable) {
                    adapter.photoList[position]!!.isDeletable = false
                    holder.checkBox?.isChecked = false
                } else {
                    adapter.photoList[position]!!.isDeletable = true
                    holder.checkBox?.isChecked = true
                }
                adapter.notifyItemChanged(position)
            }
            else -> {
                ViewUtils.logMessage("Click --- : " + adapter.isClickEnabled)
                // isClickEnabled is cleared on entry and set back to true in both branches below;
                // when it is false, the tap does nothing except the final log.
                if (adapter.isClickEnabled) {
                    adapter.isClickEnabled = false
                    // A visible checkbox means the grid is in selection mode, so the tap toggles
                    // selection from the checkbox's current state instead of opening the photo.
                    if (holder.checkBox!!.visibility == View.VISIBLE) {
                        adapter.isClickEnabled = true
                        try {
                            if (holder.checkBox!!.isChecked) {
                                holder.checkBox!!.isChecked = false
                                adapter.photoList[position]!!.isDeletable = false
                            } else {
                                adapter.photoList[position]!!.isDeletable = true
                                holder.checkBox!!.isChecked = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        adapter.notifyItemChanged(position)
                    } else {
                        adapter.isClickEnabled = true
                        ViewUtils.logTagged("Hreeee Click", "JANEDOEEEEE")
                        val fragment = adapter.clickHandler.host as CreationViewFragment
                        val context: Context = fragment.getFragmentContext()
                        SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val sharedPreferences = context.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        sharedPreferences.edit()
                        // Users without the subscribe flag in the MySetting preferences see an
                        // interstitial first while ads are enabled; the DeferredAction carries the
                        // fragment, the position and the value 3.
                        if (!sharedPreferences.getBoolean("subscribe", false) && AppUtils.isAdEnabled) {
                            val adId = NativeAdManager.adUnitId
                            val activity = fragment.requireActivity()
                            ViewFinder.showInterstitial(
                                adId,
                                activity,
                                fragment.getString(StringIds.preparing_view),
                                DeferredAction(fragment, position, 3)
                            )
                        } else {
                            // Position indexes the fragment's photoList here as well as the
                            // adapter's, and entries with an empty path are not opened.
                            if (fragment.photoList!![position].path != "") {
                                try {
                                    val list = fragment.photoList
                                    if (!fragment.isReady()) {
                                        CreationViewFragment.openPhoto(fragment, position, list)
                                    } else {
                                        CreationViewFragment.openPhoto(fragment, position, list)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                // Runs after every plain item tap, including those ignored because clicks were
                // disabled.
                CommonHelpers.logDebugConcat("onBindViewHolder:onBindViewHolder ", adapter.photoList[position]!!.ratio, "MyPhotosAdapter")
            }
        }
    }
}
