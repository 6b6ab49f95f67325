/*
 * Restores a paint panel from saved data according to caseId, which is fixed at construction
 * together with the target fragment. Case 15 copies a sticker's colour index into the colour
 * fragment and its view model. Case 16 redraws the gradient tool's start and end swatches and
 * enables or dims reverse and clear. Case 17 pushes the saved brush progress into the brush view
 * model. Every case returns Unit, and so does any other caseId.
 */
package app.async

// Out of the build. Kinds 15, 16 and 17 of app.async.ContinuationDispatcher, moved here verbatim
// from ContinuationDispatcher.kt: the paint module's colour / gradient / text-brush panel
// restore steps of an older panel design. Nothing in src/main/java builds a ContinuationDispatcher
// of these kinds, and the members they read (ColorSelectionFragment.colorViewModelLazy,
// GradientToolFragment.gradientViewModelLazy, TextBrushFragment.brushViewModelLazy,
// app.paint.model.StickerData, app.paint.viewmodel.*) exist nowhere in the paint module as written.

import android.util.Log
import app.paint.brush.GradientViewModel
import app.paint.model.StickerData
import app.paint.viewmodel.BrushViewModel
import app.paint.viewmodel.ColorViewModel
import app.resources2.DrawableIds as ResourceDrawables
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.GradientModel
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.ColorSelectionFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.GradientToolFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.TextBrushFragment

/**
 * target may be null only for caseIds outside 15 to 17; those three cast it to a non-null
 * fragment, so a null target throws NullPointerException there.
 */
internal class ContinuationDispatcherPaintPanels(private val caseId: Int, private val target: Any?) {
    fun invoke(value: Any?): Any? {
        return when (caseId) {
            // In case 15 the fragment's field is set first and then copied into the view model, so
            // both hold the sticker's colorIndex before applySelection runs.
            15 -> {
                val stickerData = value as StickerData
                val colorSelectionFragment = target as ColorSelectionFragment
                // Reading the lazy value first forces the view model to be created before the
                // selected index is copied into it.
                colorSelectionFragment.colorViewModelLazy.value
                // Set the default selected color based on the sticker data
                colorSelectionFragment.selectedIndex = stickerData.colorIndex
                val viewModel = colorSelectionFragment.colorViewModelLazy.value as ColorViewModel
                viewModel.selectedIndex = colorSelectionFragment.selectedIndex
                viewModel.applySelection()
                Unit
            }

            16 -> {
                // The delivered GradientModel is only logged; the swatches are drawn from the view
                // model's current gradient, not from this value.
                val value1 = value as GradientModel
                Log.d("TAG", "setUpButtonColors: $value1")
                val fragment = target as GradientToolFragment
                val value2 = (fragment.gradientViewModelLazy.value as GradientViewModel).gradient.value
                // If the view model's gradient is still null, this cast throws
                // NullPointerException.
                val value3 = value2 as GradientModel
                // If any colours are present, the list must hold at least two entries, because
                // index 1 is read without a size check.
                if (value3.getGradientColors().isNotEmpty()) {
                    val intValue = value3.getGradientColors()[0]
                    val intValue2 = value3.getGradientColors()[1]

                    // The binding is read only when colours exist, so an empty gradient leaves all
                    // four controls as they were.
                    val binding = fragment.binding

                    val imageView = binding.startColorImage
                    val imageView2 = binding.endColorImage
                    val imageView3 = binding.reverseView
                    val imageView4 = binding.clearView

                    // A colour of 0 means unset and shows the add-colour icon. Any other value
                    // shows the holder icon tinted with that colour.
                    if (intValue != 0) imageView.setImageResource(ResourceDrawables.ic_color_holder)
                    else imageView.setImageResource(ResourceDrawables.ic_add_color)

                    // For example, a start of 0xFFFF0000 and an end of 0 give a red-tinted holder
                    // icon at the start and the add-colour icon at the end, with reverse and clear
                    // enabled at full alpha.
                    imageView.setColorFilter(intValue)

                    if (intValue2 != 0) imageView2.setImageResource(ResourceDrawables.ic_color_holder)
                    else imageView2.setImageResource(ResourceDrawables.ic_add_color)

                    imageView2.setColorFilter(intValue2)

                    // Reverse and clear do nothing without colours, so both controls are dimmed
                    // and disabled when both ends are 0.
                    if (intValue == 0 && intValue2 == 0) {
                        // Alpha and enabled state are always set together here, so a dimmed
                        // control is also disabled.
                        imageView4.setAlpha(0.5f)
                        imageView3.setAlpha(0.5f)

                        imageView4.isEnabled = false
                        imageView3.setEnabled(false)
                    } else {
                        imageView4.setAlpha(1f)
                        imageView3.setAlpha(1f)

                        imageView4.isEnabled = true
                        imageView3.setEnabled(true)
                    }
                }
                Unit
            }

            // Case 17 follows the order of case 15: savedProgress is set from the sticker and then
            // copied into the view model before applyProgress runs.
            17 -> {
                val d = value as StickerData
                val fragment = target as TextBrushFragment
                // As in the colour case, this forces the lazy view model into existence before the
                // saved progress is pushed to it.
                fragment.brushViewModelLazy.value
                fragment.savedProgress = d.brushProgress
                val progressViewModel = fragment.brushViewModelLazy.value as BrushViewModel
                progressViewModel.progress = fragment.savedProgress
                progressViewModel.applyProgress()
                Unit
            }

            else -> Unit
        }
    }
}
