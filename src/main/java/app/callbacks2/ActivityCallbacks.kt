/*
 * Routes search, lock-dialog and item-click callbacks to whichever screen is stored in owner,
 * casting owner to the type each callback expects. onQueryChange and onSuggestionClick expect a
 * MoreCategoryActivity. onUnlock, onDismiss and onCancelLock expect a StoriesActivity. onItemClick
 * expects a GraphicBGSearchFragment whose context is a StoreActivity. A given instance therefore
 * serves only the callbacks that match its owner. Network flags, the view model and the binding
 * are read through owner rather than kept here.
 */
package app.callbacks2

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import app.adapter.OnItemClickListener
import app.callbacks3.StoriesClickHandler
import app.ui.listeners.LockDialogListener
import app.resources2.StringIds
import app.ui.editor.EditorBinding
import utils.ToastUtils
import app.utils.AppUtils
import views.ViewFinder
import app.widget.QueryCallback
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog
import com.brirevio.design.digital.businessadsmaker.fragments.GraphicBGSearchFragment
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import java.util.Locale

/**
 * owner is mutable and untyped, and the no-argument constructor leaves it null, so it must be set
 * before any callback runs or the first cast fails.
 */
class ActivityCallbacks(@JvmField var owner: Any?) : QueryCallback, LockDialogListener,
    OnItemClickListener {

    constructor() : this(null)


    override fun onQueryChange(s: String?) {
        (owner as MoreCategoryActivity).run {
            // Going offline returns silently here, unlike onSuggestionClick, which shows a toast.
            if (!isNetworkAvailable)
                return
            // A null query throws at s!! before the try block, so that failure is not swallowed.
            val query = s!!
            try {
                // An empty query restores the full content through setupContent; any other text,
                // for example "sale", goes to the view model together with this activity, and
                // exceptions from either call are dropped.
                if (query == "") {
                    setupContent()
                } else {
                    viewModel!!.processCategories(this, query)
                }
            } catch (ignored: Exception) {
            }
        }
    }


    override fun onUnlock(customLockDialog: CustomLockDialog) {
        customLockDialog.dismiss()
        AppUtils.launchFrom(owner as StoriesActivity, "isStories")
    }


    override fun onItemClick(position: Int, name: Any?) {
        val keyData = name as String?
        try {
            // A detached fragment, a context that is not a StoreActivity, or a null keyData all
            // end in the catch, and no search is shown.
            val storeActivity = (owner as GraphicBGSearchFragment).context as StoreActivity
            storeActivity.showSearch(keyData!!)
        } catch (ignore: Exception) {

        }
        if ((keyData?.lowercase(Locale.ROOT)) == "all") {
        }
    }




    override fun onSuggestionClick(suggestion: String?) {
        with(owner as MoreCategoryActivity) {
            if (!isNetworkAvailable) {
                ToastUtils.showToast(this, getString(StringIds.please_connect_internet))
                return
            }

            val suggestFirst = "No Suggestions"
            if (suggestion != suggestFirst) {

            }
        }
    }

    override fun onDismiss() {
        val activity = owner as StoriesActivity
        // Re-enables the rlWaterMarlClick view in the editor layout once the dialog is dismissed.
        activity.binding.editorLayout.rlWaterMarlClick.isEnabled = true
    }

    override fun onCancelLock(customLockDialog: CustomLockDialog) {
        customLockDialog.dismiss()
        val activity = owner as StoriesActivity
        // With no network, the watermark view is re-enabled and a toast is shown, and the ad path
        // below is never tried.
        if (!activity.isNetworkAvailable) {
            activity.binding.editorLayout.rlWaterMarlClick.isEnabled = true
            Toast.makeText(
                activity.activityContext,
                activity.getString(StringIds.please_check_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // StoriesClickHandler with argument 4 is launched only when the active network has type 0
        // or 1, is connected, and AppUtils reports ads as both allowed and ready.
        if (connectivityManager.activeNetworkInfo != null) {
            val networkInfo = connectivityManager.activeNetworkInfo
            if ((networkInfo!!.type == 1 && networkInfo.isConnected || networkInfo.type == 0 && networkInfo.isConnected) && AppUtils.isAdAllowed && AppUtils.isAdReady) {
                ViewFinder.launch(
                    activity,
                    StoriesClickHandler(activity, 4)
                )
                return
            }
        }
        // This toast is reached when there is no active network info, when the type or connection
        // test fails, or when the ad is not allowed or ready; rlWaterMarlClick is not re-enabled
        // on this path.
        ToastUtils.showToast(
            activity,
            activity.getString(StringIds.no_internet_connection_found_ncheck_your_connection)
        )
    }

}
