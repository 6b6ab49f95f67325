/*
 * Handles callbacks from several screens through one object that casts its stored target to the
 * screen type each method needs. Permission results act on a trending fragment, card selection on
 * a card-item fragment, purchase results on the splash activity, and trim seeking on the trim
 * activity. The object keeps no state beyond target, so it must be constructed with the screen
 * that matches the method that will be called. A mismatched or null target makes the cast throw.
 */
package app.startup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.revenuecat.purchases.CustomerInfo

import java.util.regex.Matcher
import java.util.regex.Pattern

import app.base.BaseActivity
import app.permissions.PermissionCallback
import app.callbacks2.ListenerAdapter
import app.callbacks3.ActionRunnable
import settings.FeatureFlags
import app.listeners.ColorChangeListener
import app.permissions.Permission
import app.utils2.ViewUtils

// Shared callback around a single target object; each method expects the target type it works on.
class MainCallbacks(@JvmField var target: Any?) :
    ColorChangeListener, PermissionCallback {
    constructor() : this(null)

    /**
     * Clears ActivityOpen in the MySetting preferences, then opens the paint screen. A preference
     * error is swallowed, so the launch still happens.
     */
    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
        val fragment = this.target as TrendingFragment
        try {
            val requireActivity = fragment.requireActivity()
            val sharedPreferences = requireActivity.getSharedPreferences("MySetting", 0)
            val editor = sharedPreferences.edit()
            editor.putBoolean("ActivityOpen", false)
            // commit writes synchronously, so the flag is stored before the next screen starts.
            editor.commit()
        } catch (e: Exception) {
        }
        val activity = fragment.requireActivity()
        ViewUtils.launch(activity, PaintMainActivity::class.java, null)
    }

    /**
     * Shows the permission dialog first, then clears the same ActivityOpen flag, again ignoring
     * any preference error.
     */
    override fun onPermissionsRefused(refusedPermissions: Array<Permission>) {
        val fragment = this.target as TrendingFragment
        TrendingFragment.showPermissionDialog(fragment)
        try {
            val requireActivity = fragment.requireActivity()
            val sharedPreferences = requireActivity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("ActivityOpen", false)
            editor.commit()
        } catch (ff: Exception) {
        }
    }

    fun onCardSelected(position: Int, value: Any?) {
        val categoryId: Int? = (value as Int?)
        val cardItemFragment = this.target as CardItemFragment
        // Nothing happens if the fragment is detached or the value equals the current selection.
        // That includes both being null, so reselecting the null entry is ignored.
        if (cardItemFragment.isAdded() && cardItemFragment.selectedCategoryId != categoryId) {
            (cardItemFragment.binding().categoryRecycler as RecyclerView).smoothScrollToPosition(position)
            ViewUtils.hide(cardItemFragment.binding().itemRecycler as RecyclerView)
            ViewUtils.show(cardItemFragment.binding().progressBar as ProgressBar)
            // Throws if the item list has no layout manager yet. The list is reset to the top
            // before new items load.
            val layoutManager = (cardItemFragment.binding().itemRecycler as RecyclerView).layoutManager!!
            layoutManager.scrollToPosition(0)
            // A null value restarts paging at 1. Mode 5 reloads the current category, while other
            // modes clear the selection, and items are loaded immediately.
            if (categoryId == null) {
                cardItemFragment.page = 1
                if (cardItemFragment.mode == 5) {
                    cardItemFragment.loadCategory(cardItemFragment.selectedCategoryId)
                } else {
                    cardItemFragment.selectedCategoryId = null
                    cardItemFragment.loadCategory(null)
                }
                cardItemFragment.loadItems()
            } else {
                // A concrete category is passed to an ActionRunnable of kind 7 on the main thread
                // after 500 ms.
                Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(7, cardItemFragment, categoryId), 500L)
            }
        }
    }

    /**
     * Logs the subscriptions and entitlements, then reads an isActive flag from the text form of
     * the active entitlements.
     */
    fun onRevenueCatPurchased(purchases: CustomerInfo) {
        Log.e("TAG", "onRevenueCatPurchased: " + purchases.getActiveSubscriptions())
        Log.e("TAG", "onRevenueCatPurchased: " + purchases.getEntitlements().getActive())
        val activeEntitlements = purchases.getEntitlements().getActive().toString()
        val counter = SplashActivity.counter
        val splashActivity = this.target as SplashActivity
        splashActivity.javaClass
        // Only the first isActive= value is used, taken up to the next comma or closing brace. For
        // example, text containing isActive=true} gives true, and no match gives false.
        val matcher: Matcher = Pattern.compile("isActive=([^,}]+)").matcher(activeEntitlements)
        val isActive: Boolean
        if (matcher.find()) {
            val group = matcher.group(1)
            val charSequence: CharSequence = group
            // toBoolean is true only for "true" in any letter case, so any other value yields
            // false.
            isActive = charSequence.trim { it <= ' ' }.toString().toBoolean()
        } else {
            isActive = false
        }
        val str = "isActive: $isActive"
        ViewUtils.logMessage(str, ("onRevenueCatPurchased"))
        purchases.getActiveSubscriptions().isEmpty()
        // When FeatureFlags holds a listener adapter, the subscription status is stored as is_sub
        // in the owner's user_open preferences. A null owner makes the non-null assertion throw.
        val aListener: ListenerAdapter? = FeatureFlags.listenerAdapter
        if (aListener != null) {
            val string = ViewUtils.subscriptionStatus(purchases)
            val sharedPreferences2 =
                (aListener.owner as BaseActivity?)!!.getSharedPreferences(
                    "user_open",
                    0
                )
            sharedPreferences2.edit().putString("is_sub", string).apply()
        }
        val aListener2: ListenerAdapter? = FeatureFlags.listenerAdapter
        if (aListener2 != null) {
            val sharedPreferences3 =
                (aListener2.owner as BaseActivity?)!!.getSharedPreferences(
                    "user_open",
                    0
                )
            sharedPreferences3.getString("purchased_product", "")
        }
    }

    /**
     * Seeks the video to the left trim handle at leftProgress times timelineScale, truncated to an
     * int. For example, 0.25 × 40000 gives 10000. Throws if the video or timeline view is not set.
     */
    fun seekToLeftProgress() {
        val activity = this.target as TrimActivity
        Log.d(activity.logTag, "onLeftProgressChanged: didStopDragging")
        val videoView = activity.videoView!!
        var scale = activity.timelineScale
        var timeline = activity.timelineView!!
        var position = (timeline.leftProgress * scale).toInt()
        videoView.seekTo(position)
    }

}
