/*
 * Main option bar of the editor, hosted by either a StoriesActivity or a VideoStoryActivity.
 * Button views reach onClick, which compares the view against the binding's buttons. Media buttons
 * request permissions first: the Android 13 media permissions through ActivityBinding, or
 * WRITE_EXTERNAL_STORAGE through Dexter on older versions. Other buttons open a panel in the
 * host's frame, launch an activity, or navigate to the animation screen. The lifecycle sets up
 * state in this order: onAttach stores hostContext and registers callbacks with the host, onCreate
 * builds the view model, onCreateView inflates the binding, and onViewCreated takes the sticker
 * view and observes host state.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ui.editor.OptionListBinding
import callback.AlignmentCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentAutoCropFragment
import com.brirevio.design.digital.businessadsmaker.qrGenerator.QrCodeActivity
import com.karumi.dexter.Dexter
import com.valrero.vision.stickerview.OnStickerOperations
import com.valrero.vision.stickerview.StickerView
import device.DeviceArch
import app.core.TaggedDispatcher
import app.fonts.MainEditOption
import app.editor.callbacks.DialogAction
import app.editor.callbacks.DialogClickListener
import app.editor.callbacks.EditOptionPermissionListener
import app.editor.callbacks.MainEditOptionObserver
import app.editor.callbacks.OptionButtonsVisibility
import app.permissions.ActivityBinding
import requests.PermissionRequestCallback
import app.common.SourceHolder
import app.callbacks3.AppGlobals
import app.sticker2.StickerItemView
import app.tasks.DispatchTask
import app.utils.AppUtils
import app.async.BackgroundsViewModel
import app.utils2.ViewUtils

/**
 * Most branches cast hostContext to StoriesActivity or VideoStoryActivity, so this fragment
 * expects to be attached to one of those two hosts.
 */
class MainEditOptionFragment : Fragment(), AlignmentCallback {

    /**
     * Assigned in onAttach and not cleared in this class. The click branches reach the host
     * through it, so it is null only before attachment.
     */
    var hostContext: Context? = null
    /**
     * Assigned in onCreateView. onStart, onResume and onClick read it directly, so calling them
     * before the view exists throws.
     */
    lateinit var mBinding: OptionListBinding
    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent share one
     * instance. requireParentFragment throws if this fragment is not nested.
     */
    val backgroundsViewModel: BackgroundsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /** The shared backgrounds view model, handed out lazily as the permission callbacks read it. */
    val viewModelDelegate: Lazy<BackgroundsViewModel> = lazy { backgroundsViewModel }
    /**
     * The host's sticker canvas, fetched in onViewCreated. The add-text branch reaches it with
     * safe calls, so while it is null that branch skips the sticker steps.
     */
    var stickerView: StickerView? = null
    /**
     * Created in onCreate from this fragment's own store. onCreateView then hands it to the
     * binding and gives it a back reference to this fragment.
     */
    lateinit var viewModel: MainEditOption

    /** The panel's binding, or null before the view is created (the option-row callbacks use this). */
    val binding: OptionListBinding?
        get() = if (::mBinding.isInitialized) mBinding else null

    companion object {
        /**
         * Kept in the companion, so its value holds across fragment instances. When it is false,
         * the motion button is disabled on view creation and on every motion click.
         */
        var motionEnabled = true

        /**
         * Builds the dialog only while the fragment is added, and shows it only if the activity is
         * not finishing. The positive button gets a DialogClickListener holding this fragment, and
         * the negative button gets a DialogAction; both are built with 1.
         */
        fun showPermissionDialog(fragment: MainEditOptionFragment) {
            if (fragment.isAdded) {
                val builder = AlertDialog.Builder(fragment.requireActivity())
                builder.setTitle(fragment.getString(R.string.permission_required))
                builder.setMessage(fragment.getString(R.string.permission_are_required_to_this_feature))
                builder.setPositiveButton(fragment.getString(R.string.oktv), DialogClickListener(fragment, 1))
                builder.setNegativeButton(fragment.getString(R.string.cancel), DialogAction(1))
                if (!fragment.requireActivity().isFinishing) {
                    builder.create().show()
                }
            }
        }
    }

