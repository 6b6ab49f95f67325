/*
 * Offers effect actions for the selected sticker's base image: a free-hand crop in a separate
 * activity, and a blur level chosen on the text-size screen. The host activity, as
 * OnStickerOperations, supplies the current sticker and is locked from onAttach on. onClick, the
 * AlignmentCallback override, sends each tapped view to one action. No effect is applied here: the
 * crop result returns to the activity, and the blur level is passed on as navigation arguments.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.fonts.ImageEffectOption
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringIds
import com.valrero.vision.stickerview.OnStickerOperations
import app.ui.editor.ImageEffectBinding
import callback.AlignmentCallback
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.base.BaseSubFragment
import java.text.SimpleDateFormat
import java.util.Date

class ImageEffectFragment : BaseSubFragment(), AlignmentCallback {
    lateinit var viewModel: ImageEffectOption
    lateinit var binding: ImageEffectBinding
    lateinit var mStickerCallback: OnStickerOperations
    private val effectItems = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ImageEffectOption::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = androidx.databinding.DataBindingUtil.inflate<ImageEffectBinding>(inflater, com.brirevio.design.digital.businessadsmaker.R.layout.fragment_image_effect, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.callback = this
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host implements OnStickerOperations. Within this
        // class, the lock set here is released only on the blur path in onClick.
        mStickerCallback = context as OnStickerOperations
        mStickerCallback.setLocked(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both previews show the same fixed drawable, not the sticker's own image.
        Glide.with(requireActivity())
            .load(DrawableIds.ic_crop_bg_edit)
            .into(binding.thumbnailImage)

        Glide.with(requireActivity())
            .load(DrawableIds.ic_crop_bg_edit)
            .into(binding.logoImage)

    }

    override fun onClick(view: View) {
        if (view == binding.includedToolbar.firstButton) {
            // Makes the base image visible again before leaving, so the image does not stay hidden
            // after the panel closes.
            mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.visibility = View.VISIBLE
            requireActivity().onBackPressed()

        } else

            if (view == binding.contentPanel) {
                // Does nothing if the sticker has no base image or the image has no loaded path.
                mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.let { baseImage ->
                    val imagpath = baseImage?.loadedPath
                    imagpath?.let { path->
                        val activity = requireActivity()
                                            val format = SimpleDateFormat("dd/MM/yyyy")
                                            format.format(Date())
                        
                                            // Reads the subscription flag from the private
                                            // MySetting preferences under the key subscribe. It is
                                            // false when the key was never stored.
                                            val preferences = requireActivity().getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                                            preferences.edit()
                                            val isSubscription = preferences.getBoolean("subscribe", false)
                                            val uiIntent = Intent(
                                                activity, FreeHandCropNewActivity::class.java
                                            )
                                            // The crop screen gets the image path, isTool set to
                                            // false and the subscription flag.
                                            uiIntent.putExtra("ImagePath", path)
                                            uiIntent.putExtra("isTool", false)
                                            uiIntent.putExtra("isSubscription", isSubscription)
                                            // Started from the activity, not from the fragment, so
                                            // the result for request code 2022 goes to the
                                            // activity's onActivityResult.
                                            activity.startActivityForResult(uiIntent, 2022)
                    }
                }
            } else

                if (view == binding.bottomPanel) {
                    // Sends the current blur level to the size screen as its starting value, with
                    // type set to the blur label and both spacing values set to 0.
                    mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.let { baseImage ->
                        val size = baseImage.blurImage
                        val stringSingle = getString(StringIds.blur)
                        findNavController()
                            .navigate(ResourceIds.action_imageEffectFragment_to_textSizeFragment, Bundle().apply {
                                putInt("size", size)
                                putString("type", stringSingle)
                                putFloat("letterSpacing", 0f)
                                putFloat("lineSpacing", 0f)
                            })
                    }
                    // Runs even when there is no base image and no navigation took place.
                    mStickerCallback.setLocked(false)
                }

    }


}
