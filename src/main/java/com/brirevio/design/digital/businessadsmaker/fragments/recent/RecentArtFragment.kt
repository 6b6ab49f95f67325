/*
 * Shows the saved recent artworks in a three-column staggered grid backed by GraphicAdapter and
 * fed by RecentArtViewModel's liveData. onCreate builds the view model, onCreateView inflates the
 * binding, and initViews sizes the toolbar, attaches the adapter and observer, and gives each
 * button a RecentArtClickListener with its own integer code. onResume can swap in a fresh instance
 * when the global AppUtils.shouldRefresh flag is set. It also re-enables the adapter and refreshes
 * the subscription button, as initViews does.
 */
package com.brirevio.design.digital.businessadsmaker.fragments.recent

import app.ui2.GraphicAdapter
import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.databinding.RecentArtFragmentBinding
import app.editor.callbacks.DialogAction
import app.editor.callbacks.DialogClickListener
import app.editor.callbacks.FunctionAdapter
import app.picker.click.RecentArtClickListener
import app.picker.click.RecentArtItemClickListener
import app.picker.click.RecentArtLoadOrDeleteCallback
import app.resources2.DimenRes
import app.resources2.StringIds
import app.utils.AppUtils
import viewmodel.ViewModelFactory

class RecentArtFragment : BaseFragment() {
    /**
     * Assigned in onCreateView and read by initViews and onResume.
     */
    lateinit var binding: RecentArtFragmentBinding
    /**
     * Dismissed in onPause whenever it is set.
     */
    var dialog: CustomDialog? = null
    /**
     * Created in onCreate, so it exists before initViews observes its liveData.
     */
    lateinit var viewModel: RecentArtViewModel
    /**
     * Null until initViews runs, which is why onResume checks it.
     */
    var adapter: GraphicAdapter? = null
    val items = ArrayList<Any>()




    override fun initViews(view: View) {
        // Listeners that return true consume every touch on the title icon and title text.
        binding.titleIcon.setOnTouchListener { v: View?, event: MotionEvent? -> true }
        binding.titleText.setOnTouchListener { v: View?, event: MotionEvent? -> true }
        // A null result counts as not subscribed. Subscribers see animationView, and everyone else
        // sees iconButton.
        if (isSubscribed() == true) {
            ViewUtils.hide(binding.iconButton)
            ViewUtils.show(binding.animationView)
        } else {
            ViewUtils.show(binding.iconButton)
            ViewUtils.hide(binding.animationView)
        }

        // Get the layout params of the ConstraintLayout
        try{
            // The toolbar height is the square44 dimension plus the status bar height, so the
            // toolbar reaches under the status bar. The cast throws ClassCastException for any
            // host other than VideoStoryActivity.
            var layoutParams: ViewGroup.LayoutParams = binding.toolbar.layoutParams
            layoutParams.height =
                (resources.getDimension(DimenRes.square44) + getStatusBarHeight(requireActivity() as VideoStoryActivity)).toInt()
            binding.toolbar.requestLayout()
        }catch (e:Exception){
            // Not hosted by VideoStoryActivity: the host is StoriesActivity
            var layoutParams: ViewGroup.LayoutParams = binding.toolbar.layoutParams
            // This cast throws in turn if the host is neither activity type.
            layoutParams.height =
                (resources.getDimension(DimenRes.square44) + getStatusBarHeight(requireActivity() as StoriesActivity)).toInt()
            binding.toolbar.requestLayout()
        }


        // Three columns stacked vertically. Item heights may differ per column.
        val manager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(manager)
        // The item spacing comes from the square8 dimension. Item clicks and load or delete events
        // go back to this fragment, and the callback here is built with code 1.
        adapter = GraphicAdapter(
            requireActivity(),
            resources.getDimension(DimenRes.square8).toInt(), RecentArtItemClickListener( this@RecentArtFragment),
            RecentArtLoadOrDeleteCallback( this@RecentArtFragment, 1)
        )
        binding.recyclerView.setAdapter(adapter)

        // The empty-state group starts hidden each time the views are set up.
        binding.emptyGroup.setVisibility(View.GONE)

        // Bound to the view lifecycle, so the observer detaches when the fragment's view is
        // destroyed. Updates reach a callback built with code 0, wrapped with 15.
        viewModel.liveData.observe(
            getViewLifecycleOwner(), FunctionAdapter(RecentArtLoadOrDeleteCallback( this@RecentArtFragment, 0), 15))
        // All four buttons share one listener class, told apart by codes 0 to 3.
        binding.backButton.setOnClickListener(RecentArtClickListener(this@RecentArtFragment, 0))
        binding.iconButton.setOnClickListener(RecentArtClickListener( this@RecentArtFragment,1))
        binding.animationView.setOnClickListener(RecentArtClickListener( this@RecentArtFragment,2))
        binding.actionButton.setOnClickListener(RecentArtClickListener( this@RecentArtFragment,3))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecentArtFragmentBinding.inflate(inflater,container)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider returns the same view model for this fragment's store, so a recreated view
        // keeps its data. The factory receives the fragment and 1.
        viewModel = ViewModelProvider(viewModelStore,
            ViewModelFactory(this, 1),defaultViewModelCreationExtras).get(
            RecentArtViewModel::class.java)
    }



