/*
 * Shows the user's saved creations by adding a CreationViewFragment for images into its frame
 * container. It also runs a circular reveal anchored on the host activity's bottom navigation,
 * confirms deletes, and asks for media or storage permissions on every resume. A native ad is
 * shown either from a cached ad or through NativeAdViewModel. Host views are reached by casting
 * the context to MainActivity, so the fragment works only inside that activity. The layout comes
 * from a lazily built CreationBinding, which getBinding, binding and onCreateView all share.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import app.ads2.NativeAdManager
import app.animation2.FragmentAnimationListener as RevealListener
import app.utils.AppUtils
import app.utils.LogUtils
import app.utils2.setOnClick
import app.creation.CreationClickHandler
import app.creation.CreationClickListener as CreationCloseHandler
import app.creation.CreationDeferredAction
import app.creation.CreationFileCleanup
import app.creation.CreationLazyFactory
import app.creation.CreationPermissionDialogListener
import app.creation.FragmentAnimatorListener as CreationRevealListener
import app.creation.CreationViewCallback
import app.creation.NativeAdCallback
import app.data.ReflectionHelper
import app.ui.editor.CreationBinding
import app.video.EditorListener as VideoPermissionListener
import app.utils2.dpToPx
import app.utils2.hideView
import app.utils2.makeVisible
import app.utils2.resetPadding
import app.utils2.setClickListener
import app.utils2.setEnabledState
import app.utils2.showView
import app.callbacks3.DismissListener
import app.callbacks3.PagerPageListener
import local.LocalAdSource
import paint.brush.ui.ObserverAdapter
import remote.RemoteAdSource
import app.core.TaggedDispatcher
import app.config.AppConfig
import app.billing.CallbackDispatcher as ViewFragmentCallback
import kotlin.jvm.internal.Ref
import viewmodel.NativeAdViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Most handlers take this fragment plus an integer kind, so several behaviours can share one
 * handler class; the kind chooses which one runs.
 */
class CreationFragment : BaseFragment() {
    var imageItems: ArrayList<Any>? = null
    var onCancelCallback: CreationViewCallback? = null
    var closeButton: ImageView? = null
    /**
     * Checked in onResume: while it is true, permissions are not requested again. It is set just
     * before the "permission required" dialog is shown.
     */
    @JvmField var permissionDialogShown = false
    /**
     * Built by showDeleteDialog with cancelling turned off; nothing in this class shows it.
     */
    var progressDialog: ProgressDialog? = null
    val selectedItems = ArrayList<Any>()

    /**
     * With expand true, the circle shrinks from finalRadius to 0; with false, it grows from 0 to
     * finalRadius. Both centre on a point 20dp left of the bottom navigation's right edge, on its
     * top edge. Example: a navigation bar measuring 1080 by 168 gives a maximum of 1080 and a
     * radius of 1188.0.
     */
    fun animateReveal(expand: Boolean) {
        if (!isAdded) return

        val rootView = (requireContext() as MainActivity).binding.revealView
        val target = (requireContext() as MainActivity).binding.bottomNavigation

        val closeButtonLocation = Rect()

        closeButton?.getGlobalVisibleRect(closeButtonLocation)

        val revealCenterX = closeButtonLocation.centerX()
        val revealCenterY = closeButtonLocation.centerY()

        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

        var statusBarHeight = 0
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }

        // The radius is 1.1 times the larger measured side of the navigation bar, so the circle
        // reaches past the bar's far corners from that centre.
        val maxDimension = max(target.measuredWidth, target.measuredHeight)
        val finalRadius = maxDimension * 1.1

