/*
 * Builds the home screen by finding its required child views and wrapping them in a binding, then
 * wires navigation and state once the view exists. The nested container's NavHostFragment supplies
 * a child NavController whose destination changes go to HomeNavListener, while five views get
 * NavClickListeners with indices 0 to 4. A fragment-scoped view model emits the selected tab,
 * which highlightTab paints. The activity-scoped view model's result is passed to a
 * ContinuationDispatcher. onCreateView must set binding before onViewCreated runs, since every
 * later step reads it.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentHomeBinding
import app.qr.QrViewModel as HomeViewModel
import app.async.ContinuationDispatcher
import app.qr.HomeNavListener
import app.qr.NavClickListener
import app.resources2.ColorRes
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import androidx.lifecycle.ViewModelLazy
import views.ViewFinder

class HomeFragment : Fragment() {
    lateinit var binding: FragmentHomeBinding

    /**
     * Uses this fragment's own store with the activity's factory, so it is a separate instance
     * from qrViewModelLazy even though both have the same class.
     */
    private val homeModel: ViewModelLazy<HomeViewModel> = ViewModelLazy(
        HomeViewModel::class,
        { viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras })

    /**
     * The activity's QR view model, shared with the input screens: content they report (status 1)
     * opens the generate screen.
     */
    val qrViewModelLazy: ViewModelLazy<HomeViewModel> = ViewModelLazy(
        HomeViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras })
    /**
     * Set in onViewCreated from the nested home container; accessing it before then throws.
     */
    lateinit var childNavController: NavController
    /**
     * The controller that hosts this fragment itself, separate from childNavController.
     */
    lateinit var navController: NavController
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the layout parameters come only from the layout file.
        val view = layoutInflater.inflate(LayoutRes.fragment_home, null, false)
        // Looks up a required child view and fails when it is missing from the layout
        fun <T : View> requireChild(id: Int): T = ViewFinder.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Looked up only so that a layout missing this view fails here; the view itself is not
        // kept.
        requireChild<ConstraintLayout>(ResourceIds.bottomNavigationBar)
        val btnAddContact = requireChild<ConstraintLayout>(ResourceIds.btnAddContact)
        val btnAddEmail = requireChild<ConstraintLayout>(ResourceIds.btnAddEmail)
        val btnAddMessenger = requireChild<ConstraintLayout>(ResourceIds.btnAddMessenger)
        val btnAddText = requireChild<ConstraintLayout>(ResourceIds.btnAddText)
        val btnAddWebsite = requireChild<ConstraintLayout>(ResourceIds.btnAddWebsite)
        requireChild<FragmentContainerView>(ResourceIds.homeFragmentContainer)
        requireChild<ViewPager2>(ResourceIds.homeViewPager)
        val ivAddContact = requireChild<ImageView>(ResourceIds.ivAddContact)
        val ivAddEmail = requireChild<ImageView>(ResourceIds.ivAddEmail)
        val ivAddMessage = requireChild<ImageView>(ResourceIds.ivAddMessage)
        val ivAddText = requireChild<ImageView>(ResourceIds.ivAddText)
        val ivAddWebsite = requireChild<ImageView>(ResourceIds.ivAddWebsite)
        val tvAddContact = requireChild<TextView>(ResourceIds.tvAddContact)
        val tvAddEmail = requireChild<TextView>(ResourceIds.tvAddEmail)
        val tvAddMessage = requireChild<TextView>(ResourceIds.tvAddMessage)
        val tvAddText = requireChild<TextView>(ResourceIds.tvAddText)
        val tvAddWebsite = requireChild<TextView>(ResourceIds.tvAddWebsite)
        requireChild<Guideline>(ResourceIds.verticalEnd)
        requireChild<Guideline>(ResourceIds.verticalStart)
        val viewShadowBottom = requireChild<View>(ResourceIds.viewShadowBottom)
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = FragmentHomeBinding(
            view as ConstraintLayout,
            btnAddContact,
            btnAddEmail,
            btnAddMessenger,
            btnAddText,
            btnAddWebsite,
            ivAddContact,
            ivAddEmail,
            ivAddMessage,
            ivAddText,
            ivAddWebsite,
            tvAddContact,
            tvAddEmail,
            tvAddMessage,
            tvAddText,
            tvAddWebsite,
            viewShadowBottom
        )
        return view
    }

    /**
     * Paints one tab as selected: for a pair such as (ivAddText, tvAddText), the icon gets a
     * selected_red tint and the label turns selected_red and bold. The first element must be an
     * ImageView, or the cast below throws.
     */
    fun highlightTab(
        tabPair: Pair<View, TextView>
    ) {

        // Resets these views to black, and the text views further down to black with a normal
        // typeface, before the new highlight is applied. This order matters because the later
        // calls override the reset for the pair passed in.
        binding.listView.setColorFilter(Color.BLACK)
        binding.searchIcon.setColorFilter(Color.BLACK)
        binding.listHeader.setColorFilter(Color.BLACK)
        binding.recyclerView.setColorFilter(Color.BLACK)
        binding.statusBarView.setColorFilter(Color.BLACK)
        binding.footerView.apply {
            setTextColor(Color.BLACK)
            setTypeface(null, Typeface.NORMAL)
        }
        binding.titleText.apply {
            setTextColor(Color.BLACK)
            setTypeface(null, Typeface.NORMAL)
        }
        binding.noDataView.apply {
            setTextColor(Color.BLACK)
            setTypeface(null, Typeface.NORMAL)
        }
        binding.bottomDivider.apply {
            setTextColor(Color.BLACK)
            setTypeface(null, Typeface.NORMAL)
        }
        binding.toolbarView.apply {
            setTextColor(Color.BLACK)
            setTypeface(null, Typeface.NORMAL)
        }

        // resources.getColor(int) resolves the colour without a theme.
        tabPair.run {
            (this.first as ImageView).setColorFilter(resources.getColor(ColorRes.selected_red))
            (this.second).apply {
                setTextColor(resources.getColor(ColorRes.selected_red))
                setTypeface(null, Typeface.BOLD)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nested container must hold a NavHostFragment; otherwise this cast throws.
        val navHostFragment =
            childFragmentManager.findFragmentById(ResourceIds.homeFragmentContainer) as NavHostFragment
        childNavController = navHostFragment.navController
        navController = view.findNavController()
        // Receives destination changes inside the nested container, not in the outer graph.
        childNavController.addOnDestinationChangedListener(HomeNavListener(this))


        // Each index tells the shared NavClickListener which of the five views was clicked.
        binding.appBarLayout.setOnClickListener(NavClickListener(this, 0))
        binding.rootLayout.setOnClickListener(NavClickListener(this, 1))
        binding.appLayout.setOnClickListener(NavClickListener(this, 2))
        binding.nestedScroll.setOnClickListener(NavClickListener(this, 3))
        binding.contentLayout.setOnClickListener(NavClickListener(this, 4))

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume on a
        // new view.
        homeModel.value.selectedTab.observe(viewLifecycleOwner, ::highlightTab)
        // Created once for each view, then called for every value that result emits.
        val resultHandler = ContinuationDispatcher(28, this)
        qrViewModelLazy.value.result.observe(viewLifecycleOwner) { resultHandler(it) }
    }


}
