/*
 * Binds the subscription offer screen in one of two ways: it inflates the layout, or it takes a
 * root that is already inflated. Either way it looks up every child once and keeps each one in a
 * constructor field. The constructor is private, so bind is the only way to build a binding. Bind
 * fails fast: the first missing id throws, so a binding with absent views never exists. The
 * handler names are plain aliases assigned after construction, and each one points at the same
 * view object as the field it copies.
 */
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
    @JvmField val rootView: ConstraintLayout,
    @JvmField val closeButton: TextView,
    @JvmField val toggleOn: ImageView,
    @JvmField val toggleOff: ImageView,
    @JvmField val crossButton: TextView,
    @JvmField val skipButton: TextView,
    @JvmField val privacyButton: TextView,
    @JvmField val restoreButton: TextView,
    @JvmField val restoringid: View,
    @JvmField val pager: ViewPager,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val featureLayoutA: LinearLayout,
    @JvmField val featureLayoutB: LinearLayout,
    @JvmField val exclusiveText: TextView,
    @JvmField val proTemplatesText: TextView,
    @JvmField val removeWatermarkText: TextView,
    @JvmField val exportFormatsText: TextView,
    @JvmField val premiumFontsText: TextView,
    @JvmField val customDimensionsText: TextView,
    @JvmField val adPlaceholder: FrameLayout,
    @JvmField val yearlyCard: ConstraintLayout,
    @JvmField val yearlyOptionBtn: ConstraintLayout,
    @JvmField val weeklyBadge: TextView,
    @JvmField val annualBadge: TextView,
    @JvmField val weeklyDisplay: TextView,
    @JvmField val yearlyPrice: TextView,
    @JvmField val trialEnabledLabel: TextView,
    @JvmField val weeklyCard: ConstraintLayout,
    @JvmField val sixMonthCard: ConstraintLayout,
    @JvmField val monthlyCard: ConstraintLayout,
    @JvmField val lifetimeCard: ConstraintLayout,
    @JvmField val lifetimeDivider: View,
    @JvmField val weeklyPrice: TextView,
    @JvmField val sixMonthPrice: TextView,
    @JvmField val monthlyPrice: TextView,
    @JvmField val lifetimePrice: TextView,
    @JvmField val sixMonthText: TextView,
    @JvmField val yearText: TextView,
    @JvmField val sixMonthPerWeek: TextView,
    @JvmField val sixMonthOffPercent: TextView,
    @JvmField val annualWeek: TextView,
    @JvmField val yearlyPerWeekAvg: TextView,
    @JvmField val yearlyOffPercent: TextView,
    @JvmField val tabBackground: ConstraintLayout,
    @JvmField val startButtonText: TextView,
    @JvmField val bottomInset: View,
) {
    // root is a getter, but it always returns rootView, which is the same object as
    // mainSettingCon.
    val root: ConstraintLayout get() = rootView


    // mainSettingCon is the root ConstraintLayout itself, not a child found by id.
    @JvmField val mainSettingCon: ConstraintLayout = rootView
    // Each alias is assigned once from the field named on its right. So weeklyOption is
    // yearlyCard, annualOption is yearlyOptionBtn, weekCard is weeklyCard, yearCard is monthlyCard
    // and defaultCard is lifetimeCard, and a handler acting on one name acts on that view.
    @JvmField val weeklyOption: ConstraintLayout = yearlyCard
    @JvmField val annualOption: ConstraintLayout = yearlyOptionBtn
    @JvmField val weekCard: ConstraintLayout = weeklyCard
    @JvmField val yearCard: ConstraintLayout = monthlyCard
    @JvmField val defaultCard: ConstraintLayout = lifetimeCard
    // continueBar is tabBackground and continueButton is startButtonText, so changing the
    // visibility or text under either name changes the same view.
    @JvmField val continueBar: ConstraintLayout = tabBackground
    @JvmField val continueButton: TextView = startButtonText
    @JvmField val freeTrialLabel: TextView = trialEnabledLabel

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RestoreScreenBinding {
            // The layout is always inflated unattached, so bind receives the layout's own root;
            // attaching is a separate step afterwards.
            val view = inflater.inflate(LayoutRes.new_activity_newforyearsubscription_layout, parent, false)
            // When attachToParent is true but parent is null, the view is simply left unattached
            // and still bound.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds an inflated new_activity_newforyearsubscription_layout; a missing required view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): RestoreScreenBinding {
            // req searches the root's descendants by id. The type T is fixed by the constructor
            // parameter that each result is passed to, so a view of another class fails at that
            // argument with ClassCastException.
            fun <T : View> req(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The arguments are positional and must follow the constructor's parameter order
            // exactly. Two swapped views of the same type would still compile but bind the wrong
            // views. The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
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
