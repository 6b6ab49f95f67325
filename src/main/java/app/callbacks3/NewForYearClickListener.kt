/*
 * Handles the subscription screen's actions, with one instance per action code. Code 0 opens the
 * terms screen, 1 opens the privacy page, 2 goes back, 3 handles a purchase result, and any other
 * code starts checkout. Checkout chooses the plan name by the cached version key and maps it to a
 * billing period. It then passes a PurchaseSuccessCallback whose index matches that plan. Code 3
 * expects a Boolean and every other code expects a View; each branch returns Unit.
 */
package app.callbacks3

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.billing.BillingPeriod
import app.billing.SubscriptionLauncher
import app.resources2.StringIds
import app.utils.AppUtils
import app.utils.LogUtils
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.TermsConditionActivity
import app.utils2.ViewUtils

class NewForYearClickListener(private val activity: NewForYearSubAct,
                              private val clickAction: Int
) : (Any?) -> Any {

    override fun invoke(o: Any?): Any {
        when (clickAction) {
            0 -> {
                val view = o as View
                LogUtils.startActivityOf(activity, TermsConditionActivity::class.java)
                return Unit
            }
            1 -> {
                val view = o as View
                // When offline, only a toast is shown and no page is opened.
                if (!AppUtils.isContextOnline(activity)) {
                    Toast.makeText(
                        activity.hostContext,
                        activity.getString(StringIds.please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val browserIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://privacy-policy.example/privacy-policy.html")
                    )
                    val packageManager = activity.packageManager
                    // The browser is tried only if some activity can handle a VIEW of the link.
                    // With no handler at all, the toast in the else branch is shown instead.
                    val activities = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (activities.isNotEmpty()) {
                        val builder = CustomTabsIntent.Builder()
                        builder.setToolbarColor(ContextCompat.getColor(activity, android.R.color.black))
                        val customTabsIntent = builder.build()
                        val preferredBrowsers =
                            listOf("com.android.chrome", "org.mozilla.firefox", "com.microsoft.emmx", "com.brave.browser")
                        try {
                            // Check if any of the preferred browsers are installed
                            var foundPreferredBrowser: String? = null
                            // Packages are checked in list order, so the list order sets the
                            // preference. getPackageInfo throws NameNotFoundException for a
                            // missing package, which moves the loop on to the next one.
                            for (browserPackage in preferredBrowsers) {
                                try {
                                    packageManager.getPackageInfo(browserPackage, PackageManager.GET_ACTIVITIES)
                                    foundPreferredBrowser = browserPackage
                                    break
                                } catch (e: PackageManager.NameNotFoundException) {
                                    // Browser not installed, continue checking the next one
                                }
                            }
                            // If a preferred browser is installed, use it; otherwise, open in any other available browser.
                            if (foundPreferredBrowser != null) {
                                // Setting the package makes the custom tab, with the black toolbar
                                // set above, open in the first installed preferred browser rather
                                // than a chooser.
                                customTabsIntent.intent.setPackage(foundPreferredBrowser)
                                // Any exception from launching, including from startActivity in
                                // the fallback, is caught below. It is only printed, so the user
                                // sees nothing.
                                customTabsIntent.launchUrl(
                                    activity,
                                    Uri.parse("https://privacy-policy.example/privacy-policy.html")
                                )
                            } else {
                                // No preferred browsers installed, open in any other available browser.
                                activity.startActivity(browserIntent)
                            }
                        } catch (e: Exception) {
                            // Handle any exceptions
                            e.printStackTrace()
                        }
                    } else {
                        // No browsers available on the device
                        Toast.makeText(activity, "No browser available to open the link", Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            2 -> {
                val view = o as View
                activity.onBackPressed()
                return Unit
            }
            3 -> {
                // A false result does nothing: the result code stays as it was and the screen
                // stays open.
                val purchased = o as Boolean
                ViewUtils.logDebug("Purchasing: $purchased")

                if (purchased) {
                    // RESULT_OK and the saved status are set before onBackPressed, so both are in
                    // place when the screen closes.
                    activity.setResult(Activity.RESULT_OK)


                    AppUtils.saveSubscriptionStatus(activity, purchased)
                    activity.onBackPressed()
                }
                return Unit
            }
            else -> {
                val view = o as View
                // The event is logged before the online check, so it is counted even when checkout
                // does not start.
                AppUtils.logFirebaseEventKey(activity, "Subscription_Continue_KA")
                if (!AppUtils.isContextOnline(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(StringIds.please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (!AppUtils.isContextOnline(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(StringIds.please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Version ver_1 uses the plan picked on screen; any other key uses
                    // defaultPlan. For example, key ver_2 with selectedPlan MONTH and defaultPlan
                    // ANNUAL checks out ANNUAL.
                    val checkoutPlan = if (AppUtils.cacheVersionKey == "ver_1") {
                        activity.selectedPlan
                    } else {
                        activity.defaultPlan
                    }
                    // These two values and ver are read only for the debug log below.
                    val selectedPLan = activity.selectedPlan
                    val ePLanNewUI = activity.defaultPlan

                    val ver = AppUtils.cacheVersionKey
                    Log.d("AdsRemoteConfigSubscription","startbtnid: checkoutPlan=$checkoutPlan, selectedPLan=$selectedPLan, selectedPLanNewUI=$ePLanNewUI, version=$ver")
                    // Plan names must match exactly. Any other name, or null, starts no purchase
                    // and shows nothing.
                    when (checkoutPlan) {
                        "ANNUAL" -> {
                            // The four recurring plans go through choosePlan with false. Their
                            // callback indices are 0 to 3 in the order ANNUAL, MONTH, SIX_MONTH,
                            // WEEK.
                            SubscriptionLauncher.choosePlan(
                                activity,
                                BillingPeriod.ANNUAL,
                                false,
                                PurchaseSuccessCallback(activity, 0)
                            )
                        }

                        "MONTH" -> {
                            SubscriptionLauncher.choosePlan(
                                activity,
                                BillingPeriod.MONTH,
                                false,
                                PurchaseSuccessCallback(activity, 1)
                            )
                        }

                        "SIX_MONTH" -> {
                            SubscriptionLauncher.choosePlan(
                                activity,
                                BillingPeriod.SIX_MONTH,
                                false,
                                PurchaseSuccessCallback(activity, 2)
                            )
                        }

                        "WEEK" -> {
                            SubscriptionLauncher.choosePlan(
                                activity,
                                BillingPeriod.WEEK,
                                false,
                                PurchaseSuccessCallback(activity, 3)
                            )
                        }

                        "LIFETIME" -> {
                            // The lifetime plan uses startPurchase, which takes no boolean, and
                            // its callback index is 4.
                            SubscriptionLauncher.startPurchase(
                                activity,
                                BillingPeriod.LIFETIME,
                                PurchaseSuccessCallback(activity,4)
                            )
                        }
                    }
                }
                return Unit
            }
        }
    }
}
