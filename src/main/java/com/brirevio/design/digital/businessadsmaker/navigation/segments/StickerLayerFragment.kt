/*
 * A layer-order panel for the sticker editor that moves the currently selected sticker backwards,
 * forwards, to the back or to the front among its parent StickerView's children. The host activity
 * supplies the selected sticker through StickerEditorCallback and holds a reference to this
 * fragment, which it registers in onAttach. Every reorder removes the sticker, records its old and
 * new positions on it, re-adds it at the target index, then calls refreshStickerState. The four
 * layer buttons and their child views are enabled or disabled so that moves past either end are
 * not offered. The parent's last child is never counted as a sticker slot, so the topmost sticker
 * sits at childCount - 2.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.valrero.vision.stickerview.StickerView
import app.ui.editor.AbstractLinearMenuBinding as StickerLayerFragmentBinding
import app.resources2.LayoutRes
import app.sticker2.StickerEditorCallback
import app.sticker2.StickerItemView
import app.utils2.disable
import app.utils2.enable
import app.fonts.LayerOption

/**
 * Button presses reach this class through the AlignmentCallback onClick override, which compares
 * the clicked view with the bound buttons.
 */
class StickerLayerFragment : Fragment(), AlignmentCallback {
    /**
     * Created in onCreate and given a back-reference to this fragment in onCreateView, so it is
     * tied to this fragment's ViewModel scope.
     */
    lateinit var viewModel: LayerOption
    lateinit var binding: StickerLayerFragmentBinding
    /**
     * Set in onAttach; every method reads the selected sticker through it, so none of them can run
     * before the fragment is attached.
     */
    lateinit var mStickerCallback: StickerEditorCallback

