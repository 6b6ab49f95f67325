/*
 * Lets the user pick a text effect for the host's current text sticker, and passes the choice and
 * its colour back through AppConfig results. The host must implement StickerEditorCallback;
 * onAttach keeps it, onCreate builds the fragment-scoped view model, and onCreateView binds the
 * layout and registers this fragment as the view model's listeners. onViewCreated fills the effect
 * list from navigation arguments and the sticker's state, then marks the sticker's effect module
 * open. onItemClick applies a chosen effect to the sticker and switches between the glow and curve
 * controls. onDetach closes the effect module and may notify the previous sticker.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.base.BaseSubFragment
import com.valrero.vision.stickerview.AutoResizingTextView
import app.ui.editor.AbstractSeekBarPanelBinding
import app.provider.ServiceFactory
import app.editor.callbacks.StickerLayoutAdjuster
import app.editor.callbacks.TextEffectCallback
import app.editor.callbacks.TextEffectFragmentArgs
import app.editor.callbacks.TextEffectObserver
import app.async.ContinuationDispatcher
import app.config.AppConfig
import app.listeners.ColorChangeListener
import app.sticker2.StickerEditorCallback
import app.sticker2.TextEffect as StickerEffect
import app.utils2.ViewUtils
import app.fonts.TextEffectViewModel

/**
 * The view model calls back into this fragment for item clicks, view clicks and effect events,
 * because onCreateView registers it for all three.
 */
class TextEffectFragment : BaseSubFragment(), AlignmentCallback, ColorChangeListener {

    lateinit var viewModel: TextEffectViewModel
    /**
     * Assigned in onCreateView, so view clicks and observers can only use it once the view exists.
     */
    lateinit var binding: AbstractSeekBarPanelBinding
    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * StickerEditorCallback fails with a ClassCastException there.
     */
    lateinit var stickerCallback: StickerEditorCallback

    /** The host's sticker callback under the name the panel's observers and callbacks read. */
    val mStickerCallback: StickerEditorCallback
        get() = stickerCallback

    val unusedEffectList = ArrayList<Any>()

    /**
     * Starts black, then takes the glowColor argument, becomes white when the sticker has a
     * shader, and follows onColorSelect; both bottom buttons hand it back under the tempcolor key.
     */
    var textColor: Int = Color.BLACK

    /**
     * Rebuilt in onViewCreated from StickerEffect in declaration order, so a name's index here is
     * the list position used as selectedPosition.
     */
    val effectNames = ArrayList<String>()

    private val viewModelLazy = navArgs<TextEffectFragmentArgs>()

    private val effectViewModel: TextEffectFragmentArgs
        get() = viewModelLazy.value

    /**
     * The effect the panel opened with; onDetach compares it with the final choice.
     */
    var currentEffect = ""

