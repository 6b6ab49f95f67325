/*
 * Routes clicks on the subscription screen to one of nine actions, chosen by the index fixed at
 * construction: plan selection (0, 1, 5, 6, 7 and any other value), free-trial toggle display (2,
 * 3) and purchase restore (4). Each plan branch logs an analytics event, stops with a toast when
 * offline, restyles the option views, records the plan on the activity and hands it to
 * SubscriptionLauncher. Each purchase call gets a PurchaseSuccessCallback with its own number. The
 * activity's defaultPlan, selectedPlan and binding are state that these branches write and that
 * updateNewUiBadgeText is called after.
 */
package app.callbacks3

import android.graphics.Color
import android.widget.Toast
import app.billing.BillingPeriod
import app.billing.PlanManager
import app.billing.SubscriptionLauncher
import app.resources2.DrawableIds.bg_badge_filled
import app.resources2.DrawableIds.bg_badge_unfilled
import app.resources2.DrawableIds.bgyear
import app.resources2.DrawableIds.bgyearblue
import app.resources2.DrawableIds.defaultbgyear
import app.resources2.DrawableIds.tbbg
import app.resources2.DrawableIds.tbbggrey
import app.resources2.DrawableIds.unselectbgyearblue
import app.resources2.StringIds.continue_name
import app.resources2.StringIds.enable_free_trial
import app.resources2.StringIds.free_trial_enabled
import app.resources2.StringIds.please_connect_internet
import app.resources2.StringIds.start_free_trial
import app.ui.editor.RestoreScreenBinding
import app.utils.AppUtils
import app.utils2.hide
import app.utils2.logMessage
import app.utils2.show
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration

/**
 * Can be passed wherever a (Any) -> Unit is expected. The branch depends only on index, never on
 * the clicked object, so each control needs its own instance.
 */
