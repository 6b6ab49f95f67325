/*
 * A single View.OnClickListener class is shared by many screens: kind picks the branch, and target
 * is cast to the object that branch acts on, so a wrong pairing throws ClassCastException on
 * click. Branches navigate, close dialogs or popups, or press back, some of them behind a 1000 ms
 * debounce stored on the fragment. Others read a custom size from a dialog, close the app from the
 * splash screen, forward the click to a callback, finish onboarding or advance a pager. Every kind
 * without its own branch, including 3, 6, 7 and 8, opens the subscription screen from a
 * StoreActivity target.
 */
package app.clicks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import app.helpers.AdsHelper
import app.async.ContinuationDispatcher
import app.resources2.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.functions.Callback2
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.facebook.internal.WebDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.android.material.datepicker.MaterialDatePicker
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewPagerOneActivity
import com.brirevio.design.digital.businessadsmaker.dialog.SizeDialog
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerThreeApero
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerThreeFullNative
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerTwoFullNative
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.ColorSelectionFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.GradientSelectionFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments.AddContactFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments.AddEmailFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments.AddMessengerFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments.AddTextFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments.AddWebsiteFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.EyeToolsFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.GradientToolFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.LogoToolFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.QrColorFragment
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity

/**
 * Click listener shared by several screens; [kind] selects which screen's handling runs
 * and [target] is the object it acts on.
 */
