/*
 * Pairs a tag row's view with the TagAdapter that created it.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView

import androidx.constraintlayout.widget.ConstraintLayout

class TagViewHolder(
    val adapter: TagAdapter,
    view: ConstraintLayout
) : RecyclerView.ViewHolder(view)
