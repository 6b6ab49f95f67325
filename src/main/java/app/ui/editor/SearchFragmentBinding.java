/*
 * Holds the views of the search screen and builds itself from the fragment_search layout. inflate
 * creates the view tree without attaching it, then looks up each required child by id in a fixed
 * order. The first child that is not found ends the lookups and raises an exception naming that
 * id. On success, inflate passes the found views to the first constructor, which stores them. Two
 * further constructors fill the same sixteen final fields from other view shapes, which is why
 * most fields are typed as plain View or ViewGroup.
 */
package app.ui.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class SearchFragmentBinding {

    public final ConstraintLayout rootLayout;

    public final View progressLayout;

    public final ImageView imageView;

    /**
     * Typed View because the constructors pass either a NestedScrollView or an ImageView here.
     */
    public final View searchScrollView;

    public final View nestedScrollView;

    public final View queryItemList;

    public final View searchList;

    public final View searchView;

    public final ConstraintLayout noResultLayout;

    public final TextView noDataText;

    public final ConstraintLayout contentLayout;

    public final ViewGroup appBarLayout;

    public final ViewGroup errorContainer;

    public final View toolbar;

    public final View dividerView;

    public final View statusBarView;

    /**
     * Used by inflate. It stores each argument in the field of the same name, so callers must
     * follow this parameter order, not the field order.
     */
    public SearchFragmentBinding(ConstraintLayout rootLayout, AppBarLayout appBarLayout,
        FrameLayout errorContainer, ConstraintLayout noResultLayout, FrameLayout progressLayout,
        ImageView imageView, NestedScrollView searchScrollView, ConstraintLayout contentLayout,
        NestedScrollView nestedScrollView, TextView noDataText, RecyclerView queryItemList,
        RecyclerView searchList, SearchView searchView, Toolbar toolbar, View statusBarView,
        View dividerView) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.errorContainer = errorContainer;
        this.noResultLayout = noResultLayout;
        this.progressLayout = progressLayout;
        this.imageView = imageView;
        this.searchScrollView = searchScrollView;
        this.contentLayout = contentLayout;
        this.nestedScrollView = nestedScrollView;
        this.noDataText = noDataText;
        this.queryItemList = queryItemList;
        this.searchList = searchList;
        this.searchView = searchView;
        this.toolbar = toolbar;
        this.statusBarView = statusBarView;
        this.dividerView = dividerView;
    }

    /**
     * Because attachToRoot is false, the parent is used only to compute layout parameters, and the
     * caller must add the returned root view itself.
     */
    public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(LayoutRes.fragment_search, parent, false);
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // The labeled block replaces a chain of nested ifs: each failed lookup breaks out to the
        // error code below, and only a complete run reaches the return.
        missingId: {
            id = ResourceIds.animationView;
            // Each cast assumes the view under this id has the named type, so a view of another
            // type would throw ClassCastException rather than the missing-view error.
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                // A missing animation view fails inflation just like any other required child.
                break missingId;
            }

            id = ResourceIds.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ResourceIds.errorContainer;
            FrameLayout errorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = ResourceIds.flNoSearchResult;
            ConstraintLayout noResultLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (noResultLayout == null) {
                break missingId;
            }

            id = ResourceIds.flProgressbarLayout;
            FrameLayout progressLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = ResourceIds.imageView91;
            ImageView imageView91 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView91 == null) {
                break missingId;
            }

            id = ResourceIds.mCLSearchView;
            NestedScrollView mCLSearchView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (mCLSearchView == null) {
                break missingId;
            }

            // No lookup is needed here. The inflated root is cast to ConstraintLayout and later
            // passed as both rootLayout and contentLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = ResourceIds.no_data_found1;
            TextView noDataFound1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noDataFound1 == null) {
                break missingId;
            }

            id = ResourceIds.queryItemRecyclerView;
            RecyclerView queryItemRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (queryItemRecyclerView == null) {
                break missingId;
            }

            id = ResourceIds.rcvSearchList;
            RecyclerView rcvSearchList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rcvSearchList == null) {
                break missingId;
            }

            id = ResourceIds.searchView;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The recommendation text is checked for presence in the same way as the others.
            id = ResourceIds.tv_recommendation;
            TextView tvRecommendation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendation == null) {
                break missingId;
            }

            id = ResourceIds.vAnd15StatusBar;
            View vAnd15StatusBar = ViewBindings.findChildViewById(rootView, id);
            if (vAnd15StatusBar == null) {
                break missingId;
            }

            id = ResourceIds.view13;
            View view13 = ViewBindings.findChildViewById(rootView, id);
            if (view13 == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the same contentLayout instance fills the
            // first and eighth parameters.
            return new SearchFragmentBinding(contentLayout, appBarLayout, errorContainer, noResultLayout,
                    progressLayout, imageView91, mCLSearchView, contentLayout, nestedScrollView,
                    noDataFound1, queryItemRecyclerView, rcvSearchList, searchView, toolbar,
                    vAnd15StatusBar, view13);
        }
        // For example, if the toolbar is missing, id still equals ResourceIds.toolbar.
        // getResourceName turns that id into its full package:type/entry name, which becomes the
        // exception message after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partially filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Fills the same fields from a shape built of ConstraintLayouts, ImageViews and TextViews. For
     * example, searchView here is a TextView, while inflate passes a SearchView.
     */
    public SearchFragmentBinding(ConstraintLayout layout, ConstraintLayout rootLayout,
        ConstraintLayout noResultLayout, ConstraintLayout contentLayout,
        ConstraintLayout appBarLayout, ConstraintLayout errorContainer, ImageView imageView,
        ImageView searchScrollView, ImageView nestedScrollView, ImageView queryItemList,
        ImageView searchList, TextView noDataText, TextView toolbar, TextView dividerView,
        TextView progressLayout, TextView searchView, View statusBarView) {
        this.rootLayout = rootLayout;
        this.noResultLayout = noResultLayout;
        this.contentLayout = contentLayout;
        this.appBarLayout = appBarLayout;
        this.errorContainer = errorContainer;
        this.imageView = imageView;
        this.searchScrollView = searchScrollView;
        this.nestedScrollView = nestedScrollView;
        this.queryItemList = queryItemList;
        this.searchList = searchList;
        this.noDataText = noDataText;
        this.toolbar = toolbar;
        this.dividerView = dividerView;
        this.progressLayout = progressLayout;
        this.searchView = searchView;
        this.statusBarView = statusBarView;
    }

    /**
     * A third shape, in which progressLayout is a ProgressBar, searchView is an ImageView, and
     * toolbar and dividerView are TextViews.
     */
    public SearchFragmentBinding(ConstraintLayout rootLayout, ProgressBar progressLayout,
        ImageView imageView, ImageView searchScrollView, ImageView nestedScrollView,
        ImageView queryItemList, ImageView searchList, ImageView searchView,
        ConstraintLayout noResultLayout, TextView noDataText, ConstraintLayout contentLayout,
        ConstraintLayout appBarLayout, ConstraintLayout errorContainer, TextView toolbar,
        TextView dividerView, View statusBarView) {
        this.rootLayout = rootLayout;
        this.progressLayout = progressLayout;
        this.imageView = imageView;
        this.searchScrollView = searchScrollView;
        this.nestedScrollView = nestedScrollView;
        this.queryItemList = queryItemList;
        this.searchList = searchList;
        this.searchView = searchView;
        this.noResultLayout = noResultLayout;
        this.noDataText = noDataText;
        this.contentLayout = contentLayout;
        this.appBarLayout = appBarLayout;
        this.errorContainer = errorContainer;
        this.toolbar = toolbar;
        this.dividerView = dividerView;
        this.statusBarView = statusBarView;
    }
}
