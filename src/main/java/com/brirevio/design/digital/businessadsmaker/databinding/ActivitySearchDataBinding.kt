/*
 * Binds the template search screen. Its views are the back button, the search field, a
 * recent-searches section with its list, a results area (frame, scroll view, grid and load-more
 * frame), an empty-result layout, a progress overlay, an error frame and a banner frame. bind
 * looks up each child through a local find helper that throws a NullPointerException naming any
 * missing id. Constructor fields keep short names while their ids carry a search prefix, so the
 * mapping in bind is the only place that ties the two together.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout activity_searchdata (SearchDataActivity, the template keyword search): the search
 * bar, the recent searches / suggestions section (constraintLayout with recyclerView), the results
 * (resultsFrame > nestedScrollView > gridRecyclerView, with the load-more frame), the no-result
 * view (emptyLayout), the full-screen progress, the error frame and the banner frame.
 */
class ActivitySearchDataBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val searchView: SearchView,
    @JvmField val constraintLayout: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val resultsFrame: FrameLayout,
    @JvmField val nestedScrollView: NestedScrollView,
    @JvmField val gridRecyclerView: RecyclerView,
    @JvmField val frameLayout: FrameLayout,
    @JvmField val emptyLayout: LinearLayout,
    @JvmField val emptyText: TextView,
    @JvmField val flProgressbarLayout: FrameLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val errorContainer: FrameLayout,
    @JvmField val frameAdsLayouts: FrameLayout,
) {
    /** The results scroll view, as the connection handler names it. */
    val resultScroll: NestedScrollView
        get() = nestedScrollView

    /**
     * Only a parentless inflate is offered.
     */
    companion object {
        /**
         * With a null parent the root gets no layout params from its XML attributes until it is
         * added somewhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySearchDataBinding =
            bind(inflater.inflate(R.layout.activity_searchdata, null, false))

        @JvmStatic
        fun bind(view: View): ActivitySearchDataBinding {
            // A view found with the wrong class throws a ClassCastException at the constructor
            // argument rather than the missing-view message.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The order of find calls must match the constructor: for example, searchRecentSection
            // fills constraintLayout and searchLoadMore fills frameLayout, and swapping two views
            // of the same type would still compile.
            return ActivitySearchDataBinding(
                view as ConstraintLayout,
                find(R.id.searchBackButton), find(R.id.searchView), find(R.id.searchRecentSection), find(R.id.searchRecentList),
                find(R.id.searchResultsFrame), find(R.id.searchResultScroll), find(R.id.searchGridList), find(R.id.searchLoadMore),
                find(R.id.searchEmptyLayout), find(R.id.searchEmptyText), find(R.id.flProgressbarLayout), find(R.id.searchProgressBar),
                find(R.id.errorContainer), find(R.id.frameAdsLayouts),
            )
        }
    }
}
