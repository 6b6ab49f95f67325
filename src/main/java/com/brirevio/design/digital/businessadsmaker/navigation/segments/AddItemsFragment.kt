/*
 * Provides the "add items" panel of the story editors, whose buttons open a QR code screen, show
 * recent art, pick an image, or add a text sticker. Clicks from the data-bound layout reach
 * onClick through the view model's clickEventCallback, which onCreateView sets to this fragment.
 * The host activity is expected to be either StoriesActivity or VideoStoryActivity. Each button
 * branch casts to whichever of the two it checks for, and onViewCreated takes the sticker view
 * from that host. Picking an image first requests media permissions, and a permanent denial leads
 * to a dialog that opens the app's settings page.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import app.callbacks3.AppGlobals
import app.fonts.AddItemsClickHandler
import app.ui.editor.AddItemsBinding

import callback.AlignmentCallback

import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.QrCodeFragment
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.qrGenerator.QrCodeActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.valrero.vision.stickerview.OnStickerOperations
import com.valrero.vision.stickerview.StickerView

import app.editor.callbacks.MediaPermissionCallback

import app.permissions.ActivityBinding as PermissionHelper

import app.utils2.invisible

class AddItemsFragment : Fragment(), AlignmentCallback {
    /**
     * Fetched from the host in onViewCreated, so it is null before then, which is why callers use
     * ?. on it.
     */
    private var stickerView: StickerView? = null
    private lateinit var viewModel: AddItemsClickHandler
    private lateinit var binding:AddItemsBinding
    /**
     * The view passed in is compared by identity with the binding's buttons, so only those five
     * views trigger any action.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.btnBack -> {
                requireActivity().onBackPressed()
            }

            // Any host that is not a StoriesActivity is cast to VideoStoryActivity, so a third
            // kind of host would throw ClassCastException.
            binding.btnQrCode -> {
                if (requireContext() is StoriesActivity) {
                    val storiesActivity = requireContext() as StoriesActivity
                    // The activity, not this fragment, starts the QR screen, so its result with
                    // code 5001 arrives in the activity's onActivityResult.
                    storiesActivity.startActivityForResult(Intent(storiesActivity.getHostContext(), QrCodeActivity::class.java), 5001)
                } else {
                    (requireContext() as VideoStoryActivity).getQrFramesCard().visibility = View.VISIBLE

                    // The QR fragment is added into the host's mQrFrames container, and its card
                    // is made visible first so the fragment shows.
                    requireActivity().supportFragmentManager.commit {
                        add(R.id.mQrFrames, QrCodeFragment())
                    }
                }
            }

            binding.btnRecent -> {


                // For stories, the main editor frame is hidden and recent art is placed in the
                // container the activity exposes through getQrFrame().
                if (requireContext() is StoriesActivity) {

                    (requireContext() as StoriesActivity).binding.editorLayout.mainFrame.invisible()

                    (requireContext() as StoriesActivity).getQrFrameCard().visibility = View.VISIBLE

                    requireActivity().supportFragmentManager.commit {
                        add((requireContext() as StoriesActivity).getQrFrame().id, RecentArtFragment())
                    }
                } else {
                    (requireContext() as VideoStoryActivity).getQrFramesCard().visibility = View.VISIBLE

                    requireActivity().supportFragmentManager.commit {
                        add(R.id.mQrFrames, RecentArtFragment())
                    }
                }

            }

            binding.btnImage -> {
                AppGlobals.isLoading=false
                // On Android 13 (API 33) and later, the three granular media permissions replace
                // the storage permission, and their outcome is handled by MediaPermissionCallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionHelper.getInstance().requestPermissions(
                        listOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_VIDEO
                        ),
                        MediaPermissionCallback(this)
                    )
                } else {
                    // Below API 33, Dexter checks WRITE_EXTERNAL_STORAGE, and the image picker
                    // opens only if that permission is granted.
                    Dexter.withContext(requireContext()).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(object :
                        PermissionListener {
                        override fun onPermissionGranted(p0: PermissionGrantedResponse?) {

                            val intent= Intent()
                            intent.action= Intent.ACTION_GET_CONTENT
                            intent.type="image/*"
                            // The picker is started from this fragment, so its result with request
                            // code 1 is delivered to this fragment's onActivityResult.
                            startActivityForResult(intent,1)
                        }

                        override fun onPermissionDenied(p0: PermissionDeniedResponse?) {
                            // A denial that is not permanent does nothing. Only a permanent
                            // denial, where the system will no longer prompt, shows the settings
                            // dialog.
                            if (p0!!.isPermanentlyDenied) {
                                showPermissionDialog(this@AddItemsFragment)
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            p0: PermissionRequest?,
                            p1: PermissionToken?
                        ) {
                            // Continuing the request lets the system prompt appear again instead
                            // of showing a custom rationale.
                            p1?.continuePermissionRequest()
                        }

                    }).check()
                }

            }

            binding.btnText -> {
                AppGlobals.isLoading=false
                stickerView?.deselectAll()
                stickerView?.addTextSticker("Add Text Here")

                // This value is computed only for the log line below, and the branch recomputes
                // the same check.
                var isStartDestFragment = (findNavController().currentDestination?.id == R.id.mainEditOptionFragment)
                Log.d("TAG", "onClick: "+isStartDestFragment)

                // The navigation action depends on which destination is current, because each
                // action id belongs to a particular source destination.
                if (findNavController().currentDestination?.id == R.id.mainEditOptionFragment) {
                    findNavController().navigate(R.id.action_mainEditOptionFragment_to_textEditOptionFragment, null)
                }

                else{
                    findNavController().navigate(R.id.action_addItemsFragment_to_textEditOptionFragment, null)

                }
                // If the host does not implement OnStickerOperations, the failed cast is caught
                // and only printed, so the new sticker is not reported as selected.
                try {
                    (requireContext() as OnStickerOperations).onStickerSelected()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The viewModels delegate gives a view model scoped to this fragment, and calling .value
        // here creates it once per fragment instance.
        viewModel = viewModels<AddItemsClickHandler>().value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Data binding wires the view model into the layout, and then the view model receives the
        // context and this fragment as its click callback.
        binding = androidx.databinding.DataBindingUtil.inflate<AddItemsBinding>(inflater, com.brirevio.design.digital.businessadsmaker.R.layout.add_items_fragment, container, false).also {
            binding = it
            it.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = viewModel
            viewModel.context = requireContext()
            viewModel.clickEventCallback = this
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // As in onClick, a host that is not a StoriesActivity is treated as a VideoStoryActivity.
        stickerView = if (context is StoriesActivity) {
            (requireContext() as StoriesActivity).getStickerView()
        } else {
            (context as VideoStoryActivity).getStickerView()
        }
    }
    companion object{

        /** The settings dialog shown after a permission was permanently denied (the permission callbacks' name). */
        fun showPermissionPermanentlyDenied(fragment: AddItemsFragment) = showPermissionDialog(fragment)

        fun showPermissionDialog(fragment: AddItemsFragment) {
            // The dialog is built on the fragment's activity, so requireActivity throws if the
            // fragment is not attached.
            val alertDialog = AlertDialog.Builder(fragment.requireActivity())
            alertDialog.setTitle("Permission Required")
            alertDialog.setMessage("Permission are required to this feature.")
            // Opens the app's settings page so the permission can be granted there
            alertDialog.setPositiveButton("OK",
                DialogInterface.OnClickListener { _, _ ->
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // A "package:" URI with the app's own package name makes the settings screen
                    // open on this app's details page.
                    intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                    fragment.startActivity(intent)
                })
            alertDialog.setNegativeButton("Cancel",
                DialogInterface.OnClickListener { _, _ ->
                })
            // The dialog is skipped while the activity is finishing, so it is never attached to a
            // window that is being torn down.
            if (!fragment.requireActivity().isFinishing) {
                alertDialog.create().show()
            }

        }
    }

}
