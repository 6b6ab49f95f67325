/*
 * Holds the custom-size panel's views, passed in already found. The two getters let the size
 * filter reach the empty-result image and text without knowing their layout ids.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of layout fragment_size (SizeFragment, the custom-size panel of home): the search bar with
 * its field and close button, the grid of sizes and the "nothing found" views, which the size
 * filter reads as iconImage / titleText.
 */
class FragmentSizeBinding(
    val root: ConstraintLayout,
    val clSearchView: ConstraintLayout,
    val imageView10: ImageView,
    val imageView9: ImageView,
    val noDataFound: TextView,
    val recyclerViewSize: RecyclerView,
    val textView19: EditText,
    val topView: View,
    val view13: View,
) {
    /**
     * These return the same objects as imageView9 and noDataFound; no lookup happens when they are
     * read.
     */
    val iconImage: ImageView get() = imageView9
    val titleText: TextView get() = noDataFound
}
