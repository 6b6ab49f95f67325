/*
 * Binds the card picker screen using R ids directly. Its two RecyclerViews are also reachable
 * under alias getters. inflate has no default arguments, so callers always pass parent and
 * attachToParent. bind casts the root and then requires all seven children.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout fragment_card_item (CardItemFragment, the card picker): the category chips
 * (headerList, also read as categoryRecycler / listRecycler), the item grid (itemList, also
 * itemRecycler / gridRecycler) in its container, the native ad frame, the empty state and the
 * progress bar.
 */
class FragmentCardItemBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val headerList: RecyclerView,
    @JvmField val adContainer: FrameLayout,
    @JvmField val container: FrameLayout,
    @JvmField val itemList: RecyclerView,
    @JvmField val emptyImage: ImageView,
    @JvmField val emptyText: TextView,
    @JvmField val progressBar: ProgressBar,
) {
    /**
     * These aliases are getters over headerList, not separate views, so an adapter or layout
     * manager set through one is seen through the others.
     */
    val categoryRecycler: RecyclerView get() = headerList
    val listRecycler: RecyclerView get() = headerList
    /**
     * itemRecycler and gridRecycler likewise return itemList itself.
     */
    val itemRecycler: RecyclerView get() = itemList
    val gridRecycler: RecyclerView get() = itemList

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCardItemBinding {
            // Inflating detached and calling addView only on request keeps the returned view the
            // layout root, even when a parent is given.
            val view = inflater.inflate(R.layout.fragment_card_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentCardItemBinding {
            // The local helper throws NullPointerException with the resource name; a view of the
            // wrong class fails with ClassCastException instead.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast is the first argument and is evaluated first, so a wrong root type
            // throws ClassCastException even when every id is present.
            return FragmentCardItemBinding(
                view as ConstraintLayout,
                find(R.id.cardHeaderList), find(R.id.cardAdContainer), find(R.id.cardContainer), find(R.id.cardItemList),
                find(R.id.cardEmptyImage), find(R.id.cardEmptyText), find(R.id.cardProgressBar),
            )
        }
    }
}
