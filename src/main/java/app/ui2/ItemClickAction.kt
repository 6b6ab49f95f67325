/*
 * Serves as a click callback whose behaviour is chosen by kind. Kind 0 handles a tap on a
 * CategoryAdapter row: it checks the network, logs an event and opens CategoryItemActivity, or
 * shows a toast when offline. To open the activity, kind 0 hands ViewUtils.openActivity a second
 * instance with kind 1 for the same adapter and row. That instance is invoked with a Bundle and
 * fills it with the row's sub category and fixed options. Any other kind handles a tap on a
 * PhotoAdapter row, opening StoriesActivity as a draft, possibly after an interstitial.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads2.NativeAdManager
import utils.ToastUtils
import app.utils2.ViewUtils
import views.ViewFinder
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ItemClickAction(
    val owner: RecyclerView.Adapter<*>,
    val index: Int,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val position = index;
                val view = arg as View
                val adapter = (owner as CategoryAdapter)
                // Nothing is logged or opened while offline; the user only sees the toast.
                val isConnected = AppUtils.isNetworkAvailable(adapter.context)
                val context = adapter.context
                if (isConnected) {
                    AppUtils.logEvent(context, "MainActivity_trending_days_item_click_kr")
                    ViewUtils.openActivity(
                        context,
                        CategoryItemActivity::class.java,
                        ItemClickAction(adapter, position, 1)
                    )
                } else {
                    ToastUtils.showToast(
                        context,
                        context.getString(R.string.please_connect_internet)
                    )
                }
            }
            1 -> {
                val options = arg as Bundle
                val subCategories = ArrayList<SubCategory>()
                val adapter = owner as CategoryAdapter
                val position = index
                // The row must be a YearlyDataModel or the cast throws. The list holds exactly one
                // SubCategory, built from the row's uid, the fixed id 5 and yearlyName.
                subCategories.add(
                    SubCategory(
                        (adapter.items.get(position) as YearlyDataModel).uid,
                        5,
                        (adapter.items.get(position) as YearlyDataModel).yearlyName
                    )
                )


                val bundle = Bundle()

                // ArrayList is Serializable, so the list can be stored as is. A reader finds it
                // under "subCategory" inside the "BUNDLE" entry.
                bundle.putSerializable("subCategory", subCategories)

                options.putBundle("BUNDLE", bundle)
                options.putString("type", "image")

                // The ratio is always "1:1", and pid is 5, the same id passed to the SubCategory.
                options.putString("ratio", "1:1")
                options.putInt("pid", 5)
            }
            else -> {
                val view = arg as View

                val position = index
                val adapter = (owner as PhotoAdapter)
                val activity = adapter.activity
                SimpleDateFormat("dd/MM/yyyy").format(Date())
                val sharedPreferences = activity.getSharedPreferences(
                    "MySetting",
                    Context.MODE_PRIVATE
                )
                sharedPreferences.edit()
                // A missing "subscribe" key reads as false, so the user is treated as not
                // subscribed.
                val isSubscribed = sharedPreferences.getBoolean("subscribe", false)
                // The interstitial is shown only when the user is not subscribed and both ad flags
                // are on. The draft opens from its completion lambda.
                if (!isSubscribed && AppUtils.isInterstitialEnabled && AppUtils.isAdsEnabled) {
                    ViewFinder.showInterstitial(
                        NativeAdManager.adUnitId1,
                        activity,
                        activity.getString(R.string.preparing_view),
                        {
                            val intent = Intent(
                                activity,
                                StoriesActivity::class.java
                            )
                            intent.putExtra("isDraft", true)
                            // The photo id is read when the lambda runs, at the position captured
                            // on the tap.
                            intent.putExtra("id", (adapter.photoList[position] as PhotoModel).id)
                            activity.startActivity(intent)
                        })
                } else {
                    // Without the interstitial, the same draft intent is started at once.
                    val intent = Intent(
                        activity,
                        StoriesActivity::class.java
                    )
                    intent.putExtra("isDraft", true)
                    intent.putExtra("id", (adapter.photoList[position] as PhotoModel).id)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