    override fun onItemClick(position: Int, item: Any?) {
        val effectName = item as String?
        if (stickerCallback.currentSticker.isTextSticker) {
            // Clicking the already selected row does nothing, so no effect is reapplied and no
            // layout pass is posted.
            if (position != viewModel.getColorState().selectedPosition) {
                viewModel.getColorState().selectedPosition = position
                // A null item would throw here.
                stickerCallback.onFontChanged(effectName!!)

                // Any effect other than CURVE hides the curve seek bar, and the glow panel is
                // shown only for GLOW.
                if (effectName != "CURVE") {
                    ViewUtils.hide(binding.tempSeekBar)
                    if (effectName == "GLOW") {
                        ViewUtils.show(binding.mClGlow)
                    } else {
                        ViewUtils.hide(binding.mClGlow)
                    }
                } else {
                    if (effectName == "GLOW") {
                        ViewUtils.logDebug("Click Glow", "DEVLOG")
                        ViewUtils.show(binding.mClGlow)
                        stickerCallback.currentSticker.requestTextLayout()
                        stickerCallback.currentSticker.updateCenterPoint()
                        stickerCallback.currentSticker.updateIconPositions()
                        stickerCallback.currentSticker.measureTextBounds()

                        (stickerCallback.currentSticker.getTextStickerOrNull() as AutoResizingTextView).refreshText()
                    } else {
                        ViewUtils.logDebug("Here Curve", "DEVLOG")
                        ViewUtils.hide(binding.mClGlow)
                    }

                    ViewUtils.log("Sticker Radios onItemClick: " + stickerCallback.currentSticker.getTextStickerOrNull()?.mRadius)
                    // This needs a text sticker; the !! throws when there is none. A radius above
                    // 1 posts a StickerLayoutAdjuster with mode 0 to run after the sticker's next
                    // layout.
                    if (stickerCallback.currentSticker.getTextStickerOrNull()?.mRadius!! > 1) {
                        Log.d("FATZ", "onItemClick: after curve")
                        stickerCallback.currentSticker.getTextStickerOrNull()?.post(
                            StickerLayoutAdjuster(
                                this,
                                0
                            )
                        )
                    } else {
                        ViewUtils.logDebug("onItemClick: before curve", "DEVLOG")
                    }

                    ViewUtils.show(binding.tempSeekBar)
                }

                // The choice is handed back under the text_effect key right away, not only when
                // the panel closes.
                viewModel.effectName = effectName
                AppConfig.setResult(
                    this,
                    viewModel.effectName,
                    getString(R.string.text_effect)
                )

                if (stickerCallback.currentSticker.isTextSticker) {
                    // Each StickerEffect name is matched against the choice. The match is
                    // converted with valueOf into app.sticker2.StickerEffect, which throws
                    // IllegalArgumentException if that enum lacks the name.
                    for (texffPosition in StickerEffect.values()) {
                        if (effectName == texffPosition.name) {
                            stickerCallback.currentSticker.getTextStickerOrNull()?.let {
                                it.setTextEffect(app.sticker2.StickerEffect.valueOf(texffPosition.name))
                            }
                            // Grow the sticker view by one pixel so it gets laid out again
                            stickerCallback.currentSticker.getTextStickerOrNull()?.layoutParams =
                                FrameLayout.LayoutParams(
                                    stickerCallback.currentSticker.getTextStickerOrNull()?.width!! + 1,
                                    stickerCallback.currentSticker.getTextStickerOrNull()?.height!! + 1
                                )
                            // Mode 1 runs after the one-pixel resize has been laid out.
                            stickerCallback.currentSticker.getTextStickerOrNull()?.post(
                                StickerLayoutAdjuster(
                                    this,
                                    1
                                )
                            )
                        }
                    }
                }

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        stickerCallback = context as StickerEditorCallback
    }

    override fun onClick(view: View) {
        // Both bottom buttons do the same thing: they hand back the colour and the effect, then
        // leave through back navigation.
        if (view == binding.bottomMenu.firstButton) {

            AppConfig.setResult(this, textColor, getString(R.string.tempcolor))
            AppConfig.setResult(this, viewModel.effectName, getString(R.string.text_effect))
            requireActivity().onBackPressed()

        } else if (view == binding.bottomMenu.secondButton) {

            AppConfig.setResult(this, textColor, getString(R.string.tempcolor))
            AppConfig.setResult(this, viewModel.effectName, getString(R.string.text_effect))
            requireActivity().onBackPressed()
        } else if (view == binding.iconThree) {
            // Each icon steps the glow bar by 2, and the view model gets progress divided by 10:
            // for example 40 becomes 42, giving 4.2.
            binding.seekBar.setProgress(binding.seekBar.getProgress() + 2)
            viewModel.glowLiveData.value = binding.seekBar.getProgress().toFloat() / 10
        } else if (view == binding.iconOne) {
            binding.seekBar.setProgress(binding.seekBar.getProgress() - 2)
            viewModel.glowLiveData.value = binding.seekBar.getProgress().toFloat() / 10
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ViewModelProvider(
            this.viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        // Scoped to this fragment's own store, so the state lasts across configuration changes but
        // is not shared with the host.
        viewModel = factory[TextEffectViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = androidx.databinding.DataBindingUtil.inflate<AbstractSeekBarPanelBinding>(inflater, com.brirevio.design.digital.businessadsmaker.R.layout.text_effect_fragment, container, false)
        inflated.viewModel = viewModel
        // With the view's lifecycle as owner, the layout's LiveData bindings stop when the view is
        // destroyed.
        inflated.setLifecycleOwner(viewLifecycleOwner)
        viewModel.itemClickListener = this
        viewModel.clickListener = this
        viewModel.effectCallback = this
        binding = inflated
        return inflated.root
    }

    override fun onDetach() {
        super.onDetach()
        try {
            // This return leaves the whole method, so an uninitialised sticker also skips the
            // old-sticker notification below.
            if (!stickerCallback.currentSticker.mBaseStickerInit) {
                return
            }

            // Both story hosts get their sticker touch action reset to ServiceFactory(16); any
            // exception in this block is swallowed, and the effect check still runs.
            if (requireContext() is StoriesActivity) {
                 (requireContext() as StoriesActivity).onStickerTouchAction = ServiceFactory(16)
            }
            if (requireContext() is VideoStoryActivity) {
                ((requireContext() as VideoStoryActivity)).onStickerTouchAction = ServiceFactory(16)
            }

            // Pairs with setEffectModuleOpen(true) at the end of onViewCreated.
            stickerCallback.currentSticker.setEffectModuleOpen(false)
        } catch (ignored: Exception) {
        }

        // An unchanged effect returns quietly, but CURVE always notifies, even when the name is
        // the same. Any other change calls onPropertyChanged(false) on the previous sticker's text
        // view.
        if (currentEffect == viewModel.effectName && viewModel.effectName != "CURVE") {
            return
        } else {
            ViewUtils.logDebug("Changes Eddect", "DEVLOG")
            stickerCallback.currentSticker.mOldSticker?.getTextStickerOrNull()?.onPropertyChanged?.invoke(
                false
            )
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For a non-text sticker nothing is set up: the list stays empty and the module is not
        // marked open.
        if (!stickerCallback.currentSticker.isTextSticker) {
            return
        }

        binding.bottomMenu.secondButton.setVisibility(View.VISIBLE)
        effectNames.clear()
        for (texffPosition in StickerEffect.values()) {
            effectNames.add(texffPosition.name)
        }
        viewModel.getColorState().highlighted = highlightValue()
        viewModel.effectName = effectViewModel.effect
        currentEffect = effectViewModel.effect
        textColor = effectViewModel.glowColor
        // The glow width is scaled by ten, so 2.5 becomes 25; this matches onClick dividing seek
        // bar progress by 10.
        viewModel.colorLiveData.value = effectViewModel.glowWidth * 10


        if (stickerCallback.currentSticker.getTextStickerOrNull()?.mShader != null) {
            textColor = Color.WHITE
        }

        // For other effects, both controls keep the visibility the layout gives them.
        if (effectViewModel.effect == "CURVE") {
            ViewUtils.show(binding.tempSeekBar)
            ViewUtils.hide(binding.mClGlow)
        } else if (effectViewModel.effect == "GLOW") {
            ViewUtils.show(binding.mClGlow)
            ViewUtils.hide(binding.tempSeekBar)
        }

        Log.d("TAG","onViewCreated:effect "+viewModel.effectName+" "+viewModel.colorLiveData.value)

        // The position is -1 when the effect name is not in the list, so no row starts selected.
        viewModel.getColorState().selectedPosition = effectNames.indexOf(viewModel.effectName)
        viewModel.getColorState().setItems(effectNames)

        val data2 = AppConfig.getResultLiveData<Int>(this, getString(R.string.tempcolor))
        // No observer is added when AppConfig returns no LiveData for the tempcolor key.
        data2?.observe(viewLifecycleOwner, TextEffectObserver(this, 0))


        // A missing text sticker or a null progress makes the !! below throw.
        val mProgress = stickerCallback.currentSticker.getTextStickerOrNull()?.mProgress

        // The seek bar works on twice the sticker's path progress
        val currentProgress = 720.0 - (720.0 - (mProgress!! * 2.0))

        // For example, a progress of 90 gives 720 − (720 − 180) = 180.
        binding.tempSeekBar.setProgress(currentProgress)

        stickerCallback.currentSticker.setEffectModuleOpen(true)
        ViewUtils.logDebug("Here you can", "DEVLOG")

        // These handlers are set before loadData runs, so anything loading calls back into already
        // finds them.
        viewModel.dispatchHandler = { ContinuationDispatcher(this, 8).invoke(it) }
        viewModel.onShowCallback = TextEffectCallback(this, 0)
        viewModel.onHideCallback = TextEffectCallback(this, 1)

        viewModel.loadData(requireContext())

        viewModel.effectLiveData.observe(viewLifecycleOwner, TextEffectObserver(this, 1))

        // The maximum is set before the glow observer is attached; at the divide-by-10 scale, 350
        // means a glow of 35.0.
        binding.seekBar.setMax(350)
        viewModel.glowLiveData.observe(viewLifecycleOwner, TextEffectObserver(this, 2))

    }


    /** Colours of the effect colour list, in list order. */
    val colorList = ArrayList<Int>()

    /** A colour picked for the effect becomes the effect colour and is handed back under [name]. */
    fun onColorSelect(color: Int, name: String) {
        textColor = color
        // The name is used as the result key, the same way onClick uses the tempcolor key.
        AppConfig.setResult(this, color, name)
    }
}
