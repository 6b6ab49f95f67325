/*
 * Holds the search screen's views. Each view is found once by bind and then read either through
 * its constructor property or through the role-name getters below, several of which return the
 * same view. inflate lends the parent's layout params, attaches the view only when asked and hands
 * it to bind. The getters do no lookup; they return the stored reference, so two names for one
 * view always agree.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Views of layout fragment_search, the graphic / background / GIF search screen
 * (GraphicSearchActivity): the search box, the result grid of a typed query (rcvSearchList in
 * nestedScrollView), the grid of a tapped history chip (queryItemRecyclerView in mCLSearchView),
 * the loading frame, the no-result view and the error container. The screen and its handlers name
 * some views by their role; those names are the properties below the constructor.
 */
class FragmentSearchBinding private constructor(
    val root: ConstraintLayout,
    val searchView: SearchView,
    val toolbar: Toolbar,
    val rcvSearchList: RecyclerView,
    val nestedScrollView: NestedScrollView,
    val queryItemRecyclerView: RecyclerView,
    val mCLScrollView: NestedScrollView,
    val flProgressbarLayout: FrameLayout,
    val flNoSearchResult: ConstraintLayout,
    val noDataFound1: TextView,
    val errorContainer: FrameLayout,
    val imageView91: ImageView,
    val vAnd15StatusBar: View,
) {
    /** The root, to which the window insets are applied, and the status-bar spacer. */
    val mainSettingCon: ConstraintLayout
        get() = root
    val viewTop: View
        get() = vAnd15StatusBar

    /** The search box (the handlers also call it bottomDivider and mCLSearchView). */
    val bottomDivider: SearchView
        get() = searchView
    /**
     * This is another name for searchView. The layout id mCLSearchView is bound to mCLScrollView,
     * a NestedScrollView, and not to this getter.
     */
    val mCLSearchView: SearchView
        get() = searchView

    /** Results of a typed query: the grid and the scroll view around it. */
    val listView: RecyclerView
        get() = rcvSearchList
    val statusBarView: NestedScrollView
        get() = nestedScrollView
    /**
     * statusBarView and nsvSearchResult both return nestedScrollView, so hiding the view through
     * either name hides the typed-query results.
     */
    val nsvSearchResult: NestedScrollView
        get() = nestedScrollView

    /** Results of a tapped history chip: the grid and its scroll view (hidden when a query runs). */
    val recyclerView: RecyclerView
        get() = queryItemRecyclerView
    val listHeader: NestedScrollView
        get() = mCLScrollView
    /**
     * listHeader and contentLayout both return mCLScrollView, the scroll view around the
     * history-chip grid.
     */
    val contentLayout: NestedScrollView
        get() = mCLScrollView

    /** The loading frame shown while a page loads. */
    val footerView: FrameLayout
        get() = flProgressbarLayout

    /** The no-result view, its message and its image. */
    val errorLayout: ConstraintLayout
        get() = flNoSearchResult
    val tvNoResult: TextView
        get() = noDataFound1
    val errorLayoutWhiteBg: ImageView
        get() = imageView91

    /** The container the error layout is added to. */
    val frameContainer: FrameLayout
        get() = errorContainer

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentSearchBinding {
            // The view is inflated with attachToRoot false, so parent only supplies layout params;
            // attaching is done by hand on the next line.
            val view = inflater.inflate(LayoutRes.fragment_search, parent, false)
            // If attachToParent is true but parent is null, the view is still built and bound but
            // is added nowhere.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated fragment_search; a missing view throws with its name. */
        @JvmStatic
        fun bind(view: View): FragmentSearchBinding {
            // findChildViewById searches only below the root. T is inferred from the constructor
            // slot, so a view of the wrong class fails inside bind with a ClassCastException
            // rather than with the missing-view message.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The arguments are positional and must follow the constructor order. The root must
            // itself be a ConstraintLayout, or the cast throws.
            return FragmentSearchBinding(
                view as ConstraintLayout, find(ResourceIds.searchView), find(ResourceIds.toolbar),
                find(ResourceIds.rcvSearchList), find(ResourceIds.nestedScrollView),
                find(ResourceIds.queryItemRecyclerView), find(ResourceIds.mCLSearchView),
                find(ResourceIds.flProgressbarLayout), find(ResourceIds.flNoSearchResult),
                find(ResourceIds.no_data_found1), find(ResourceIds.errorContainer),
                find(ResourceIds.imageView91), find(ResourceIds.vAnd15StatusBar)
            )
        }
    }
}