class ClickHandler(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {


    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as ColorSelectionFragment
                val navController = fragment.navController
                val action_colorSelectionFragment_to_colorFragment =
                    ResourceIds.action_colorSelectionFragment_to_colorFragment
                val bundle = Bundle()
                bundle.putBoolean("isFromColor", true)
                // Navigates with isFromColor set to true; the !! throws if navController is null.
                navController!!.navigate(action_colorSelectionFragment_to_colorFragment, bundle)
            }

            1 -> {
                val fragment = target as GradientSelectionFragment
                // Goes back through the host activity; requireActivity throws if the fragment is
                // detached.
                fragment.requireActivity().onBackPressed()
            }

            // Kinds 2, 4 and 5 only close the object passed as target.
            2 -> {
                (target as WebDialog).cancel()
            }

            4 -> {
                (target as ToolTipPopup).dismiss()
            }

            5 -> {
                val picker = target as MaterialDatePicker<*>
                picker.dismiss()
            }


            9 -> {
                ViewUtils.logDebug("onClick Hewre", "ALEXMORGANIIIII")
                val dialog = target as SizeDialog
                // Checks raw lengths without trimming; the result decides below whether
                // StoriesActivity may open.
                val hasEmptyInput =
                    dialog.binding.heightInput.getText().length == 0 || dialog.binding.widthInput.text
                        .length == 0
                // Width "1080" and height "1920" give "1080:1920". An empty width or height gives
                // "0". Text that is not a whole number throws NumberFormatException.
                val ratio: String =
                    if (dialog.binding.widthInput.text.length == 0 || dialog.binding.heightInput.text.length == 0) "0" else ("" + dialog.binding.widthInput.text.toString()
                        .toInt()) + ":" + dialog.binding.heightInput.text.toString().toInt()
                // The ratio is computed before any field is written, so a number error leaves all
                // three AppUtils values unchanged.
                AppUtils.sizeRatio = ratio
                // Width is trimmed before the empty check, so a blank entry stores 0, and width
                // "1080" stores 1080.
                AppUtils.sizeWidth =
                    if (dialog.binding.widthInput.text.toString().trim().length == 0
                    ) 0 else dialog.binding.widthInput.text.toString().trim().toInt()
                // Height "1920" stores 1920, and an empty height stores 0.
                AppUtils.sizeHeight =
                    if (dialog.binding.heightInput.text.toString().length == 0
                    ) 0 else dialog.binding.heightInput.text.toString().trim().toInt()


                // The size values are already stored in AppUtils at this point. A missing or false
                // isSubscribe argument opens the subscription screen tagged isSizedialog.
                // Otherwise StoriesActivity opens only when both fields are non-empty, and nothing
                // happens if either is empty.
                if (!dialog.requireArguments().getBoolean("isSubscribe")) {
                    AppUtils.openSubscriptionScreenForResult(
                        dialog.requireActivity(),
                        "isSizedialog"
                    )
                } else if (!hasEmptyInput) {
                    ViewUtils.launchActivity(
                        dialog.requireContext(),
                        StoriesActivity::class.java,
                        ContinuationDispatcher(25, dialog)
                    )
                }
            }

            // Debounce: the back press runs only if at least 1000 ms have passed since
            // fragment.timestamp, measured on the monotonic elapsedRealtime clock. With a
            // timestamp of 5000, a click at 5600 is ignored, while one at 6000 proceeds and sets
            // the timestamp to about 6000.
            10 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val fragment = target as AddContactFragment
                if (elapsedRealtime - fragment.timestamp >= 1000L) {
                    fragment.timestamp = SystemClock.elapsedRealtime()
                    fragment.requireActivity().onBackPressed()
                }
            }

            // Kinds 11 to 14 repeat the kind 10 gate, each on its own fragment's timestamp, so
            // clicks on one screen do not delay another.
            11 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val fragment = target as AddEmailFragment
                if (elapsedRealtime - fragment.timestamp >= 1000L) {
                    fragment.timestamp = SystemClock.elapsedRealtime()
                    fragment.requireActivity().onBackPressed()
                }
            }

            12 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val fragment = target as AddMessengerFragment
                if (elapsedRealtime - fragment.timestamp >= 1000L) {
                    fragment.timestamp = SystemClock.elapsedRealtime()
                    fragment.requireActivity().onBackPressed()
                }
            }

            13 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val fragment = target as AddTextFragment
                if (elapsedRealtime - fragment.timestamp >= 1000L) {
                    fragment.timestamp = SystemClock.elapsedRealtime()
                    fragment.requireActivity().onBackPressed()
                }
            }

            14 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val fragment = target as AddWebsiteFragment
                if (elapsedRealtime - fragment.timestamp >= 1000L) {
                    fragment.timestamp = SystemClock.elapsedRealtime()
                    fragment.requireActivity().onBackPressed()
                }
            }

            // Kinds 15 to 18 press back with no debounce.
            15 -> {
                val fragment = target as EyeToolsFragment
                fragment.requireActivity().onBackPressed()
            }

            16 -> {
                val fragment = target as GradientToolFragment
                fragment.requireActivity().onBackPressed()
            }

            17 -> {
                val fragment = target as LogoToolFragment
                fragment.requireActivity().onBackPressed()
            }

            18 -> {
                val fragment = target as QrColorFragment
                fragment.requireActivity().onBackPressed()
            }

            19 -> {
                val splash = target as SplashActivity
                try {
                    // finishAffinity closes this task's activities. If it throws, the task is
                    // moved to the back, any error from that step is ignored, and the splash
                    // activity is finished.
                    splash.finishAffinity()
                } catch (e: Throwable) {
                    try {
                        splash.moveTaskToBack(true)
                    } catch (ignored: Throwable) {
                    }
                    splash.finish()
                }
            }

            20 -> {
                val dialog = target as BottomSheetDialog
                dialog.dismiss()
            }

            21 -> {
                val callback = target as Callback2
                // Passes the clicked view to the callback; the !! throws if v is null.
                callback.invoke(v!!)
            }


            22 -> {
                val fragment = target as FragmentPagerThreeApero
                // The event is logged and isIntro is saved as true before leaving, so both happen
                // whichever screen opens next.
                AppUtils.logFirebaseEvent(fragment.requireContext(), "First_onboardingcomplete")
                Log.d("TAG", "funnel: ============>>>>>>  First_onboardingcomplete")
                AdsHelper.putBoolean("isIntro", true)
                // NewForYearSubAct opens only when newYearEnabled is true and the device is
                // online; otherwise MainActivity opens. Both intents carry AppOpen set to
                // SplashScreen.
                if (AppUtils.newYearEnabled) {
                    if (!AppUtils.isActivityOnline(fragment.requireActivity())) {
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                MainActivity::class.java
                            ).putExtra("AppOpen", "SplashScreen")
                        )
                    } else {
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                NewForYearSubAct::class.java
                            ).putExtra("AppOpen", "SplashScreen")
                        )
                    }
                } else {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            MainActivity::class.java
                        ).putExtra("AppOpen", "SplashScreen")
                    )
                }
                // Finishes the host activity after starting the next screen; the ?. skips this
                // when the fragment has no activity.
                fragment.activity?.finish()
            }

            23 -> {
                var viewPager: ViewPagerOneActivity? = null
                val fragment = target as FragmentPagerThreeFullNative
                val activity: Activity? = fragment.activity
                // nextPage runs only when the host is a ViewPagerOneActivity; any other host, or
                // none, makes the click do nothing.
                if (activity is ViewPagerOneActivity) {
                    viewPager = activity
                }
                viewPager?.nextPage()
            }

            24 -> {
                var viewPager: ViewPagerOneActivity? = null
                val fragment = target as FragmentPagerTwoFullNative
                val activity: Activity? = fragment.activity
                // Same host check as kind 23, from FragmentPagerTwoFullNative.
                if (activity is ViewPagerOneActivity) {
                    viewPager = activity
                }
                viewPager?.nextPage()
            }

            else -> {
                // Reached by every kind not listed above; target must be a StoreActivity here.
                val store = target as StoreActivity
                AppUtils.openSubscriptionScreen(store, "isStoreActivity")
            }
        }
    }
}
