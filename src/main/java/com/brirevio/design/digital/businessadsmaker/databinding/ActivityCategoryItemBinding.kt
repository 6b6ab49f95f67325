package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout activity_category_item (CategoryItemActivity, the templates of one category): the
 * top bar with back, title and sub-category spinner, the search field (footerOne), the template
 * grid (panelTwo > gridRecycler), the no-result views (subHeaderView with logoImage and titleText),
 * the progress panel, the error frame (panelOne) and the banner frame.
 */
class ActivityCategoryItemBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val tvCategoryName: TextView,
    @JvmField val spinner: AppCompatSpinner,
    @JvmField val footerOne: SearchView,
    @JvmField val panelTwo: FrameLayout,
    @JvmField val gridRecycler: RecyclerView,
    @JvmField val subHeaderView: LinearLayout,
    @JvmField val logoImage: ImageView,
    @JvmField val titleText: TextView,
    @JvmField val progressPanel: FrameLayout,
    @JvmField val errorContainer: FrameLayout,
    @JvmField val frameAdsLayouts: FrameLayout,
) {
    /** The error frame, hidden again once the connection is back or a page has loaded. */
    val panelOne: FrameLayout get() = errorContainer

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCategoryItemBinding =
            bind(inflater.inflate(R.layout.activity_category_item, null, false))

        @JvmStatic
        fun bind(view: View): ActivityCategoryItemBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityCategoryItemBinding(
                view as ConstraintLayout,
                find(R.id.categoryBackButton), find(R.id.tvCategoryName), find(R.id.categorySpinner), find(R.id.categorySearchView),
                find(R.id.categoryResultsPanel), find(R.id.categoryGrid), find(R.id.categoryEmptyLayout), find(R.id.categoryEmptyImage),
                find(R.id.categoryEmptyText), find(R.id.categoryProgressPanel), find(R.id.errorContainer), find(R.id.frameAdsLayouts),
            )
        }
    }
}
