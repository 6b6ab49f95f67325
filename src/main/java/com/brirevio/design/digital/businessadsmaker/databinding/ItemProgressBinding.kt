/*
 * Wraps the loading footer row. It has no child views to find, so binding cannot fail, and both
 * entry points just store the root.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources2.LayoutRes

/**
 * Views of layout item_progress: the loading footer row of the result grids. [cardView] is the row
 * view itself (the root), which the adapters hand to their holders.
 */
class ItemProgressBinding private constructor(val root: View) {
    val cardView: View get() = root

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemProgressBinding {
            // The parent lends layout params only; the view is attached on the next line, and only
            // when asked.
            val view = inflater.inflate(LayoutRes.item_progress, parent, false)
            if (attachToParent) parent?.addView(view)
            // This builds the binding directly instead of going through bind; the result is the
            // same.
            return ItemProgressBinding(view)
        }

        @JvmStatic
        fun bind(view: View): ItemProgressBinding = ItemProgressBinding(view)
    }
}
