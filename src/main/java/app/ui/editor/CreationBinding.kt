/*
 * Holds one screen's views as constructor properties and exposes several of them again through
 * computed getters named by role, so code using either name reaches the same object. Each getter
 * only returns its backing property, with no lookup or caching.
 */
package app.ui.editor

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView

/**
 * Views of layout fragment_cration (the My Creations tab, CreationFragment): the top bar with the
 * settings, custom-size and premium buttons, the selection bar (view13) with delete and delete-all,
 * the native ad card, the frame that hosts the creations list, and the pager. CreationFragment
 * reads several of them under the names of their role (backButton, pagerView, actionButton ...).
 */
class CreationBinding(
    val root: ConstraintLayout,
    val cardNativeId: ConstraintLayout,
    val frameAdsLayouts: FrameLayout,
    val frameContainer: FrameLayout,
    val ivCustom: ImageView,
    val ivDelete: ImageView,
    val ivDeleteAll: ImageView,
    val ivPreAds: LottieAnimationView,
    val ivSetting: ImageView,
    val nativeAdFeature: AdNativeLargeView,
    val view13: View,
    val viewPagerCreation: ViewPager,
) {
    /** The native ad card. */
    val adContainer: ConstraintLayout get() = cardNativeId
    /**
     * Same object as nativeAdFeature, under a role name.
     */
    val nativeAdView: AdNativeLargeView get() = nativeAdFeature
    /** Settings button of the top bar. */
    val backButton: ImageView get() = ivSetting
    /** Custom-size button: toggles the size panel through the close button. */
    val pagerView: ImageView get() = ivCustom
    /** Delete-all button of the selection bar. */
    val actionButton: ImageView get() = ivDeleteAll
    /** Delete button of the selection bar. */
    val emptyView: ImageView get() = ivDelete
    /** Premium button. */
    val deleteButton: LottieAnimationView get() = ivPreAds
    /** The selection bar, shown while creations are being selected. */
    val contentView: View get() = view13
    /**
     * Returns viewPagerCreation. The role getters keep the backing view's type, so pagerView is an
     * ImageView and deleteButton a LottieAnimationView.
     */
    val viewPager: ViewPager get() = viewPagerCreation

}
