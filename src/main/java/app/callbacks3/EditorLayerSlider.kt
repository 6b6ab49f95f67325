package app.callbacks3

import androidx.constraintlayout.widget.Guideline
import app.ui.editor.EditorBinding

/**
 * The split between the canvas and the layer list in the editor: the layer panel drags the editor's
 * guideline, so its slider is that guideline and a slider position is the guideline's percent.
 */
val EditorBinding.layerSlider: Guideline get() = guideline

/** Moves the split to [position] (0..1 of the height); the guideline jumps, so [animate] has no effect. */
fun Guideline.setPosition(position: Float, @Suppress("UNUSED_PARAMETER") animate: Boolean) = setGuidelinePercent(position)
