package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import app.editor.callbacks.AlignmentFragmentArgs
import callbacks.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.base.BaseSubFragment
import app.ui.editor.OptionsBinding
import app.resources2.ColorRes
import app.sticker2.StickerEditorCallback
import app.fonts.AlignmentOptionsViewModel

class AlignmentFragment : BaseSubFragment(),
    AlignmentCallback {
    private val TAG = "AlignmentFragment"

    val args: AlignmentFragmentArgs by navArgs()

    private lateinit var binding: OptionsBinding

    private lateinit var mStickerCallback: StickerEditorCallback


    fun disableControls() {
        // Re-apply the curve effect on the selected text sticker.
        if (mStickerCallback.getCurrentSticker().getTextSticker()?.textEffect == "CURVE") {
            mStickerCallback.getCurrentSticker().getTextSticker()?.refreshCurve()
            mStickerCallback.getCurrentSticker().getTextSticker()?.updateCurve()
        }
        // Only disables these controls; nothing in this class enables them again.
        binding.apply {
            iconFour.isEnabled = false
            containerEleven.isEnabled = false
            containerTen.isEnabled = false
            containerOne.isEnabled = false
            containerTwo.isEnabled = false
            containerThree.isEnabled = false
            containerFour.isEnabled = false
            containerFive.isEnabled = false
            containerSix.isEnabled = false
            containerSeven.isEnabled = false
            containerEight.isEnabled = false
            containerNine.isEnabled = false
        }
        // The callback runs on the main thread 200 ms later and only logs.
        Handler(Looper.getMainLooper()).postDelayed({
            Log.i(TAG, "btn_back: ")
        }, 200)
    }
    lateinit var toolbarController: AlignmentOptionsViewModel

    /**
     * SRC_IN replaces each icon's colour but keeps its alpha shape. requireContext throws if the
     * fragment is not attached.
     */
    fun tintIcons(textColor: ImageView, backgroundTint: ImageView, shadowTint: ImageView) {
        textColor.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorRes.colorPrimary), PorterDuff.Mode.SRC_IN
        )
        backgroundTint.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorRes.black), PorterDuff.Mode.SRC_IN
        )
        shadowTint.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorRes.black), PorterDuff.Mode.SRC_IN
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement StickerEditorCallback or this cast throws
        // ClassCastException. It runs in onAttach so mStickerCallback is set before
        // disableControls or any other use reads it.
        mStickerCallback = context as StickerEditorCallback
        // Locking happens on every attach, before any view exists.
        mStickerCallback.setLocked(true)
    }
}
