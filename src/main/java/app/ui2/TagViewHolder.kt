package app.ui2

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Keeps its adapter so binding can reach the adapter's shared views and selection.
 */
class TagViewHolder(
    val adapter: TagAdapter,
    view: ConstraintLayout
) : X0.t0_2(view)
