/*
 * Binds the saved-item preview screen: the top-bar buttons, a ViewPager of previews, an action
 * area with a share row, a panel of further share apps, a set-wallpaper row and a banner frame.
 * inflate creates the layout with no parent and passes it to bind. bind looks up each child
 * through a local find helper that throws a NullPointerException naming any missing id.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout activity_view (ViewActivity, the preview of a saved poster or video): the top bar
 * (back, print, saved path, home), the pager of previews, the action area with the share row
 * (panelThree), the further share apps (optionsLayout), the set-wallpaper row (listContainer),
 * and the banner frame.
 */
class ActivityViewBinding private constructor(
    val root: ConstraintLayout,
    val backButton: ImageView,
    val pdfButton: ImageView,
    val pathButton: ImageView,
    val homeButton: ImageView,
    val viewPager: ViewPager,
    val actionLayout: LinearLayout,
    val panelThree: LinearLayout,
    val btnShare: ImageView,
    val btnWhatsapp: ImageView,
    val btnInstagram: ImageView,
    val btnFacebook: ImageView,
    val btnMoreShare: ImageView,
    val optionsLayout: LinearLayout,
    val btnTwitter: ImageView,
    val btnLinkedin: ImageView,
    val btnCloseOptions: ImageView,
    val listContainer: LinearLayout,
    val btnSetWallpaper: TextView,
    val adContainer: FrameLayout,
) {
    /**
     * The constructor is private, so instances only come from these factories.
     */
    companion object {
        /**
         * Only a parentless inflate is offered, so the root gets no layout params from its XML
         * until it is added to a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityViewBinding =
            bind(inflater.inflate(R.layout.activity_view, null, false))

        /** Binds an inflated activity_view; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): ActivityViewBinding {
            // T comes from the constructor parameter being filled, so a view of the wrong class
            // fails with a ClassCastException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a ConstraintLayout or this cast throws before any lookup; the find
            // calls must follow constructor order, because swapping two of the many ImageViews
            // compiles and silently mislabels buttons.
            return ActivityViewBinding(
                view as ConstraintLayout,
                find(R.id.backButton), find(R.id.pdfButton), find(R.id.pathButton), find(R.id.homeButton),
                find(R.id.viewPager), find(R.id.actionLayout), find(R.id.panelThree),
                find(R.id.btnShare), find(R.id.btnWhatsapp), find(R.id.btnInstagram), find(R.id.btnFacebook),
                find(R.id.btnMoreShare), find(R.id.optionsLayout), find(R.id.btnTwitter), find(R.id.btnLinkedin),
                find(R.id.btnCloseOptions), find(R.id.listContainer), find(R.id.btnSetWallpaper), find(R.id.adContainer),
            )
        }
    }
}
