package app.scroll

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of the video category layout: its root and the category list.
 */
class VideoCatagoryFragmentBinding(
    val root: ConstraintLayout,
    val recyclerView: RecyclerView
)
