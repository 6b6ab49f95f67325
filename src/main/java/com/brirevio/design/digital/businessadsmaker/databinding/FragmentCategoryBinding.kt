/*
 * Binds the Images tab of home. bind requires eleven views and the included category list, and
 * binds that list through IncludeCategoryListBinding. The constructor then adds alias fields that
 * point at the same objects and looks up two more views from the root. All fields are @JvmField
 * and set once at construction.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout fragment_category (the Images tab of home): the tool tiles, search, settings,
 * custom size, "show all", the AI-logo card and the included category list (include7).
 */
class FragmentCategoryBinding private constructor(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val clTools: ConstraintLayout,
    @JvmField val clSearchView: ConstraintLayout,
    @JvmField val ivCustom: ImageView,
    @JvmField val ivSetting: ImageView,
    @JvmField val ivShowAll: ImageView,
    @JvmField val llBgCut: LinearLayout,
    @JvmField val llPaint: LinearLayout,
    @JvmField val llQrGen: LinearLayout,
    @JvmField val ailogoid: View,
    @JvmField val cardmainid: CardView,
    @JvmField val include7: IncludeCategoryListBinding,
) {
    /**
     * The root is stored as rootView, so callers read it through this method.
     */
    fun getRoot(): ConstraintLayout = rootView

    /** The included category list, as the home tab switch names it. */
    @JvmField val container: IncludeCategoryListBinding = include7

    /** The same list under the names the tab's observers and callbacks read. */
    @JvmField val payload: IncludeCategoryListBinding = include7
    /**
     * adViewB is the same object as include7, container and payload; changes made through any of
     * these names show in all of them.
     */
    @JvmField val adViewB: IncludeCategoryListBinding = include7
    /**
     * Read once at construction from the included list's root.
     */
    @JvmField val itemsLayout: View = include7.root

    /** The trending-days card (hidden until its data arrives) and the day list inside it. */
    @JvmField val viewFour: CardView = cardmainid
    /**
     * recyclerView and shimmerContainer are found with findViewById on rootView during
     * construction, after bind's required lookups have passed; the search covers the whole tree,
     * include7's views included.
     */
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.rvCalendar)

    /** The placeholder shown while the categories load once the device is online. */
    @JvmField val shimmerContainer: FrameLayout = rootView.findViewById(R.id.shimmerContainer)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentCategoryBinding {
            // Detached inflate; the view is added to parent only when attachToParent is true and
            // parent is non-null.
            val view = inflater.inflate(LayoutRes.fragment_category, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds an inflated fragment_category; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): FragmentCategoryBinding {
            // Each required id either resolves or throws a NullPointerException that names it; a
            // wrong class surfaces as ClassCastException at the constructor argument.
            fun <T : View> req(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast is evaluated first, then the lookups in order. include7 is fetched as
            // a View and handed to IncludeCategoryListBinding.bind, so that binding's own checks
            // also apply here.
            return FragmentCategoryBinding(
                view as ConstraintLayout,
                req(R.id.clTools),
                req(R.id.clSearchView),
                req(R.id.ivCustom),
                req(R.id.ivSetting),
                req(R.id.ivShowAll),
                req(R.id.llBgCut),
                req(R.id.llPaint),
                req(R.id.llQrGen),
                req(R.id.ailogoid),
                req(R.id.cardmainid),
                IncludeCategoryListBinding.bind(req(R.id.include7)),
            )
        }
    }
}
