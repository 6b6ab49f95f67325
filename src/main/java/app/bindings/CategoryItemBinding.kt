/*
 * Inflates the category chip layout without attaching it and finds the name view, giving callers
 * typed access to both.
 */
package app.bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import views.ViewFinder

/**
 * Views of one chip of the logo category and sub-category lists (rv_cat_item_layout): the root
 * and the category name.
 */
class CategoryItemBinding(@JvmField val root: View, @JvmField val description: TextView) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CategoryItemBinding {
            val view = inflater.inflate(LayoutRes.rv_cat_item_layout, parent, false)
            // A layout lacking tvCategoryName fails fast here, with the resource name in the
            // message, instead of failing later at first use.
            val description = ViewFinder.findChildViewById<TextView>(view, ResourceIds.tvCategoryName)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.tvCategoryName))
            return CategoryItemBinding(view, description)
        }
    }
}
