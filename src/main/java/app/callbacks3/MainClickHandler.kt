package app.callbacks3

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.databinding.IncludeCategoryListBinding as ViewContainer
import app.message.MessageUtils
import app.helpers.AdsHelper
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment

/**
 * Click and observer callbacks for MainActivity; id selects the action, and value is only read by
 * ids 4 and 5.
 */
internal class MainClickHandler(
    private val activity: MainActivity,
    private val id: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                // Shows a toast only when offline; when online this handler does nothing.
                if (!AppUtils.isInternetAvailable(activity)) {
                    // Message is shown in the language stored in the preferences
                    val language = AdsHelper.getPrefString(AppUtils.languageKey)!!
                    val message = when (language) {
                        "Ar" -> "\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a"
                        "fr" -> "Veuillez vous connecter \u00e0 Internet"
                        "hi" -> "\u0915\u0943\u092a\u092f\u093e \u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0938\u0947 \u0915\u0928\u0947\u0915\u094d\u091f \u0915\u0930\u0947\u0902"
                        "ja" -> "\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u306b\u63a5\u7d9a\u3057\u3066\u304f\u3060\u3055\u3044"
                        "ko" -> "\uc778\ud130\ub137\uc5d0 \uc5f0\uacb0\ud558\uc138\uc694"
                        "pt" -> "Por favor, conecte \u00e0 internet"
                        "sv" -> "Anslut till internet"
                        else -> "Please connect internet"
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            }

            1 -> {
                AppUtils.logEvent(activity, "MainActivity_creation_click_kr")
                // Tab 2 is highlighted while pager page 1 is shown; the indices differ between
                // highlighter and pager.
                val main = activity.mainActivityHolder.activity
                main.runOnUiThread(MainTabRunnable(main, 2, true))
                ViewUtils.show(main.binding.viewPager)
                main.binding.fragmentContainer.visibility = View.INVISIBLE
                main.binding.viewPager.currentItem = 1
            }

            2 -> {
                AdsHelper.putBoolean("isVideoClicked", true)
                AppUtils.logEvent(activity, "MainActivity_Video_Click_KR")
                activity.binding.pressthumbid?.let { ViewUtils.dismiss(it) }
                // Runs only when the fragment container is not already visible, so repeat taps do
                // not add the video fragment twice.
                if (activity.binding.fragmentContainer.visibility != View.VISIBLE) {
                    val holder = activity.mainActivityHolder
                    val main = holder.activity
                    main.runOnUiThread(MainTabRunnable(main, 1, true))
                    main.binding.viewPager.visibility = View.INVISIBLE
                    ViewUtils.show(main.binding.fragmentContainer)
                    val supportFragmentManager = main.supportFragmentManager
                    val existing = supportFragmentManager.findFragmentByTag("video_fragment_tag")
                    val transaction = supportFragmentManager.beginTransaction()
                    // The tag lookup reuses an existing VideoFragment so its state survives tab
                    // switches.
                    if (existing == null) {
                        val fragment = VideoFragment()
                        val bundle = Bundle()
                        bundle.putString("type", "Video")
                        fragment.arguments = bundle
                        main.videoFragment = fragment
                        transaction.add(ResourceIds.fragmentContainer, fragment, "video_fragment_tag")
                    } else {
                        // The cast throws if another fragment type holds the tag.
                        main.videoFragment = existing as VideoFragment
                        transaction.show(existing)
                    }
                    // Hide every other fragment behind the video list
                    for (fragment in supportFragmentManager.fragments) {
                        if (fragment != main.videoFragment) {
                            transaction.hide(fragment)
                        }
                    }
                    // Allows state loss so a tap after onSaveInstanceState does not throw.
                    transaction.commitAllowingStateLoss()
                    // Posted to the main looper so the follow-up runs after this click returns,
                    // once the transaction has been scheduled.
                    Handler(Looper.getMainLooper()).post(com.facebook.bolts.f_2(holder, 27))
                }
            }

            3 -> {
                AppUtils.logEvent(activity, "MainActivity_Images_Click_KR")
                // Swaps the fragment container back to the pager before selecting page 0.
                if (activity.binding.fragmentContainer.visibility == View.VISIBLE) {
                    ViewUtils.hide(activity.binding.fragmentContainer)
                    ViewUtils.show(activity.binding.viewPager)
                }
                val main = activity.mainActivityHolder.activity
                main.runOnUiThread(MainTabRunnable(main, 0, true))
                ViewUtils.show(main.binding.viewPager)
                main.binding.fragmentContainer.visibility = View.INVISIBLE
                main.binding.viewPager.currentItem = 0
                val categoryFragment = main.categoryFragment
                if (categoryFragment != null) {
                    ViewUtils.logDebug("Here Ipdate Data", "TABDEBUGTAG")
                    // Refresh happens only while the category fragment still has a binding;
                    // requireBinding would throw otherwise.
                    if (categoryFragment.bindingOrNull != null) {
                        val adapter =
                            ((categoryFragment.requireBinding().container as ViewContainer).view as RecyclerView).adapter
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            4 -> {
                // The subscription value is only logged; the permission request runs whatever it
                // is.
                val isSubscribed = value as Boolean?
                ViewUtils.logDebug("MyLiuve Data Obser: $isSubscribed", "SUBSCRIPA")
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below
                // that the request is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        activity,
                        "android.permission.POST_NOTIFICATIONS"
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                        10
                    )
                }
            }


            5 -> {
                // A null value counts as false.
                val enabled = (value as Boolean?) ?: false
                if (enabled) {
                    activity.onFlagEnabled()
                }

            }

            else -> {
                Log.d(activity.TAG, "Premium clicked")
                val connectivityManager =
                    activity.getSystemService("connectivity") as ConnectivityManager
                // activeNetworkInfo is null when no network is active, which counts as offline.
                val activeNetwork = connectivityManager.activeNetworkInfo
                var isConnected =
                    if (activeNetwork != null && activeNetwork.isConnected())
                        true else false
                if (!isConnected) {
                    val string = activity.getString(StringIds.internet_required)
                    MessageUtils.showMessage(activity, string)

                } else {
                    // Subscription screen opens only when connected; isHome marks the source
                    // screen.
                    AppUtils.openSubscriptionScreenForResult(activity, "isHome")
                }
            }
        }
    }
}
