/*
 * Produces one of four results, chosen by the kind fixed at construction: a ContextViewModel for
 * the fragment's context, a CreationBinding built by inflating the creation layout and looking up
 * its child views, a launch of SettingActivity, or a click on the fragment's close button. The
 * view model and the binding are returned for the caller to keep. The last two branches return
 * Unit and act only through their side effects. Kinds 0 and 2 call requireContext and
 * requireActivity, which throw when the fragment is not attached.
 */
package app.creation

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.ui.editor.CreationBinding
import app.utils2.ViewUtils
import ads.nativead.ContextViewModel
import views.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment

/**
 * Deferred actions of [CreationFragment], selected by `kind`:
 *
 *  * 0 → creates the [ContextViewModel] for the fragment's context
 *  * 1 → inflates the creation layout and builds its [CreationBinding]
 *  * 2 → opens [SettingActivity]
 *  * else → clicks the fragment's close button, if any
 */
internal class CreationLazyFactory(
    private val `fragment`: CreationFragment,
    private val `kind`: Int,
) : () -> Any?  {
  public override operator fun invoke(): Any? = when (`kind`) {
      0 -> {
          val ctx = `fragment`.requireContext()
          ContextViewModel(ctx)
      }
      1 -> {
          // Inflated with a null parent and attachToRoot false, so the view is not yet attached to
          // any container and becomes the binding's root.
          val view = `fragment`.layoutInflater.inflate(LayoutRes.fragment_cration, null, false)
          // missingId is set before each lookup so that missing() can report the resource name of
          // the view that was not found. The first absent view aborts the whole binding with a
          // NullPointerException.
          var missingId = 0
          fun missing(): Nothing = throw NullPointerException("Missing required view with ID: " +
                  view.resources.getResourceName(missingId))
          missingId = ResourceIds.appbar
          // The result of this lookup, and of the other unassigned ones, is discarded. The layout
          // must still contain these views, but the binding does not hold them.
          ViewFinder.findChildViewById(view, ResourceIds.appbar) as AppBarLayout? ?: missing()
          missingId = ResourceIds.cardnativeid
          val cardNativeId = ViewFinder.findChildViewById(view, ResourceIds.cardnativeid) as ConstraintLayout? ?: missing()
          missingId = ResourceIds.frameAdsLayouts
          val frameAdsLayouts = ViewFinder.findChildViewById(view, ResourceIds.frameAdsLayouts) as FrameLayout? ?: missing()
          missingId = ResourceIds.frameContainer
          val frameContainer = ViewFinder.findChildViewById(view, ResourceIds.frameContainer) as FrameLayout? ?: missing()
          missingId = ResourceIds.ivCustom
          val ivCustom = ViewFinder.findChildViewById(view, ResourceIds.ivCustom) as ImageView? ?: missing()
          missingId = ResourceIds.iv_delete
          val ivDelete = ViewFinder.findChildViewById(view, ResourceIds.iv_delete) as ImageView? ?: missing()
          missingId = ResourceIds.iv_delete_all
          val ivDeleteAll = ViewFinder.findChildViewById(view, ResourceIds.iv_delete_all) as ImageView? ?: missing()
          missingId = ResourceIds.ivPreAds
          val ivPreAds = ViewFinder.findChildViewById(view, ResourceIds.ivPreAds) as LottieAnimationView? ?: missing()
          missingId = ResourceIds.ivSetting
          val ivSetting = ViewFinder.findChildViewById(view, ResourceIds.ivSetting) as ImageView? ?: missing()
          missingId = ResourceIds.mConstraintTool
          ViewFinder.findChildViewById(view, ResourceIds.mConstraintTool) as ConstraintLayout? ?: missing()
          missingId = ResourceIds.nativeAdFeature
          val nativeAdFeature = ViewFinder.findChildViewById(view, ResourceIds.nativeAdFeature) as AdNativeLargeView? ?: missing()
          missingId = ResourceIds.rcvAdsLayout
          ViewFinder.findChildViewById(view, ResourceIds.rcvAdsLayout) as ConstraintLayout? ?: missing()
          missingId = ResourceIds.tv_card
          ViewFinder.findChildViewById(view, ResourceIds.tv_card) as TextView? ?: missing()
          missingId = ResourceIds.view13
          // Looked up as a plain View, so any view type with this id is accepted.
          val view13 = ViewFinder.findChildViewById<View>(view, ResourceIds.view13) ?: missing()
          missingId = ResourceIds.viewPagerCreation
          val viewPagerCreation = ViewFinder.findChildViewById(view, ResourceIds.viewPagerCreation) as ViewPager? ?: missing()
          // The root is cast to ConstraintLayout, so a layout with a different root type fails
          // here with a ClassCastException.
          CreationBinding(view as ConstraintLayout, cardNativeId, frameAdsLayouts, frameContainer, ivCustom, ivDelete, ivDeleteAll, ivPreAds, ivSetting, nativeAdFeature, view13, viewPagerCreation)
      }
      2 -> {
          val activityA = `fragment`.requireActivity()
          ViewUtils.startActivity(activityA, SettingActivity::class.java, null)
          Unit
      }
      else -> {
          // Does nothing when the close button is null, and Unit is returned either way.
          `fragment`.closeButton?.performClick()
          Unit
      }
  }
}
