/*
 * Lets the user move the currently selected sticker inside its parent StickerView. Align buttons
 * snap it to an edge or the centre, and held arrows nudge it one pixel per step. Every move sets
 * the sticker's x or y, calls updateLayoutPosition on the parent, then notifyPropertyChanged. The
 * host activity supplies the sticker through StickerEditorCallback in onAttach. onCreate must
 * create the view model before onCreateView binds it, and binding is only set in onCreateView, so
 * onClick and onViewCreated rely on that order.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.valrero.vision.stickerview.StickerView
import app.editor.callbacks.PositionLabelCallback
import app.editor.callbacks.PositionTouchListener
import app.editor.callbacks.StickerPositionCoroutine
import app.fonts.StickerPositionOption
import app.sticker2.StickerEditorCallback
import app.ui.editor.AbstractStickerPositionBinding
import callback.AlignmentCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StickerPositionFragment : Fragment(), AlignmentCallback {
    /**
     * Holds the running nudge job; other code reads it through ToolbarBinding.
     */
    var job: Job? = null
    lateinit var binding: AbstractStickerPositionBinding
    lateinit var viewModel: StickerPositionOption
    lateinit var mStickerCallback: StickerEditorCallback

    companion object {
        // Tells the selected text or image sticker that its properties changed.
        @JvmStatic
        fun notifyPropertyChanged(fragment: StickerPositionFragment) {
            // Text and image stickers take different onPropertyChanged signatures; if the matching
            // getter returns null, nothing is invoked.
            if (fragment.mStickerCallback.currentSticker.isTextSticker) {
                fragment.mStickerCallback.currentSticker.getTextStickerOrNull()?.onPropertyChanged?.invoke(false)
            } else
                fragment.mStickerCallback.currentSticker.getImageStickerOrNull()?.onPropertyChanged?.invoke(
                    false,
                    false,
                    null
                )
        }
    }

    /**
     * Runs StickerPositionCoroutine with n on Dispatchers.Default inside lifecycleScope, so the
     * job is cancelled when the fragment's lifecycle is destroyed; the Job is returned for the
     * caller to keep or cancel.
     */
    fun startPositionCoroutine(n: Int): Job {
        return lifecycleScope.launch(
            Dispatchers.Default,
            block = { StickerPositionCoroutine(n, this@StickerPositionFragment) }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement StickerEditorCallback.
        mStickerCallback = context as StickerEditorCallback
        // Any host that is not a StoriesActivity is cast to VideoStoryActivity, which throws for
        // any other activity; the second argument, 0 or 1, tells PositionLabelCallback which host
        // it serves.
        if (context is StoriesActivity) {
            context.onItemSelected = PositionLabelCallback(this, 0)
        } else (context as VideoStoryActivity).onItemSelected = PositionLabelCallback(this, 1)
    }

    override fun onClick(view: View) {
        // The first and fourth bottom-menu buttons both leave the screen through back navigation.
        if (view == binding.bottomMenu.firstButton) {
            requireActivity().onBackPressed()
        } else if (view == binding.bottomMenu.fourthButton) {
            requireActivity().onBackPressed()
        } else if (view == binding.alignTopButton) {
            mStickerCallback.currentSticker.y = 0.0f

            (mStickerCallback.currentSticker.parent as StickerView).updateLayoutPosition()
            notifyPropertyChanged(this)
        } else if (view == binding.centerVerticalButton) {
            val parent = mStickerCallback.currentSticker.parent as View
            // y is the sticker's top edge. For a parent 1000 high and a sticker 200 high, y = 500
            // - 100 = 400. The parent height is halved with integer division (1001 gives 500),
            // while the sticker height is halved as a float.
            mStickerCallback.currentSticker.y =
                (parent.height / 2).toFloat() - (mStickerCallback.currentSticker.height / 2f)

            (mStickerCallback.currentSticker.parent as StickerView).updateLayoutPosition()
            notifyPropertyChanged(this)
        } else if (view == binding.alignBottomButton) {
            // Puts the sticker's bottom on the parent's bottom: parent 1000 and sticker 200 give y
            // = 800.
            mStickerCallback.currentSticker.y =
                (mStickerCallback.currentSticker.parent as View).height.toFloat() - mStickerCallback.currentSticker.height

            (mStickerCallback.currentSticker.parent as StickerView).updateLayoutPosition()
            notifyPropertyChanged(this)
        } else if (view == binding.alignLeftButton) {
            mStickerCallback.currentSticker.x = 0.0f

            (mStickerCallback.currentSticker.parent as StickerView).updateLayoutPosition()
            notifyPropertyChanged(this)
        } else if (view == binding.centerHorizontalButton) {
            // Same centring as the vertical case on the x axis: parent 720 and sticker 120 give x
            // = 360 - 60 = 300.
            mStickerCallback.currentSticker.x =
                ((mStickerCallback.currentSticker.parent as View).width / 2).toFloat() - (mStickerCallback.currentSticker.width / 2f)

            (mStickerCallback.currentSticker.parent as StickerView).updateLayoutPosition()
            notifyPropertyChanged(this)
        } else if (view == binding.alignRightButton) {
            // Puts the right edge on the parent's right edge: parent 720 and sticker 120 give x =
            // 600.
            mStickerCallback.currentSticker.x =
                (mStickerCallback.currentSticker.parent as View).width.toFloat() - mStickerCallback.currentSticker.width

            (mStickerCallback.currentSticker.parent as StickerView).updateLayoutPosition()
            notifyPropertyChanged(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment's own store, so it lives as long as the
        // fragment and not the activity.
        viewModel = ViewModelProvider(
            this.viewModelStore,
            this.defaultViewModelProviderFactory,
            this.defaultViewModelCreationExtras
        ).get(StickerPositionOption::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes attachToParent false because the fragment manager adds the returned root itself.
        // Setting the view lifecycle owner lets bound LiveData such as title refresh the layout.
        // The view model also gets a back-reference to this fragment.
        return androidx.databinding.DataBindingUtil.inflate<AbstractStickerPositionBinding>(inflater, com.brirevio.design.digital.businessadsmaker.R.layout.sticker_position_fragment, container, false).apply {
            this.positionModel = viewModel
            this.lifecycleOwner = viewLifecycleOwner
            viewModel.stickerPositionFragment = this@StickerPositionFragment
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Image stickers get the plain position title and text stickers the font position title.
        if (mStickerCallback.currentSticker.isPositionEditable()) {
            viewModel.title.value = getString(com.brirevio.design.digital.businessadsmaker.R.string.position)
        } else {
            viewModel.title.value = getString(com.brirevio.design.digital.businessadsmaker.R.string.font_position)
        }

        // The integer tags which arrow was touched.
        binding.moveUpArrow.setOnTouchListener(PositionTouchListener(this, 0))
        binding.moveRightArrow.setOnTouchListener(PositionTouchListener(this, 1))
        binding.moveLeftArrow.setOnTouchListener(PositionTouchListener(this, 2))
        binding.moveDownArrow.setOnTouchListener(PositionTouchListener(this, 3))
    }

    /** The running nudge job under the name the nudge loop reads it by. */
    val ToolbarBinding: Job?
        get() = job

    /** One nudge step of the held arrow (0 up, 1 right, 2 left, any other value down), one pixel. */
    fun onAlignmentChanged(gravity: Int) {
        // Example: with y at 50, gravity 0 sets y to 49 and gravity 3 sets it to 51.
        val sticker = mStickerCallback.currentSticker
        when (gravity) {
            0 -> sticker.y = sticker.y - 1f
            1 -> sticker.x = sticker.x + 1f
            2 -> sticker.x = sticker.x - 1f
            else -> sticker.y = sticker.y + 1f
        }
        (sticker.parent as StickerView).updateLayoutPosition()
        notifyPropertyChanged(this)
    }
}

/** Image stickers edit a plain position; text stickers a font position (see PositionLabelCallback). */
private fun app.sticker2.StickerItemView.isPositionEditable(): Boolean = !isTextSticker