    override fun onPause() {
        super.onPause()
        // Closes any open dialog so it does not stay attached while the fragment is paused.
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.logDebug("OnResuime Here","ALEXMORGANNNNN")
        // Runs only when the global flag is set and appContext is a StoriesActivity. The flag is
        // cleared first, so the new instance's own onResume does not replace itself again.
        if (AppUtils.shouldRefresh && appContext is StoriesActivity) {
            AppUtils.shouldRefresh = false

            (appContext as StoriesActivity).getMainLayout().setVisibility(View.VISIBLE)

            val childFragmentManager: FragmentManager =
                (appContext as StoriesActivity).getSupportFragmentManager()
            val ft: FragmentTransaction =
                childFragmentManager.beginTransaction()
            // Puts a new RecentArtFragment into the host's container to reload the list. This
            // runs only when appContext is a StoriesActivity.
            ft.replace(
                (appContext as StoriesActivity).getFragmentContainer().getId(),
                RecentArtFragment(), null
            )
            // commit is asynchronous, so the rest of this onResume still runs on the outgoing
            // instance.
            ft.commit()
        }

        if (adapter != null) {
            // Turned back on at every resume.
            adapter!!.isEnabled = true
        }
        // Repeats the initViews toggle, so a change in subscription shows up on return.
        if (isSubscribed() == true) {
            ViewUtils.hide(binding.iconButton)
            ViewUtils.show(binding.animationView)
        } else {
            ViewUtils.show(binding.iconButton)
            ViewUtils.hide(binding.animationView)
        }
    }

    /** The settings dialog for a permanently denied permission (see the companion's version). */
    fun showPermissionDialog() = showPermissionDialog(this)

    /** The status bar's height on the host activity (0 when the platform does not name one). */
    fun getStatusBarHeight(activity: Activity): Int {
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0. Otherwise the dimension is returned in pixels.
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
    }

    companion object {


        /**
         * Builds an alert with the permission texts. The positive button uses DialogClickListener
         * with the fragment and code 10, and the negative button uses DialogAction with 17.
         */
        fun showPermissionDialog(
            qrCodeActivity:  RecentArtFragment) {
            val builder = AlertDialog.Builder(qrCodeActivity.requireActivity())
            builder.setTitle(qrCodeActivity.getString(StringIds.permission_required))
            builder.setMessage(qrCodeActivity.getString(StringIds.permission_are_required_to_this_feature))
            builder.setPositiveButton(qrCodeActivity.getString(StringIds.oktv),
                DialogClickListener(qrCodeActivity, 10))
            builder.setNegativeButton(qrCodeActivity.getString(StringIds.cancel), DialogAction(17))
            // Showing a dialog on a finishing activity can throw a window error, so it is skipped
            // then.
            if (!qrCodeActivity.requireActivity().isFinishing()) {
                builder.create().show()
            }
        }
    }
}