    /**
     * Matches the clicked view by equality against each binding button. A view that matches none
     * falls through with no effect. The isAdded check guards the requireActivity calls in the
     * branches.
     */
    override fun onClick(view: View) {
        if (!isAdded) return

        when (view) {
            mBinding.btnAddPhoto -> {
                if (!isAdded) return
                AppUtils.logFirebaseEventKey(requireActivity(), "Edit_act_graphics_click")
                // Gives the QR and recent buttons the plain white background, so neither keeps a
                // highlight. Without a hostContext, both backgrounds become null.
                mBinding.btnQrCode.background = hostContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_white_bg) }
                mBinding.btnRecent.background = hostContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_white_bg) }

                // If the host's QR or recent panel card is visible, a back press closes it before
                // the permission flow starts.
                if (requireActivity() is StoriesActivity && (hostContext as StoriesActivity).getQrFrameCard().visibility == View.VISIBLE) {
                    requireActivity().onBackPressed()
                }

                // Disabled so a quick second tap cannot start another request. onStart and
                // onResume enable it again.
                ViewUtils.disableClick(mBinding.btnAddPhoto)
                AppGlobals.isLoading = false

                // Android 13 and above ask for the three media permissions through the
                // ActivityBinding singleton, and older versions ask for WRITE_EXTERNAL_STORAGE
                // through Dexter. Each path gives its callback this fragment plus an integer, and
                // that callback decides what runs once the permission is settled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityBinding.getInstance().request(
                        listOf(
                            android.Manifest.permission.READ_MEDIA_IMAGES,
                            android.Manifest.permission.READ_MEDIA_AUDIO,
                            android.Manifest.permission.READ_MEDIA_VIDEO
                        ),
                        SourceHolder(this, 8)
                    )
                } else {
                    Dexter.withContext(requireActivity()).withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(EditOptionPermissionListener(this, 3)).check()
                }
            }

            // Same flow as the add-photo button, but it does not reset the QR and recent
            // backgrounds, and it uses its own callback objects.
            mBinding.btnAddAnim -> {
                if (!isAdded) return
                AppUtils.logFirebaseEventKey(requireActivity(), "Edit_act_gifs_click")

                if (hostContext is StoriesActivity && (hostContext as StoriesActivity).getQrFrameCard().visibility == View.VISIBLE) {
                    (hostContext as StoriesActivity).onBackPressed()
                }

                ViewUtils.disableClick(mBinding.btnAddAnim)
                AppGlobals.isLoading = false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityBinding.getInstance().request(
                        listOf(
                            android.Manifest.permission.READ_MEDIA_IMAGES,
                            android.Manifest.permission.READ_MEDIA_AUDIO,
                            android.Manifest.permission.READ_MEDIA_VIDEO
                        ),
                        TaggedDispatcher(this, 2)
                    )
                } else {
                    Dexter.withContext(requireContext()).withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(EditOptionPermissionListener(this, 0)).check()
                }
            }

            // Same permission flow again. Here the media path's callback is a new ActivityBinding
            // built with this fragment, separate from the singleton that sends the request.
            mBinding.btnGraphics -> {
                if (!isAdded) return
                AppUtils.logFirebaseEventKey(requireActivity(), "Edit_act_background_click")

                mBinding.btnQrCode.background = hostContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_white_bg) }
                mBinding.btnRecent.background = hostContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_white_bg) }

                if (hostContext is StoriesActivity && (hostContext as StoriesActivity).getQrFrameCard().visibility == View.VISIBLE) {
                    (hostContext as StoriesActivity).onBackPressed()
                }

                ViewUtils.disableClick(mBinding.btnGraphics)
                AppGlobals.isLoading = false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityBinding.getInstance().request(
                        listOf(
                            android.Manifest.permission.READ_MEDIA_IMAGES,
                            android.Manifest.permission.READ_MEDIA_AUDIO,
                            android.Manifest.permission.READ_MEDIA_VIDEO
                        ),
                        ActivityBinding(this, 7)
                    )
                } else {
                    Dexter.withContext(requireContext()).withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(EditOptionPermissionListener(this, 1)).check()
                }
            }

            // Gates run in order: the motion flag, closing any open panel, the host type, the
            // sticker count, then the ABI. Only when all of them pass does it reset the zoom and
            // navigate.
            mBinding.btnMotion -> {
                AppUtils.logFirebaseEventKey(requireActivity(), "Edit_act_motion_click")
                mBinding.btnQrCode.background = hostContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_white_bg) }
                mBinding.btnRecent.background = hostContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_white_bg) }

                if (!motionEnabled) {
                    ViewUtils.disableClick(mBinding.btnMotion)
                    return
                }

                // A host that is not a StoriesActivity is cast to VideoStoryActivity, whose
                // panel-card getter has a different name.
                if (hostContext is StoriesActivity) {
                    if ((hostContext as StoriesActivity).getQrFrameCard().visibility == View.VISIBLE) {
                        (hostContext as StoriesActivity).onBackPressed()
                    }
                } else if ((hostContext as VideoStoryActivity).getQrFramesCard().visibility == View.VISIBLE) {
                    (hostContext as VideoStoryActivity).onBackPressed()
                }

                AppGlobals.isLoading = false

                // The fragment's context is the attached host, the same object as hostContext. A
                // video host stops here with a toast.
                if (context is VideoStoryActivity) {
                    Toast.makeText(hostContext, getString(R.string.this_feature_is_under_development), Toast.LENGTH_SHORT).show()
                    return
                }

                // Only StickerItemView entries count. For example, a canvas with two of them and
                // one other sticker gives 2 and passes; a canvas with none gives 0 and shows the
                // toast.
                var count = 0
                (context as StoriesActivity).getStickerView().sticker.forEach {
                    if (it is StickerItemView) count++
                }

                if (count == 0) {
                    Toast.makeText(hostContext, getString(R.string.please_add_at_least_one_sticker_or_text), Toast.LENGTH_SHORT).show()
                    return
                }

                // Only ARM ABIs are accepted for this feature
                var supported = DeviceArch.NONE
                // Any matching entry sets the flag, and later entries cannot clear it. For
                // example, a list of x86_64 then arm64-v8a still passes.
                for (abi in Build.SUPPORTED_ABIS) {
                    if (abi == "arm64-v8a" || abi == "armeabi-v7a") {
                        supported = DeviceArch.ARMv7
                    }
                }

                if (supported != DeviceArch.ARMv7) {
                    Toast.makeText(hostContext, getString(R.string.this_device_is_not_supported_this_feature), Toast.LENGTH_SHORT).show()
                    return
                }

                // Zoom is set back to 1 before leaving, and the "anim" argument carries the host's
                // current animation position. An exception from the cast or the navigation is only
                // printed.
                try {
                    (context as StoriesActivity).binding.content.zoomLayout.setZoom(1.0f)
                    findNavController().navigate(
                        R.id.action_mainEditOptionFragment_to_animationFragment,
                        Bundle().apply { putInt("anim", (hostContext as StoriesActivity).animationPosition) }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                (context as OnStickerOperations).setLocked(false)
                // This log and the OnStickerOperations calls around it sit outside the try, so
                // they run whether or not the navigation succeeded: the host is unlocked and then
                // gets onShapeChanged(-1, true).
                Log.d("TAG", "onAnimationSelect: OnStickerOperations")
                (context as OnStickerOperations).onShapeChanged(-1, true)
            }

            // Makes the host's panel card visible and replaces the frame's content with a new
            // RecentArtFragment on every click. A Stories host is addressed by its frame view's
            // id, and a video host by R.id.mQrFrames. The commit runs asynchronously.
            mBinding.btnRecent -> {
                if (hostContext is StoriesActivity) {
                    (hostContext as StoriesActivity).getQrFrameCard().visibility = View.VISIBLE
                    (hostContext as StoriesActivity).supportFragmentManager.beginTransaction().apply {
                        replace((hostContext as StoriesActivity).getQrFrame().id, RecentArtFragment(), null)
                        commit()
                    }
                } else {
                    (hostContext as VideoStoryActivity).getQrFramesCard().visibility = View.VISIBLE
                    (hostContext as VideoStoryActivity).supportFragmentManager.beginTransaction().apply {
                        replace(R.id.mQrFrames, RecentArtFragment(), null)
                        commit()
                    }
                }
            }

            mBinding.btnQrCode -> {
                // If navigation has moved off this fragment's destination, a back press returns to
                // it before the QR screen opens.
                if (findNavController().currentDestination?.id != R.id.mainEditOptionFragment) {
                    requireActivity().onBackPressed()
                }

                if (hostContext is StoriesActivity) {
                    val activity = hostContext as StoriesActivity
                    val context = activity.getHostContext()
                    // Started from the activity, so the result for request code 5001 arrives in
                    // the activity's onActivityResult, not in this fragment.
                    activity.startActivityForResult(Intent(context, QrCodeActivity::class.java), 5001)
                } else {
                    val activity = hostContext as VideoStoryActivity
                    val context = activity.getHostContext()
                    activity.startActivityForResult(Intent(context, QrCodeActivity::class.java), 5001)
                }
            }

            // Sets AppUtils.isGalleryOpened and clears AppGlobals.isReady, where the other media
            // buttons clear isLoading, then takes the same permission split.
            mBinding.btnGallery -> {
                if (!isAdded) return
                ViewUtils.logDebug("Click brn btnGallery", "EDITORDEBUGTAG")
                AppUtils.isGalleryOpened = true
                AppUtils.logFirebaseEventKey(requireActivity(), "Edit_act_addphoto_click")

                ViewUtils.disableClick(mBinding.btnGallery)
                AppGlobals.isReady = false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityBinding.getInstance().request(
                        listOf(
                            android.Manifest.permission.READ_MEDIA_IMAGES,
                            android.Manifest.permission.READ_MEDIA_AUDIO,
                            android.Manifest.permission.READ_MEDIA_VIDEO
                        ),
                        PermissionRequestCallback(this, 8)
                    )
                } else if (isAdded) {
                    // On older versions Dexter runs only if the fragment is still added at this
                    // point.
                    Dexter.withContext(requireContext()).withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(EditOptionPermissionListener(this, 2)).check()
                }
            }

            // Opens the system video picker directly with no permission request and sets isLoading
            // to true. The result for request code 1000 goes to the activity.
            mBinding.btnVideo -> {
                ViewUtils.logDebug("Click Video Btn", "EDITORDEBUGTAG")
                AppGlobals.isLoading = true
                requireActivity().startActivityForResult(
                    Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                    1000
                )
            }

            mBinding.btnAddText -> {
                AppUtils.logFirebaseEventKey(requireActivity(), "Edit_act_addtext_click")
                // The QR button is disabled here, not the text button. DispatchTask, built with
                // this fragment, is posted to the current thread's looper to run 2000 ms later.
                ViewUtils.disableClick(mBinding.btnQrCode)

                Handler(Looper.myLooper()!!).postDelayed(DispatchTask(this, 7), 2000L)

                mBinding.btnQrCode.background = hostContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_white_bg) }
                mBinding.btnRecent.background = hostContext?.let { ContextCompat.getDrawable(it, R.drawable.ic_white_bg) }

                if (requireActivity() is StoriesActivity && (hostContext as StoriesActivity).getQrFrameCard().visibility == View.VISIBLE) {
                    requireActivity().onBackPressed()
                }

                AppGlobals.isLoading = false
                // Clears the current selection, then adds a text sticker with placeholder text.
                stickerView?.deselectAll()
                stickerView?.addTextSticker(" Add Text Here ")
            }
        }
    }

    /**
     * Stores the host and registers OptionButtonsVisibility callbacks with it. A Stories host gets
     * two, for sticker changes and text changes; a video host gets one option listener; any other
     * host only sets hostContext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
        // The option rows are reached through binding, which is null until the view exists.
        if (context is StoriesActivity) {
            val activity = context as StoriesActivity
            activity.onStickerChanged = OptionButtonsVisibility(this, 0)
            // The lambda builds a new OptionButtonsVisibility on each text change and passes the
            // value through to it.
            activity.onTextChanged = { OptionButtonsVisibility(this, 1).invoke(it) }
        } else if (context is VideoStoryActivity) {
            val videoActivity = context as VideoStoryActivity
            videoActivity.optionListener = OptionButtonsVisibility(this, 2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this.viewModelStore,
            this.defaultViewModelProviderFactory,
            this.defaultViewModelCreationExtras
        ).get(MainEditOption::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.main_edit_option_fragment,
            container,
            false
        )
        // The binding follows the view lifecycle, so its observers stop when the view is destroyed
        // while the fragment lives on.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.setAddcallback(viewModel)
        viewModel.mainEditOptionFragment = this
        Bundle()
        FirebaseAnalytics.getInstance(requireContext())

        // The Stories host's flag shows or hides the motion and animation buttons. On a video host
        // their visibility stays as the layout sets it.
        if (hostContext is StoriesActivity) {
            if ((hostContext as StoriesActivity).showMotionOptions) {
                ViewUtils.showView(mBinding.btnMotion)
                ViewUtils.showView(mBinding.btnAddAnim)
            } else {
                ViewUtils.hideView(mBinding.btnAddAnim)
                ViewUtils.hideView(mBinding.btnMotion)
            }
        }
        return mBinding.root
    }

    /**
     * Enables the four buttons that the permission branches disable, so they can be tapped again
     * after the user returns from a permission prompt or picker. The QR and motion buttons are not
     * re-enabled here.
     */
    override fun onResume() {
        super.onResume()
        mBinding.btnAddPhoto?.let { ViewUtils.setClickEnabled(it, true) }
        mBinding.btnGraphics?.let { ViewUtils.setClickEnabled(it, true) }
        mBinding.btnGallery?.let { ViewUtils.setClickEnabled(it, true) }
        mBinding.btnAddAnim?.let { ViewUtils.setClickEnabled(it, true) }
    }

    /**
     * Does the same re-enabling as onResume, so the buttons are enabled from start as well as from
     * resume.
     */
    override fun onStart() {
        super.onStart()
        mBinding.btnAddPhoto?.let { ViewUtils.setClickEnabled(it, true) }
        mBinding.btnGraphics?.let { ViewUtils.setClickEnabled(it, true) }
        mBinding.btnGallery?.let { ViewUtils.setClickEnabled(it, true) }
        mBinding.btnAddAnim?.let { ViewUtils.setClickEnabled(it, true) }
    }

    /**
     * Takes the sticker view from the host, then observes the host's LiveData with
     * MainEditOptionObserver under viewLifecycleOwner. A video host gets one observer, on loading;
     * a Stories host gets two, on ratio and loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.stickerView = if (hostContext is StoriesActivity) {
            (hostContext as StoriesActivity).getStickerView()
        } else {
            (hostContext as VideoStoryActivity).getStickerView()
        }

        if (hostContext is VideoStoryActivity) {
            (hostContext as VideoStoryActivity).loadingState.observe(viewLifecycleOwner, MainEditOptionObserver(this, 0))
        } else {
            (hostContext as StoriesActivity).ratioState.observe(viewLifecycleOwner, MainEditOptionObserver(this, 1))
            (hostContext as StoriesActivity).loadingState.observe(viewLifecycleOwner, MainEditOptionObserver(this, 2))
        }

        // Applies the flag again on each new view, so a view created after the flag was cleared
        // starts with the motion button disabled.
        if (!motionEnabled) {
            ViewUtils.disableClick(mBinding.btnMotion)
        }

        // The recent cut-outs open in the recent panel's frame, where their delete dialog puts them back.
        view.findViewById<View>(R.id.btnRecentCrop).setOnClickListener {
            // Follows the recent-art button's pattern with RecentAutoCropFragment. This listener
            // is set directly on the found view instead of going through onClick.
            if (hostContext is StoriesActivity) {
                (hostContext as StoriesActivity).getQrFrameCard().visibility = View.VISIBLE
                (hostContext as StoriesActivity).supportFragmentManager.beginTransaction()
                    .replace((hostContext as StoriesActivity).getQrFrame().id, RecentAutoCropFragment(), null).commit()
            } else {
                (hostContext as VideoStoryActivity).getQrFramesCard().visibility = View.VISIBLE
                (hostContext as VideoStoryActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.mQrFrames, RecentAutoCropFragment(), null).commit()
            }
        }
    }
}