class SubscriptionClickHandler(
    val activity: NewForYearSubAct,
    val binding: RestoreScreenBinding,
    val index: Int
) : (Any) -> Unit {

    /**
     * This constructor only reorders its arguments for the primary one, so both forms build
     * identical handlers.
     */
    constructor(
        binding: RestoreScreenBinding,
        activity: NewForYearSubAct,
        index: Int
    ) : this(activity, binding, index)

    /**
     * Every branch first casts p1 to View, so a non-View argument throws ClassCastException before
     * any side effect. The cast result itself is not used.
     */
    override fun invoke(p1: Any) {
        when (index) {
            0 -> { // Weekly option
                (p1 as android.view.View)
                // The event is logged before the connectivity check, so it is recorded even for
                // offline taps that are then rejected.
                AppUtils.logFirebaseEventKey(activity, "subscribe_weekly_kriadl")
                if (!AppUtils.isContextOnline(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(please_connect_internet),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                    // Returning here leaves the option styles and plan fields untouched, so an
                    // offline tap changes nothing except showing the toast.
                    return
                }

                // Weekly becomes highlighted and annual unselected; branch 1 applies the same pair
                // in reverse, so one of the two always ends up highlighted.
                binding.weeklyOption.setBackgroundResource(bgyearblue)
                binding.annualOption.setBackgroundResource(unselectbgyearblue)


                binding.weeklyBadge.apply {
                    setBackgroundResource(bg_badge_filled)
                    setTextColor(Color.parseColor("#FFFFFF"))
                }


                // The unselected badge gets the unfilled background and the alternate text color,
                // while the selected one gets the filled background and white text.
                binding.annualBadge.apply {
                    setTextColor(Color.parseColor("#FB525D"))
                    setBackgroundResource(bg_badge_unfilled)
                }

                // Both plan fields take the enum name, for example "WEEK", before
                // updateNewUiBadgeText runs, so the refresh sees the new plan.
                activity.defaultPlan = BillingPeriod.WEEK.name
                activity.selectedPlan = BillingPeriod.WEEK.name
                activity.updateNewUiBadgeText()
                // Weekly is the only choosePlan call that forwards activity.isToggleOn as the
                // trial flag; every other choosePlan call passes false. Callback numbers differ
                // per branch: 10, 9, 6, 8, 7 and 5.
                SubscriptionLauncher.choosePlan(
                    activity,
                    BillingPeriod.WEEK,
                    activity.isToggleOn,PurchaseSuccessCallback(activity, 10)
                )

            }

            1 -> { // Annual option
                (p1 as android.view.View)
                AppUtils.logFirebaseEventKey(activity, "subscribe_yearly_kriadl")
                if (!AppUtils.isContextOnline(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                binding.weeklyOption.setBackgroundResource(unselectbgyearblue)
                binding.annualOption.setBackgroundResource(bgyearblue)

                binding.annualBadge.apply {
                    setBackgroundResource(bg_badge_filled)
                    setTextColor(Color.parseColor("#FFFFFF"))
                }


                binding.weeklyBadge.apply {
                    setTextColor(Color.parseColor("#FB525D"))
                    setBackgroundResource(bg_badge_unfilled)
                }

                // Annual mirrors the weekly branch with the views swapped, but its trial flag is
                // fixed to false whatever the toggle state.
                activity.defaultPlan = BillingPeriod.ANNUAL.name
                activity.selectedPlan = BillingPeriod.ANNUAL.name
                activity.updateNewUiBadgeText()
                SubscriptionLauncher.choosePlan(
                    activity,
                    BillingPeriod.ANNUAL,
                    hasFreeTrial = false,PurchaseSuccessCallback(activity, 9)
                )


            }

            2 -> { // Toggle ON
                (p1 as android.view.View)
                // The toggle branches only swap which toggle view is visible, refresh the badges
                // and relabel the trial caption. They do not write isToggleOn here.
                binding.toggleOn.show()
                binding.toggleOff.hide()
                activity.updateNewUiBadgeText()

                // The caption is set through the activity's own binding, not the handler's binding
                // field.
                activity.binding.freeTrialLabel.text =
                    activity.getString(free_trial_enabled)
            }

            3 -> { // Toggle OFF
                (p1 as android.view.View)
                binding.toggleOn.hide()
                binding.toggleOff.show()
                activity.updateNewUiBadgeText()

                activity.binding.freeTrialLabel.text =
                    activity.getString(enable_free_trial)
            }

            4 -> { // Restore
                (p1 as android.view.View)
                // Restore runs only while the activity still has a window; otherwise the click
                // does nothing.
                if (activity.window != null) {
                    // The button is hidden before the connectivity check, so it stays hidden when
                    // the offline toast returns early.
                    binding.restoreButton.hide()
                    // Built here, but only used by the restore callback in the else branch below.
                    val resp = ViewBindingTask(binding, 0)

                    if (!AppUtils.isContextOnline(activity)) {
                        Toast.makeText(
                            activity,
                            activity.getString(please_connect_internet),
                            android.widget.Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // When the SDK is not configured, this click only configures it and does not
                    // call restorePurchases; restore runs on a click made after configuration. The
                    // window checks repeat the guard above.
                    if ((!Purchases.isConfigured || activity.window == null || activity.windowManager == null)) {
                        Purchases.configure(
                            PurchasesConfiguration.Builder(
                                activity,
                                "YOUR_REVENUECAT_API_KEY"
                            ).build()
                        )
                    } else {
                        // The callback receives the activity and the task, and restorePurchases
                        // reports its result to it.
                        val myCallback = RestorePurchasesCallback(activity, resp)
                        Purchases.sharedInstance.restorePurchases(myCallback)
                    }
                }

            }

            5 -> { // Week card
                (p1 as android.view.View)
                AppUtils.logFirebaseEventKey(activity, "Subscription_Week_KA")
                if (!AppUtils.isContextOnline(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(please_connect_internet),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()

                    return
                }

                // UI update: select Week
                binding.lifetimeCard.setBackgroundResource(defaultbgyear)
                // The card branches (5, 6, 7 and any other index) highlight one of four cards. The
                // lifetime card is reset to defaultbgyear, and the other unchosen cards get
                // unselectbgyearblue.
                binding.weekCard.setBackgroundResource(bgyearblue)
                binding.sixMonthCard.setBackgroundResource(unselectbgyearblue)
                binding.yearCard.setBackgroundResource(unselectbgyearblue)
                // Only the week card sets the continue bar to tbbg; the six-month, year and
                // lifetime branches set tbbggrey.
                binding.continueBar.setBackgroundResource(tbbg)

                // In the card branches selectedPlan is written as a plain string or enum name, and
                // defaultPlan is left unchanged.
                activity.selectedPlan = "WEEK"
                // The week card always shows the plain continue label, with no trial lookup.
                activity.binding.continueButton.text =
                    activity.getString(continue_name)


                SubscriptionLauncher.choosePlan(
                    activity,
                    BillingPeriod.WEEK,
                    hasFreeTrial = false,PurchaseSuccessCallback(activity, 6)
                )
            }

            6 -> { // 6-month card
                (p1 as android.view.View)
                AppUtils.logFirebaseEventKey(activity, "Subscription_SIXMonth_KA")
                if (!AppUtils.isContextOnline(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(please_connect_internet),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()

                    return
                }

                binding.lifetimeCard.setBackgroundResource(defaultbgyear)
                binding.weekCard.setBackgroundResource(unselectbgyearblue)
                binding.sixMonthCard.setBackgroundResource(bgyearblue)
                binding.yearCard.setBackgroundResource(unselectbgyearblue)
                // The six-month label is styled as selected here, and no branch in this class
                // restyles sixMonthText back.
                binding.sixMonthText.apply {
                    setBackgroundResource(tbbg)
                    setTextColor(Color.parseColor("#FFFFFF"))
                }

                binding.continueBar.setBackgroundResource(tbbggrey)

                // True only if a configured SIX_MONTH plan exists and its freeTrial period is
                // non-null. A missing plan makes firstOrNull return null, the safe-call chain then
                // yields null, and null != null is false.
                val hasTrial = PlanManager.configuredPlans
                    .firstOrNull { it.packageType == PackageType.SIX_MONTH }
                    ?.freeTrial?.period != null


                // The trial result only picks the button text; choosePlan below still passes
                // hasFreeTrial = false either way.
                if (hasTrial) {
                    "Free Trial ANNUAL".logMessage("onRevenueCatPurchased")
                    activity.binding.continueButton.text =
                        activity.getString(start_free_trial)
                } else {
                    activity.binding.continueButton.text =
                        activity.getString(continue_name)
                    "NON Trial ANNUAL".logMessage("onRevenueCatPurchased")
                }


                // The plan is stored on the activity before the launcher is called.
                activity.selectedPlan = BillingPeriod.SIX_MONTH.name
                SubscriptionLauncher.choosePlan(
                    activity,
                    BillingPeriod.SIX_MONTH,
                    hasFreeTrial = false,PurchaseSuccessCallback(activity, 8)
                )
            }


            7 -> { // Year card

                (p1 as android.view.View)
                AppUtils.logFirebaseEventKey(activity, "Subscription_YEAR_KA")
                if (!AppUtils.isContextOnline(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(please_connect_internet),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()

                    return
                }

                binding.lifetimeCard.setBackgroundResource(defaultbgyear)
                binding.weekCard.setBackgroundResource(unselectbgyearblue)
                binding.sixMonthCard.setBackgroundResource(unselectbgyearblue)
                binding.yearCard.setBackgroundResource(bgyearblue)
                binding.yearText.apply {
                    setBackgroundResource(tbbg)
                }
                binding.continueBar.setBackgroundResource(tbbggrey)
                binding.yearText.setTextColor(Color.parseColor("#FFFFFF"))
                activity.selectedPlan = "MONTH"

                // This uses the same null-safe trial lookup as the six-month card, but against the
                // MONTHLY package type.
                val hasTrial = PlanManager.configuredPlans
                    .firstOrNull { it.packageType == PackageType.MONTHLY }
                    ?.freeTrial?.period != null


                if (hasTrial) {
                    "Free Trial ANNUAL".logMessage("onRevenueCatPurchased")
                    activity.binding.continueButton.text =
                        activity.getString(start_free_trial)
                } else {
                    activity.binding.continueButton.text =
                        activity.getString(continue_name)
                    "NON Trial ANNUAL".logMessage("onRevenueCatPurchased")
                }


                SubscriptionLauncher.choosePlan(
                    activity,
                    BillingPeriod.MONTH,
                    hasFreeTrial = false,PurchaseSuccessCallback(activity, 7)
                )
            }

            else -> { // Lifetime card
                (p1 as android.view.View)
                AppUtils.logFirebaseEventKey(activity, "Subscription_LifeTime_KA")
                if (!AppUtils.isContextOnline(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // The other cards are restyled through activity.binding, while lifetimeCard is
                // styled through the handler's binding.
                activity.binding.weekCard.setBackgroundResource(unselectbgyearblue)
                activity.binding.sixMonthCard.setBackgroundResource(unselectbgyearblue)
                activity.binding.yearCard.setBackgroundResource(unselectbgyearblue)
                activity.binding.continueBar.setBackgroundResource(tbbggrey)

                binding.lifetimeCard.setBackgroundResource(bgyear)
                // This repeats the check above, which already returned when offline, so the else
                // toast shows only if connectivity drops between the two calls.
                if (AppUtils.isContextOnline(activity)) {
                    activity.binding.continueButton.text =
                        activity.getString(continue_name)
                    activity.selectedPlan = BillingPeriod.LIFETIME.name
                    // Lifetime calls startPurchase directly instead of choosePlan and passes no
                    // trial flag.
                    SubscriptionLauncher.startPurchase(
                        activity,
                        BillingPeriod.LIFETIME,PurchaseSuccessCallback(activity, 5)
                    )
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(please_connect_internet),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
