/*
 * Shows the host StoreActivity's category names as tags in a flexbox list, under an app bar sized
 * to sit below a transparent status bar. onViewCreated does all the work: it copies the names,
 * builds the TagAdapter and sets up the layout manager. It then switches the window to an
 * edge-to-edge light status bar and resizes the app bar. The fragment must be hosted by
 * StoreActivity, since onAttach and onViewCreated both cast the context to it.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import app.ui.editor.SearchFragmentBinding
import app.ui2.TagAdapter
import app.callbacks2.ActivityCallbacks
import app.resources2.DimenRes

class GraphicBGSearchFragment : BaseFragment() {
    private lateinit var binding: SearchFragmentBinding
    private var categoryAdapter: TagAdapter? = null
    private val categoryNames = ArrayList<Any>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchFragmentBinding.inflate(inflater, container)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mutableList = ArrayList<String>()
        // Throws ClassCastException outside StoreActivity; only the catName of each category is
        // kept.
        for (model in (context as StoreActivity).categoryList) {
            mutableList.add(model.catName)
        }
        // categoryNames is cleared and refilled on each onViewCreated on the same
        // instance.
        categoryNames.clear()
        categoryNames.addAll(mutableList)

        val tagAdapter = TagAdapter(ActivityCallbacks(this)).also { categoryAdapter = it }
        val adapterList = ArrayList<Any>()
        adapterList.addAll(categoryNames)
        // The cast to String holds because categoryNames receives only the names collected above.
        tagAdapter.submitList(adapterList.map { it as String })
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = 0
        // switch the manager to mode 3 and relayout only when it changes
        if (layoutManager.justifyContent != 3) {
            layoutManager.justifyContent = 3
            layoutManager.requestLayout()
        }
        (binding.queryItemList as RecyclerView).layoutManager = layoutManager
        (binding.queryItemList as RecyclerView).adapter = categoryAdapter
        try {
            // These flags lay content out behind the status bar and request dark status and
            // navigation icons. Clearing FLAG_TRANSLUCENT_STATUS lets the transparent
            // statusBarColor apply. Any exception is swallowed, so the styling never stops the
            // rest of the setup.
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            val window = requireActivity().window
            val attributes = window.attributes
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = attributes
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
        }

        (binding.appBarLayout as AppBarLayout).layoutParams.run {
            // The height is square44 plus the system status bar height, truncated to whole pixels.
            // getIdentifier returns 0 when that dimen is absent, which adds nothing. For example,
            // 132.0 px plus 63 px gives 195.
            height = (resources.getDimension(DimenRes.square44) + run {
                resources.getIdentifier("status_bar_height", "dimen", "android").run {
                    if (this > 0) resources.getDimensionPixelSize(this) else 0
                }
            }).toInt()
        }
        (binding.appBarLayout as AppBarLayout).requestLayout()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws at attach time if the host is not StoreActivity; the result itself is
        // not used.
        val storeActivity = context as StoreActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun initViews(mainView: View) {
    }
}
