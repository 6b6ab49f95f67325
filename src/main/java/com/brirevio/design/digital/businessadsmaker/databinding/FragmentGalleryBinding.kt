package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of layout fragment_gallery: the gallery picker with its album and image lists.
 */
class FragmentGalleryBinding(
    val root: ConstraintLayout,
    val imageView9: ImageView,
    val noDataFound: TextView,
    val progressBar: ProgressBar,
    val rvAlbum: RecyclerView,
    val rvImage: RecyclerView,
)
