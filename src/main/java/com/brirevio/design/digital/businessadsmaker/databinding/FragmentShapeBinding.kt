/*
 * Holds the online shape picker's views, all passed in already found, and gives the shape observer
 * and the action handler role names for them. Every getter returns a constructor property
 * unchanged. gridRecyclerView and containerLayout are therefore one view, and a change made
 * through either name shows in both.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.brirevio.design.digital.businessadsmaker.widgets.AnimationGridRecyclerView

/**
 * Views of layout fragment_shape: the online shape picker.
 */
class FragmentShapeBinding(
    val root: ConstraintLayout,
    val btnPro: ImageButton,
    val constraintLayout: ConstraintLayout,
    val errorContainer: FrameLayout,
    val ibBack: ImageButton,
    val imageView9: ImageView,
    val ivPreAds: LottieAnimationView,
    val mOnlineShapeRecyclerView: AnimationGridRecyclerView,
    val noDataFound: TextView,
    val progressBar4: FrameLayout,
    val statusBarView: View,
    val viewShadow: View,
) {
    // Role names read by app/welbetix/frames/ShapeLiveDataObserver and ShapeActionHandler.
    /** The shape grid. */
    val gridRecyclerView: AnimationGridRecyclerView get() = mOnlineShapeRecyclerView
    /** The content shown once online data is observed (the grid). */
    val containerLayout: AnimationGridRecyclerView get() = mOnlineShapeRecyclerView
    /** The loading/status frame shown in place of the grid. */
    val statusLayout: FrameLayout get() = progressBar4
    /**
     * These are role names for imageView9 and noDataFound, the image and message of the status
     * state.
     */
    val statusImage: ImageView get() = imageView9
    val statusText: TextView get() = noDataFound
}
