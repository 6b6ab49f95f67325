/*
 * Holds the trending tab's views, passed in already found, and gives the trending handlers role
 * names for several of them. Most getters return a constructor property unchanged. txtBgCut
 * instead searches rootLayout's tree each time it is read, so it returns whatever view with that
 * id is present at that moment.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout fragment_trending (TrendingFragment), in the order and under the names of the
 * untyped holder app.ui.editor.ImageEditorProviders that the fragment used to fill: the trending
 * grid (recyclerView), the hashtag list (recyclerViewSecond), the tool tiles (layoutOne..Three),
 * the header (layoutFour) and its buttons, the scroll view, the empty text and the progress bar.
 */
class FragmentTrendingBinding(
    val rootLayout: ConstraintLayout,
    val recyclerView: RecyclerView,
    val backImage: ImageView,
    val contentLayout: ConstraintLayout,
    val frameContainer: FrameLayout,
    val galleryImage: ImageView,
    val frameAds: FrameLayout,
    val searchImage: ImageView,
    val preAdsImage: ImageView,
    val closeImage: ImageView,
    val layoutOne: ConstraintLayout,
    val layoutTwo: ConstraintLayout,
    val layoutThree: ConstraintLayout,
    val layoutFour: ConstraintLayout,
    val scrollView: NestedScrollView,
    val titleText: TextView,
    val progressBar: ProgressBar,
    val recyclerViewSecond: RecyclerView,
    val textViewTwo: TextView,
    val textViewThree: TextView,
    val dividerView: View,
) {
    /**
     * root is rootLayout under the name the other bindings use.
     */
    val root: ConstraintLayout get() = rootLayout

    // The same views under the names the trending handlers read them by.
    /** The error frame (shown with the error view while offline). */
    val adsContainer: FrameLayout get() = frameContainer
    /** The scrolling content, hidden while the error view shows. */
    val loadingContainer: NestedScrollView get() = scrollView
    /**
     * headerLayout is contentLayout, fabButton is galleryImage and imageView is searchImage; each
     * pairs a handler's role name with the stored view.
     */
    val headerLayout: ConstraintLayout get() = contentLayout
    val fabButton: ImageView get() = galleryImage
    val imageView: ImageView get() = searchImage
    /**
     * This view is looked up by R.id.txtBgCut on every read instead of being stored, so callers
     * that read it often repeat the tree search each time.
     */
    val txtBgCut: TextView get() = rootLayout.findViewById(R.id.txtBgCut)
}