        val animator: Animator
        if (expand) {
            val cx = target.right - dpToPx(20f, requireContext()).toInt()
            val cy = target.top
            Log.d(className, "enterReveal: 12121 $cx $cy")
            animator = ViewAnimationUtils.createCircularReveal(rootView, cx, cy, finalRadius.toFloat(), 0f)
            animator.duration = 500L
            // The reveal view is wrapped in a Ref.ObjectRef so the listener gets it as a holder
            // object.
            animator.addListener(RevealListener(this, Ref.ObjectRef<View>().apply { element = rootView }, 2))
        } else {
            // The view is made visible first, so the growing circle starts from nothing on a
            // visible view.
            rootView.visibility = View.VISIBLE
            val cx = target.right - dpToPx(20f, requireContext()).toInt()
            val cy = target.top
            Log.d(className, "enterReveal: 33333 $cx $cy")
            animator = ViewAnimationUtils.createCircularReveal(rootView, cx, cy, 0f, finalRadius.toFloat())
            animator.duration = 500L

            // The deferred action runs 400ms after posting, which is before the 500ms animation
            // ends.
            Handler(Looper.getMainLooper()).postDelayed(CreationDeferredAction(this, 0), 400)
            animator.addListener(CreationRevealListener(this, 1))
        }
        animator.start()
    }

    /**
     * The confirmation result goes to VideoPermissionListener(this). The "delete_dialog" tag is
     * the one onPause uses to find and dismiss this dialog.
     */
    fun showDeleteDialog() {
        progressDialog = ProgressDialog(appContext, R.style.AppCompatAlertDialogStyle)
        progressDialog!!.setMessage(getString(R.string.deletedot))
        if (progressDialog != null) {
            progressDialog!!.setCancelable(false)
        }

        val deleteCallback = VideoPermissionListener(this)
        val customDialog = CustomDialog(
            getString(R.string.delete),
            getString(R.string.are_you_sure_want_to_delete),
            getString(R.string.delete),
            getString(R.string.cancel),
            R.drawable.ic_delete_dialog,
            deleteCallback
        )
        customDialog.show(childFragmentManager, "delete_dialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 30003 with RESULT_OK starts file cleanup on the IO dispatcher; a result
        // of RESULT_CANCELED only notifies onCancelCallback.
        if (requestCode == activityRequestCode && resultCode == Activity.RESULT_OK) {
            // The cleanup runs in lifecycleScope, so it is cancelled if the fragment is destroyed
            // before it finishes.
            lifecycleScope.launch(Dispatchers.IO) {

                val task = CreationFileCleanup(this@CreationFragment)
                task.invoke(this)
            }
        } else if (requestCode == activityRequestCode && resultCode == Activity.RESULT_CANCELED) {
            onCancelCallback?.invoke()
        }
    }

    /**
     * The first call builds the binding through CreationLazyFactory(this, 1); later calls return
     * that same instance.
     */
    fun getBinding(): CreationBinding = viewModelBinding

    /** The same binding, for the Kotlin handlers that read it as a property. */
    @get:JvmName("bindingValue")
    val binding: CreationBinding
        get() = viewModelBinding

    /** Paths of the selected creations whose direct delete failed (deleted through the system request). */
    val bindings = ArrayList<String>()

    val logTag: String
        get() = TAG

    /** The selection-mode callback given to the creations list (CallbackDispatcher kind 3). */
    val pageListener: (Any?, Any?) -> Any?
        get() = viewFragmentCallback

    /** Asks to confirm deleting the selected creations. */
    fun requestDeleteImages() = showDeleteDialog()

    /**
     * The view model is scoped to this fragment, so it survives configuration changes along with
     * the fragment.
     */
    private val viewModel: NativeAdViewModel by viewModels()
    private val adProvider: RemoteAdSource by lazy { RemoteAdSource() }
    private val contentProvider: LocalAdSource by lazy { LocalAdSource(requireContext()) }
    private val viewModelBinding: CreationBinding by lazy { CreationLazyFactory(this, 1).invoke() as CreationBinding }
    /**
     * This callback is given to the child CreationViewFragment in initViews.
     */
    val viewFragmentCallback = ViewFragmentCallback(this, 3)

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A cached native ad is reused without touching the view model, and the ad container's
        // visibility is then left as the layout sets it.
        if (ReflectionHelper.cachedNativeAd != null) {
            val binding = getBinding()

            binding.nativeAdView.setNativeAd(ReflectionHelper.cachedNativeAd!!)
        } else {

            val binding = getBinding()
            val constantFactory = TaggedDispatcher(adProvider, contentProvider)

            viewModel.initialize(constantFactory, requireContext())
            // The ad load starts before the visibility check, so it happens even when the ad
            // container is then hidden.
            viewModel.loadAd("VIEWACTIVITY", NativeAdManager.adUnitId9)


            // The container is shown only when ads are not skipped and both the general and the
            // native ad switches are on.
            if (!AppConfig.isSkipAds && AppUtils.adsEnabled && AppUtils.nativeAdEnabled) {
                showView(binding.adContainer)
                // The observers use the fragment's view lifecycle as owner, so they are removed
                // when this fragment's view is destroyed.
                viewModel.nativeAdData.observe(
                    viewLifecycleOwner,
                    ObserverAdapter(NativeAdCallback(binding, 0), 21)
                )

                // Load-state changes reach the same binding through NativeAdCallback kind 1; ad
                // data uses kind 0.
                viewModel.adLoadState.observe(viewLifecycleOwner, ObserverAdapter(NativeAdCallback(binding, 1), 21))
            } else {
                hideView(binding.adContainer)
            }


        }
        // The binding is lazy, so this returns the same root that the ad branches above
        // configured.
        val view = getBinding().root
        return view
    }
    /**
     * The delete dialog is closed on every pause, so it does not stay open while the fragment is
     * in the background.
     */
    override fun onPause() {
        super.onPause()

        if (childFragmentManager.findFragmentByTag("delete_dialog") != null) {
            val h_ = childFragmentManager.findFragmentByTag("delete_dialog")
            h_ as CustomDialog
            h_.dismiss()
        }

    }

    /**
     * This value is compared with the request code in onActivityResult.
     */
    val activityRequestCode: Int = 30003
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        // Child fragments get every permission result first, whatever its request code; after
        // that, only code 1002 is handled here.
        for (fragment in childFragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        if (requestCode == 1002) {
            // The result counts as denied when the array is empty or either of its first two
            // entries is not granted. Those entries follow the order of the request made in
            // onResume.
            if (grantResults.isEmpty() || !(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                val whichPermission: String =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                    else Manifest.permission.READ_EXTERNAL_STORAGE
                // The explanation dialog appears only when the system would not show its own
                // rationale, as after a permanent denial.
                if (!shouldShowRequestPermissionRationale(whichPermission)) {
                    Log.d(className, "onRequestPermissionsResult: ")
                    val permissionDialog = MaterialAlertDialogBuilder(appContext)
                    permissionDialog.setMessage(getString(R.string.storage_permission_required_to_load_image_from_external_storage))
                    permissionDialog.setNegativeButton(
                        getString(R.string.cancel),
                        CreationPermissionDialogListener(this, 0)
                    )
                    permissionDialog.setPositiveButton(
                        getString(R.string.ok),
                        CreationPermissionDialogListener(this, 1)
                    )
                    permissionDialog.setOnDismissListener(DismissListener(this, 1))
                    // The flag is set before the dialog shows, so a resume while it is open does
                    // not trigger a new request.
                    permissionDialogShown = true
                    permissionDialog.show()
                }
            } else {
                appContext.getSharedPreferences("data", Context.MODE_PRIVATE)
            }
        } else {
            // Other request codes go on to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    override fun onResume() {


        super.onResume()
        // From API 33 the check is READ_MEDIA_IMAGES; below that, missing read or write external
        // storage permission counts as not granted.
        val isNotGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.READ_MEDIA_IMAGES
            ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.READ_MEDIA_IMAGES
            ) != PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        }

        // A request is made only when access is missing and the explanation dialog has not been
        // shown. First, "ActivityOpen" is stored as false in "MySetting" with a synchronous
        // commit, and any exception from that is ignored.
        if (isNotGranted && !permissionDialogShown) {
            try {
                val settings =
                    requireActivity().getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                val editor = settings.edit()
                editor.putBoolean("ActivityOpen", false)
                editor.commit()
            } catch (e: Exception) {
            }
            // On API 33 and up, audio, video and images are requested in that order, so
            // grantResults[0] and [1] refer to audio and video.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ),
                    1002
                )
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 1002
                )
            }
        }
        try {
            // The close button is turned back on at every resume, in case a handler disabled it
            // earlier.
            if (this.closeButton != null) {
                this.closeButton!!.isEnabled = true
            }
        } catch (e2: Exception) {
        }
        // Comparing with true treats a null result like false. Only subscribers see the image and
        // video buttons, and for them the native ad view is hidden.
        if (isSubscribed() == true) {
            makeVisible((requireActivity() as MainActivity).binding.imageButton)
            makeVisible((requireActivity() as MainActivity).binding.videoButton)
            hideView(getBinding().nativeAdView)
        }
    }

    override fun initViews(view: View) {
        Log.d(className, "onCreate: 3")
        val gson: Gson = LogUtils.gson
        Log.d("J--", " 14")
        resetPadding(getBinding().emptyView)
        // The pager view gets both a setOnClick handler and a setClickListener handler.
        setOnClick(getBinding().backButton, CreationLazyFactory(this, 2))
        setOnClick(getBinding().pagerView, CreationLazyFactory(this, 3))
        setClickListener(
            this.getBinding().actionButton,
            CreationClickHandler(this, 0)
        )
        setClickListener(
            this.getBinding().emptyView,
            CreationClickHandler(this, 1)
        )
        setClickListener(
            this.getBinding().pagerView,
            CreationClickHandler(this, 2)
        )
        setClickListener(
            this.getBinding().deleteButton,
            CreationClickHandler(this, 3)
        )
        // Page changes are reported to PagerPageListener kind 3.
        getBinding().viewPager.addOnPageChangeListener(PagerPageListener(this, 3))
        // If a close button was already found, only its handler is replaced, with kind 1.
        // Otherwise it is taken from the activity's closeView, enabled, tagged "close" and given
        // handler kind 0.
        if ((this.closeButton != null)) {
            this.closeButton!!.setOnClickListener(CreationCloseHandler(this, 1))
        } else {
            this.closeButton = (getContext() as MainActivity?)!!.binding.closeView
            val imgClose3 = this.closeButton

            imgClose3?.let { setEnabledState(it, true) }
            imgClose3?.tag = "close"
            imgClose3?.setOnClickListener(CreationCloseHandler(this, 0))
        }
        val fragmentManager: FragmentManager = getChildFragmentManager()
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()

        // The child list gets the "type" argument "image" and the same selection callback that
        // pageListener exposes. The transaction is committed asynchronously.
        fragmentTransaction.add(R.id.frameContainer,
            CreationViewFragment().apply {
                val bundle = Bundle()
                bundle.putString("type", "image")
                this.arguments = bundle
                callback = viewFragmentCallback
            },
            null)
        fragmentTransaction.commit()
    }

}