    /**
     * Tells the selected sticker its properties changed, once its position has moved, using the
     * text-sticker hook for text stickers and the image-sticker hook otherwise.
     */
    fun refreshStickerState() {

        if (mStickerCallback.getCurrentSticker().isTextSticker) {
            mStickerCallback.getCurrentSticker().getTextStickerOrNull()
                ?.onPropertyChanged?.invoke(true)
        } else if (mStickerCallback.getCurrentSticker().hasBaseImageSticker()) {
            mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                ?.onPropertyChanged?.invoke(true, false, null)
        } else {
            // This branch covers stickers that are neither text nor have a base image sticker; the
            // !! makes it throw if getImageStickerOrNull returns null here.
            mStickerCallback.getCurrentSticker().getImageStickerOrNull()!!.onPropertyChanged?.invoke(
                true, false, null
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host keeps a reference to this fragment in a field that depends on which activity it
        // is.
        if (context is StoriesActivity) {
            context.layerFragment = this
        } else if (context is VideoStoryActivity) {
            context.stickerLayerFragment = this
        }
        // The cast throws ClassCastException if the host does not implement StickerEditorCallback.
        mStickerCallback = context as StickerEditorCallback
    }

    /**
     * Only disables buttons and never enables any, so it relies on the buttons starting in their
     * enabled state from the layout.
     */
    fun updateLayerButtons(sticker: StickerItemView) {
        // Position among all parent children, including the trailing non-sticker child. For
        // example, with childCount 5, index 0 is the bottom sticker and index 3 is the top.
        val current = (sticker.parent as ViewGroup).indexOfChild(sticker)
        val childCount = (sticker.parent as ViewGroup).childCount
        Log.e("ATSGS", "onStickerTouch: " + current + " " + (childCount - 1))

        // Disable the buttons that can't move the sticker any further.
        if (current == 0 && current == childCount - 2) {
            // Reached when the sticker is both at index 0 and at childCount - 2, meaning it is the
            // only sticker, for example childCount 2. In that case no move is possible, so all
            // four buttons and their children are disabled.
            binding.tvBackwards.disable()
            binding.tvForwards.disable()
            binding.tvToFront.disable()
            binding.tvToBack.disable()
            binding.tvBackwards.children.forEach {
                it.disable()
            }
            binding.tvToBack.children.forEach {
                it.disable()
            }
            binding.tvForwards.children.forEach {
                it.disable()
            }
            binding.tvToFront.children.forEach {
                it.disable()
            }
        } else if (current == 0) {
            // At the bottom, so only the backward moves are disabled.
            binding.tvBackwards.disable()
            binding.tvToBack.disable()
            binding.tvBackwards.children.forEach {
                it.disable()
            }
            binding.tvToBack.children.forEach {
                it.disable()
            }
        } else if ((childCount - 2) == current) {
            // At the top sticker slot, for example index 3 when childCount is 5, so only the
            // forward moves are disabled.
            binding.tvForwards.disable()
            binding.tvToFront.disable()
            binding.tvForwards.children.forEach {
                it.disable()
            }
            binding.tvToFront.children.forEach {
                it.disable()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which binds this viewModel into the layout.
        viewModel = ViewModelProvider(this)[LayerOption::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<StickerLayerFragmentBinding>(
            inflater,
            LayoutRes.sticker_layer_fragment,
            container,
            false
        ).apply {
            menuModel = viewModel
            lifecycleOwner = viewLifecycleOwner
            // Gives the view model a way back to this fragment. The apply receiver is the binding,
            // so the fragment is named explicitly.
            viewModel.stickerLayerFragment = this@StickerLayerFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the initial button state from the selected sticker's position as soon as the views
        // exist.
        updateLayerButtons(mStickerCallback.getCurrentSticker())
    }

    override fun onClick(view: View) {

        // The first and fourth bottom-menu buttons both close the panel through the activity's
        // back handling.
        if (view == binding.bottomMenu.firstButton) {
            requireActivity().onBackPressed()
        } else if (view == binding.bottomMenu.fourthButton) {
            requireActivity().onBackPressed()
        } else if (view == binding.tvToBack) {
            val siv = mStickerCallback.getCurrentSticker().parent as StickerView
            // The index is captured before removeView, because removal shifts every later child
            // down by one.
            val initIndex = siv.indexOfChild(mStickerCallback.getCurrentSticker())
            if (initIndex == 0) return
            siv.removeView(mStickerCallback.getCurrentSticker())
            val sticker = mStickerCallback.getCurrentSticker()
            sticker.setIndex(initIndex)
            sticker.setNewIndex(0)
            // Re-inserting at 0 puts the sticker under all of its siblings. After that, only
            // forward moves remain possible.
            siv.addView(sticker, 0)
            refreshStickerState()

            binding.tvForwards.enable(true)
            binding.tvToFront.enable(true)
            binding.tvForwards.children.forEach {
                it.enable(true)
            }
            binding.tvToFront.children.forEach {
                it.enable(true)
            }
            binding.tvBackwards.disable()
            binding.tvToBack.disable()
            binding.tvBackwards.children.forEach {
                it.disable()
            }
            binding.tvToBack.children.forEach {
                it.disable()
            }

        } else if (view == binding.tvToFront) {
            val siv = mStickerCallback.getCurrentSticker().parent as StickerView
            val initIndex = siv.indexOfChild(mStickerCallback.getCurrentSticker())
            // Returns only when the sticker is already the very last child; otherwise it is
            // removed and appended.
            if (initIndex == siv.childCount - 1) return
            siv.removeView(mStickerCallback.getCurrentSticker())
            val sticker = mStickerCallback.getCurrentSticker()
            sticker.setIndex(initIndex)
            // addView brings the guide overlay back to the front, so the sticker lands just below
            // it, at the last index of the children left after the removal.
            sticker.setNewIndex(siv.childCount - 1)
            siv.addView(sticker)
            refreshStickerState()
            binding.tvForwards.disable()
            binding.tvToFront.disable()
            binding.tvForwards.children.forEach {
                it.disable()
            }
            binding.tvToFront.children.forEach {
                it.disable()
            }
            binding.tvBackwards.enable(true)
            binding.tvToBack.enable(true)
            binding.tvBackwards.children.forEach {
                it.enable(true)
            }
            binding.tvToBack.children.forEach {
                it.enable(true)
            }

        } else if (view == binding.tvForwards) {
            val siv = mStickerCallback.getCurrentSticker().parent as StickerView
            val initIndex = siv.indexOfChild(mStickerCallback.getCurrentSticker())
            // With childCount 5, a sticker at index 2 is not blocked because 3 < 4, while index 3
            // is blocked because 4 >= 4. This keeps the sticker from passing the last child.
            if (initIndex + 1 >= siv.childCount - 1) return
            siv.removeView(mStickerCallback.getCurrentSticker())
            val sticker = mStickerCallback.getCurrentSticker()
            sticker.setIndex(initIndex)
            sticker.setNewIndex(initIndex + 1)
            // After the removal, index initIndex + 1 is the slot just above the sticker's former
            // neighbour, so the two swap order.
            siv.addView(sticker, initIndex + 1)
            refreshStickerState()
            // childCount is back to its original value here. For example, if childCount is 5 and
            // the sticker moved from 2 to 3, then 3 == 3, so the forward buttons are disabled.
            if ((initIndex + 1) == (siv.childCount - 2)) {
                binding.tvForwards.disable()
                binding.tvToFront.disable()
                binding.tvForwards.children.forEach {
                    it.disable()
                }
                binding.tvToFront.children.forEach {
                    it.disable()
                }
                binding.tvBackwards.enable(true)
                binding.tvToBack.enable(true)
                binding.tvBackwards.children.forEach {
                    it.enable(true)
                }
                binding.tvToBack.children.forEach {
                    it.enable(true)
                }

            } else {
                binding.tvBackwards.enable(true)
                binding.tvToBack.enable(true)
                binding.tvBackwards.children.forEach {
                    it.enable(true)
                }
                binding.tvToBack.children.forEach {
                    it.enable(true)
                }
            }

        } else if (view == binding.tvBackwards) {
            val siv = mStickerCallback.getCurrentSticker().parent as StickerView
            val initIndex = siv.indexOfChild(mStickerCallback.getCurrentSticker())
            // A sticker already at index 0 is not moved; the button update below still runs for
            // it.
            if (initIndex - 1 < 0) {
            } else {
                siv.removeView(mStickerCallback.getCurrentSticker())
                val sticker = mStickerCallback.getCurrentSticker()
                sticker.setIndex(initIndex)
                sticker.setNewIndex(initIndex - 1)
                siv.addView(sticker, initIndex - 1)
                refreshStickerState()
            }

            // When the sticker has just reached index 0 (for example, moved from 1), the backward
            // buttons are disabled. Any other result only re-enables the forward buttons.
            if ((initIndex - 1) == 0) {
                binding.tvBackwards.disable()
                binding.tvToBack.disable()
                binding.tvBackwards.children.forEach {
                    it.disable()
                }
                binding.tvToBack.children.forEach {
                    it.disable()
                }
                binding.tvForwards.enable(true)
                binding.tvToFront.enable(true)
                binding.tvForwards.children.forEach {
                    it.enable(true)
                }
                binding.tvToFront.children.forEach {
                    it.enable(true)
                }
            } else {
                binding.tvForwards.enable(true)
                binding.tvToFront.enable(true)
                binding.tvForwards.children.forEach {
                    it.enable(true)
                }
                binding.tvToFront.children.forEach {
                    it.enable(true)
                }
            }
        }
    }
}

/** Records the layer position the sticker had before a reorder (StickerItemView.index). */
private fun app.sticker2.StickerItemView.setIndex(value: Int) {
    index = value
}

/** Records the layer position the sticker is moved to (StickerItemView.newIndex). */
private fun app.sticker2.StickerItemView.setNewIndex(value: Int) {
    newIndex = value
}
