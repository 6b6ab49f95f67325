/*
 * Shows a list of the AnimationType names and previews the chosen animation on the current sticker
 * through the host's OnStickerOperations. The starting selection comes from the navigation
 * argument anim. Each click forwards the index to onShapeChanged, and onDetach sends -1.
 * isAnimating blocks the back button while a preview plays. It is set by the host's animation
 * start callback or by a click, and cleared by the end callback or a delayed post.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import animation.AnimationType

import app.editor.callbacks.AnimationFragmentArgs
import app.fonts.AnimationOptionsPanel
import app.ui.editor.CategoryListViewHolder

import callback.AlignmentCallback

import app.listeners.ColorChangeListener

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.base.BaseSubFragment
import com.valrero.vision.stickerview.OnStickerOperations

class AnimationFragment : BaseSubFragment(), AlignmentCallback, ColorChangeListener {

    /**
     * This supplies the anim index that onViewCreated uses as the initially selected position.
     */
    private val argsHolder by navArgs<AnimationFragmentArgs>()

    private lateinit var binding: CategoryListViewHolder
    var isAnimating = false
    lateinit var viewModel: AnimationOptionsPanel
    private val fragmentCallback = { isAnimating = false }
    private lateinit var mStickerOperation: OnStickerOperations

    /**
     * The host must be both OnStickerOperations and StoriesActivity, otherwise these casts throw
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mStickerOperation = context as OnStickerOperations
        (context as StoriesActivity).apply {
            this.onAnimationStart = { this@AnimationFragment.isAnimating = true }
            onAnimationEnd = fragmentCallback
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = viewModels<AnimationOptionsPanel>().value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = androidx.databinding.DataBindingUtil.inflate<CategoryListViewHolder>(inflater, com.brirevio.design.digital.businessadsmaker.R.layout.animation_fragment, container, false).also {
            binding=it
            binding.presenter = viewModel
            binding.lifecycleOwner = viewLifecycleOwner
            viewModel.clickEventCallback = this
            viewModel.activity = requireActivity()
            viewModel.animationFragment = this
        }
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = arrayListOf<String>()

        viewModel.eventCallback.looping = isLooping()

        // Names are added in enum declaration order, so each list index equals the matching
        // AnimationType ordinal.
        enumValues<AnimationType>().forEach {
            list.add(it.name)
        }
        viewModel.position = argsHolder.anim
        viewModel.eventCallback.selectedPosition = viewModel.position
        viewModel.eventCallback.updateList(list)
    }

    override fun onClick(view: View) {
        when (view) {
            binding.listAdapter.firstButton -> {
                // Going back is blocked while an animation preview is playing
                if (!isAnimating) {
                    requireActivity().onBackPressed()

                }

            }
        }
    }

    /**
     * Passing -1 reports that no animation is being previewed once the fragment leaves.
     */
    override fun onDetach() {
        super.onDetach()
        Log.d("TAG", "onAnimationSelect: onDetach")
        mStickerOperation.onShapeChanged(-1, false)
    }

    override fun onItemClick(item: Int, data: Any?) {

        val animationValue = data as String?
        Log.d(
            "AnimationFragment",
            "AnimationFragment: onItemClick  $item"
        )
        // itemRedirect always ends up equal to item. The only effect of this branch is that a
        // nonzero item also sets eventCallback.enabled.
        val itemRedirect = if (item == 0) {
            0
        } else {
            viewModel.eventCallback.enabled = true
            item
        }
        viewModel.eventCallback.selectedPosition = itemRedirect
        viewModel.position = item
        // Item 0 starts no preview and no timer. Item 5 blocks back for 2000 ms and every other
        // item for 1500 ms, so for example clicking item 3 blocks back for 1.5 s.
        if (item != 0) {
            isAnimating = true
            val delay: Long = if (item == 5) {
                2000
            } else {
                1_500
            }
            Handler(Looper.getMainLooper()).postDelayed(
                { isAnimating = false },
                delay
            )
        }
        Log.d("TAG", "onAnimationSelect: onItemClick")
        // The host receives the raw clicked index, with false as the second argument.
        mStickerOperation.onShapeChanged(item, false)
    }

}
