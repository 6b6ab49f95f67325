/*
 * Handles taps from the category fragment, choosing one of four behaviours by the constructor's
 * kind. Kind 0 logs an analytics event and then, if the fragment is attached, either calls
 * ViewFinder.show for unsubscribed users when both ad flags are set, or opens LogoDetailAct if the
 * device is online and shows a toast otherwise. Kind 1 logs an event on the IO dispatcher and then
 * taps the fragment's close button. Other kinds toggle the activity's fragment container: the
 * tapped view's tag chooses between hiding it behind a fresh SizeFragment and showing it, and the
 * view stays disabled until re-enabled elsewhere.
 */
package app.creation

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment
import app.ads2.NativeAdManager as AppConstant
import views.ViewFinder
import app.resources2.StringIds
import utils.ToastUtils
import app.utils.AppUtils
import app.utils2.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date

/**
 * kind is fixed at construction; 0, 1 and 2 pick their own handler and every other value,
 * negatives included, shares onClick3.
 */
class CategoryClickListener(
    private val fragment: CategoryFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> onClick0(v)
            1 -> onClick1(v)
            2 -> onClick2(v)
            else -> onClick3(v)
        }
    }

    private fun onClick0(v: View) {
        val ctx = fragment.activity
        val screenName03 = "MainActivity_images_generateLogo_click"
        // activity is null once the fragment is detached, and then the event is silently skipped.
        ctx?.let { AppUtils.logFirebaseEventKey(it, screenName03) }

        // getString and the app context need an attached fragment, so nothing below runs after
        // detachment.
        if (fragment.isAdded) {
            val context = fragment.getAppContext()
            val date = SimpleDateFormat("dd/MM/yyyy").format(Date())
            val prefs = context.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
            prefs.edit()
            // The "subscribe" flag in the "MySetting" file defaults to false, so a user with no
            // stored value counts as unsubscribed.
            val isSubscribed = prefs.getBoolean("subscribe", false)

            // All three must hold for the ad path; for example, subscribed=true with both ad flags
            // true goes straight to LogoDetailAct.
            if (!isSubscribed && AppUtils.adsEnabled && AppUtils.adReady) {
                // If the host is not a MainActivity the safe cast gives null and the tap does
                // nothing, without falling back to opening the screen.
                val mainActivity = fragment.activity as? MainActivity
                mainActivity?.let { mainAct ->
                    ViewFinder.show(
                        AppConstant.adUnitId3,
                        mainAct,
                        fragment.getString(StringIds.load_data),
                        CategoryFragmentAction(fragment, 0)
                    )
                }
            } else {
                fragment.activity?.let { ctx ->
                    if (AppUtils.isContextOnline(ctx)) {
                        ViewUtils.openActivity(ctx, LogoDetailAct::class.java, null)
                    } else {
                        ToastUtils.show(fragment, fragment.getString(StringIds.please_connect_internet))
                    }
                }
            }
        }
    }

    private fun onClick1(v: View) {
        // lifecycleScope cancels this coroutine when the fragment is destroyed; after the IO block
        // it resumes on the main thread, where performClick must run.
        fragment.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // requireActivity throws if the fragment has detached by the time this block runs.
                AppUtils.logFirebaseEventKey(fragment.requireActivity(), "MainActivity_custom_click")
            }
            // Reuses whatever listener closeButton has, so this tap follows the same toggle as a
            // close tap.
            fragment.closeButton?.performClick()
        }
    }

    private fun onClick2(v: View) {
        Log.d(fragment.className, "onAnimationEnd: hide 1")
        // Blocks further taps so a second toggle cannot start while the reveal animation runs.
        v.isEnabled = false

        // Only the exact string "close" hides; any other tag, null included, takes the show
        // branch.
        if (v.tag == "close") {
            Log.d(fragment.className, "onAnimationEnd: hide 2")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer

            Log.d(fragment.className, "onAnimationEnd: hide 3")
            // The next close-button tap will then take the show branch.
            fragment.closeButton?.tag = "open"

            // A new SizeFragment replaces the container's content on every hide; commit()
            // schedules the transaction instead of running it at once.
            fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                replace((fragment.requireContext() as MainActivity).binding.fragmentContainer.id, SizeFragment())
                commit()
            }

            Log.d(fragment.className, "onAnimationEnd: hide 4")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.GONE

            fragment.animateReveal(false)
        } else {
            Log.d(fragment.className, "onAnimationEnd: hide 7")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer

            Log.d(fragment.className, "onAnimationEnd: hide 8")
            // Marks the view as shown, so its next tap hides the container.
            v.tag = "close"

            Log.d(fragment.className, "onAnimationEnd: hide 9")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.VISIBLE

            fragment.animateReveal(true)
        }

        Log.d(fragment.className, "bindView: " + fragment.closeButton?.tag)
    }

    /**
     * Same toggle as onClick2, with different debug logging.
     */
    private fun onClick3(v: View) {
        v.isEnabled = false

        if (v.tag == "close") {
            (fragment.requireContext() as MainActivity).binding.fragmentContainer

            fragment.closeButton?.tag = "open"

            Log.d(fragment.className, "onAnimationEnd: hide 18")
            fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                replace((fragment.requireContext() as MainActivity).binding.fragmentContainer.id, SizeFragment())
                commit()
            }

            Log.d(fragment.className, "onAnimationEnd: hide 7")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.GONE

            fragment.animateReveal(false)
        } else {
            (fragment.requireContext() as MainActivity).binding.fragmentContainer

            v.tag = "close"

            Log.d(fragment.className, "onAnimationEnd: hide 191")
            Log.d(fragment.className, "onAnimationEnd: hide 9")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.VISIBLE

            fragment.animateReveal(true)
        }
    }
}
