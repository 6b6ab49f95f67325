package app.ui.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.resources2.LayoutRes
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout new_activity_newforyearsubscription_layout (the subscription offer, NewForYearSubAct). Some views are read under a second name by SubscriptionClickHandler (the plan options and cards, the trial label, the continue bar and its text); those names are given below.
 */
class RestoreScreenBinding private constructor(
    val rootView: ConstraintLayout,
    val closeButton: TextView,
    val toggleOn: ImageView,
    val toggleOff: ImageView,
    val crossButton: TextView,
    val skipButton: TextView,
    val privacyButton: TextView,
    val restoreButton: TextView,
    val restoringid: View,
    val pager: ViewPager,
    val scrollView: NestedScrollView,
    val featureLayoutA: LinearLayout,
    val featureLayoutB: LinearLayout,
    val exclusiveText: TextView,
    val proTemplatesText: TextView,
    val removeWatermarkText: TextView,
    val exportFormatsText: TextView,
    val premiumFontsText: TextView,
    val customDimensionsText: TextView,
    val adPlaceholder: FrameLayout,
    val yearlyCard: ConstraintLayout,
    val yearlyOptionBtn: ConstraintLayout,
    val weeklyBadge: TextView,
    val annualBadge: TextView,
    val weeklyDisplay: TextView,
    val yearlyPrice: TextView,
    val trialEnabledLabel: TextView,
    val weeklyCard: ConstraintLayout,
    val sixMonthCard: ConstraintLayout,
    val monthlyCard: ConstraintLayout,
    val lifetimeCard: ConstraintLayout,
    val lifetimeDivider: View,
    val weeklyPrice: TextView,
    val sixMonthPrice: TextView,
    val monthlyPrice: TextView,
    val lifetimePrice: TextView,
    val sixMonthText: TextView,
    val yearText: TextView,
    val sixMonthPerWeek: TextView,
    val sixMonthOffPercent: TextView,
    val annualWeek: TextView,
    val yearlyPerWeekAvg: TextView,
    val yearlyOffPercent: TextView,
    val tabBackground: ConstraintLayout,
    val startButtonText: TextView,
    val bottomInset: View,
) {
    val root: ConstraintLayout get() = rootView

    val mainSettingCon: ConstraintLayout get() = rootView
    val weeklyOption: ConstraintLayout get() = yearlyCard
    val annualOption: ConstraintLayout get() = yearlyOptionBtn
    val weekCard: ConstraintLayout get() = weeklyCard
    val yearCard: ConstraintLayout get() = monthlyCard
    val defaultCard: ConstraintLayout get() = lifetimeCard
    val continueBar: ConstraintLayout get() = tabBackground
    val continueButton: TextView get() = startButtonText
    val freeTrialLabel: TextView get() = trialEnabledLabel

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RestoreScreenBinding {
            val view = inflater.inflate(LayoutRes.new_activity_newforyearsubscription_layout, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds an inflated new_activity_newforyearsubscription_layout; a missing required view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): RestoreScreenBinding {
            fun <T : View> req(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return RestoreScreenBinding(
                view as ConstraintLayout,
                req(R.id.closeButton),
                req(R.id.toggle_on),
                req(R.id.toggle_off),
                req(R.id.crossButton),
                req(R.id.skipButton),
                req(R.id.privacyButton),
                req(R.id.restoreButton),
                req(R.id.restoringid),
                req(R.id.pager),
                req(R.id.scrollView),
                req(R.id.featureLayoutA),
                req(R.id.featureLayoutB),
                req(R.id.exclusiveText),
                req(R.id.proTemplatesText),
                req(R.id.removeWatermarkText),
                req(R.id.exportFormatsText),
                req(R.id.premiumFontsText),
                req(R.id.customDimensionsText),
                req(R.id.adPlaceholder),
                req(R.id.yearlyCard),
                req(R.id.yearlyOptionBtn),
                req(R.id.weeklyBadge),
                req(R.id.annualBadge),
                req(R.id.weeklyDisplay),
                req(R.id.yearlyPrice),
                req(R.id.trialEnabledLabel),
                req(R.id.weeklyCard),
                req(R.id.sixMonthCard),
                req(R.id.monthlyCard),
                req(R.id.lifetimeCard),
                req(R.id.lifetimeDivider),
                req(R.id.weeklyPrice),
                req(R.id.sixMonthPrice),
                req(R.id.monthlyPrice),
                req(R.id.lifetimePrice),
                req(R.id.sixMonthText),
                req(R.id.yearText),
                req(R.id.sixMonthPerWeek),
                req(R.id.sixMonthOffPercent),
                req(R.id.annualWeek),
                req(R.id.yearlyPerWeekAvg),
                req(R.id.yearlyOffPercent),
                req(R.id.tabBackground),
                req(R.id.startButtonText),
                req(R.id.bottomInset),
            )
        }
    }
}
