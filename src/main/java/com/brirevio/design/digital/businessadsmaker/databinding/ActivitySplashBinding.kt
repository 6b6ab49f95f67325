/*
 * Wraps the splash screen's two ad frames and its premium label. inflate creates the layout
 * without attaching, adds it to the parent only on request, and passes the root to bind. bind
 * looks up adContainer, bannerAdViewHome and premiumLabel in that order and throws a
 * NullPointerException naming the first one absent.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout activity_splash: the launcher screen with its banner frames and the premium label.
 */
class ActivitySplashBinding private constructor(
    val root: View,
    val adContainer: FrameLayout,
    val bannerAdViewHome: FrameLayout,
    val premiumLabel: TextView,
) {
    /**
     * The constructor is private, so these static factories are the only way to build an instance.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivitySplashBinding {
            val view = inflater.inflate(LayoutRes.activity_splash, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated activity_splash; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): ActivitySplashBinding {
            // Ids come from the app's R class while the layout comes from LayoutRes; both must
            // describe the same activity_splash for these lookups to succeed.
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adContainer) ?: throw missing(view, R.id.adContainer)
            val bannerAdViewHome = ViewBindings.findChildViewById<FrameLayout>(view, R.id.bannerAdViewHome) ?: throw missing(view, R.id.bannerAdViewHome)
            val premiumLabel = ViewBindings.findChildViewById<TextView>(view, R.id.premiumLabel) ?: throw missing(view, R.id.premiumLabel)
            return ActivitySplashBinding(view, adContainer, bannerAdViewHome, premiumLabel)
        }

        /**
         * Only builds the exception, so getResourceName runs just when a view is missing.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
