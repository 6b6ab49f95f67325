/*
 * Shows the auto-crop cut-outs in a grid. onCreate puts a RecentArtViewModel for "AutoCrop" into
 * this fragment's own store. initViews sets up the grid and the buttons and observes the model's
 * liveData, whose list reaches RecentAutoCropCallback mode 0. The public accessors give the
 * callback and listener classes, which all receive this fragment, access to the binding, the
 * items, the adapter and the delete dialog. The premium views are refreshed in initViews and on
 * every resume.
 */
package com.brirevio.design.digital.businessadsmaker.fragments.recent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.callbacks4.FolderSelectionListener
import app.editor.callbacks.FunctionAdapter
import app.picker.click.RecentAutoCropCallback
import app.picker.click.RecentCropClickListener
import app.resources2.DimenRes
import app.ui2.GraphicAdapter
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.databinding.RecentArtFragmentBinding
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog

/**
 * Lists the recent cut-outs (the recent images saved by the auto-crop tool, type "AutoCrop") in a
 * three-column staggered grid, on the layout of the recent-art screen. Tile 0 is the placeholder
 * that opens the image picker (FolderSelectionListener kind 11); a long press asks to delete a
 * cut-out (RecentAutoCropCallback mode 1).
 */
class RecentAutoCropFragment : BaseFragment() {

    private lateinit var viewBinding: RecentArtFragmentBinding
    private lateinit var viewModel: RecentArtViewModel
    private var graphicAdapter: GraphicAdapter? = null
    private var deleteDialog: CustomDialog? = null
    /**
     * Typed Any because the placeholder tile shares the list with the cut-outs.
     */
    private val recentItems = ArrayList<Any>()

    fun getBinding(): RecentArtFragmentBinding = viewBinding

    /** The loaded cut-outs, with the picker placeholder at index 0 once loaded. */
    fun getItems(): ArrayList<Any> = recentItems

    fun getAdapter(): GraphicAdapter? = graphicAdapter

    fun getDialog(): CustomDialog? = deleteDialog

    fun setDialog(dialog: CustomDialog?) {
        deleteDialog = dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with this fragment's store, so the model and its load survive view recreation.
        val context = requireContext()
        // If a model is already in the store, it is returned and the initializer, with its
        // context, is not used.
        viewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory { initializer { RecentArtViewModel(context, "AutoCrop") } }
        ).get(RecentArtViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = RecentArtFragmentBinding.inflate(inflater, container)
        return viewBinding.root
    }

    override fun initViews(view: View) {
        // A subscriber sees the animation view; everyone else sees the icon button.
        updatePremiumViews()
        // Three vertical staggered columns.
        viewBinding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        graphicAdapter = GraphicAdapter(
            requireActivity(),
            resources.getDimension(DimenRes.square8).toInt(),
            FolderSelectionListener(this, 11),
            RecentAutoCropCallback(this, 1).let { onLongClick -> { item: Any? -> onLongClick(item); Unit } }
        )
        viewBinding.recyclerView.adapter = graphicAdapter
        viewBinding.emptyGroup.visibility = View.GONE
        // Kinds above 15 of FunctionAdapter hand the loaded list to RecentAutoCropCallback.
        viewModel.liveData.observe(viewLifecycleOwner, FunctionAdapter(RecentAutoCropCallback(this, 0), 16))
        viewBinding.backButton.setOnClickListener(RecentCropClickListener(this, 0))
        viewBinding.iconButton.setOnClickListener(RecentCropClickListener(this, 1))
        viewBinding.actionButton.setOnClickListener(RecentCropClickListener(this, 2))
    }

    override fun onPause() {
        super.onPause()
        // Dismissed on pause so the dialog does not outlive the visible screen.
        deleteDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on resume, so a subscription bought on another screen shows as soon as the
        // user returns.
        updatePremiumViews()
    }

    private fun updatePremiumViews() {
        // A null flag counts as not subscribed.
        if (isSubscribed() == true) {
            ViewUtils.hide(viewBinding.iconButton)
            ViewUtils.show(viewBinding.animationView)
        } else {
            ViewUtils.show(viewBinding.iconButton)
            ViewUtils.hide(viewBinding.animationView)
        }
    }
}
