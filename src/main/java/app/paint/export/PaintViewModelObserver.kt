/*
 * Acts as an observer callback whose mode picks what it reacts to. Mode 0 applies a brush model's
 * text, drawing or eraser settings to the paint view, and any other mode builds the paint view's
 * background from a gradient model. A null value fails with a NullPointerException, and the result
 * is always Unit.
 */
package app.paint.export

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel as BrushModel
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.GradientModel

class PaintViewModelObserver(
    private val activity: PaintMainActivity,
    private val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {  // brushViewModel
                val it = value as BrushModel?
                Log.d("TAG", "OBSERVINGGGG brushViewModel - $it")
                it!!
                val it2 = activity.binding
                val drawingItem = it.brushType

                // Branches on the brush type's ordinal: 0 sets the text style and content, 1 the
                // brush, scaled size and alpha, and 2 the eraser size and opacity, while any
                // higher ordinal throws.
                when (drawingItem.ordinal) {
                    0 -> {
                        it2.paintView.apply {
                            textColor = it.textColor
                            setTextSize(it.textSize)
                            setTextAlpha(it.textAlpha)
                            setTextTypeface(it.textTypeface)
                            texts = it.texts
                        }
                    }

                    1 -> {
                        it2.paintView.brush = it.brush
                        it2.paintView.drawingScaledSize = it.drawingScaledSize
                        it2.paintView.mDrawingAlpha = it.drawingAlpha
                    }

                    2 -> {
                        it2.paintView.setEraserSize(it.eraserSize)
                        it2.paintView.setEraserOpacity(it.eraserOpacity)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // Brush type and drawing colour are set after the type-specific fields, in every
                // branch.
                it2.paintView.setBrushType(it.brushType)
                it2.paintView.setDrawingColor(it.drawingColor)
            }

            else -> {   // gradientViewModel
                val gradientModel = value as GradientModel?
                Log.d("TAG", "OBSERVINGGGG gradientViewModel - $gradientModel")

                // The enabled flag is read from the observed value, but the colours and type come
                // from the view model's current LiveData value, which must be non-null.
                if (gradientModel!!.isGradientEnabled) {
                    val gradientViewModel = activity.gradientViewModel

                    // A zero (unset) color falls back to white (-1)
                    val gradientModel2 = gradientViewModel.gradientLiveData.value!!
                    // A colour of 0 becomes -1, which as an ARGB int is opaque white; for example,
                    // colours [0, c] become [-1, c].
                    val color1 =
                        if (gradientModel2.gradientColors[0] == 0) -1 else gradientModel2.gradientColors[0]
                    val color2 =
                        if (gradientModel2.gradientColors[1] == 0) -1 else gradientModel2.gradientColors[1]
                    val type = gradientModel2.gradientType

                    val gradientDrawable = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        // Only linear and radial types are handled; for any other type the
                        // drawable keeps its default type and no colours are set.
                        when (type) {
                            GradientDrawable.LINEAR_GRADIENT -> {
                                val colors = intArrayOf(color1, color2)
                                gradientType = type
                                orientation = gradientModel2.linearOrientation
                                setColors(colors)
                            }

                            GradientDrawable.RADIAL_GRADIENT -> {
                                val colors = intArrayOf(color1, color2)
                                // radialInner swaps the two colours, so the second colour sits at
                                // the centre.
                                if (gradientModel2.radialInner) {
                                    val temp = colors[0]
                                    colors[0] = colors[1]
                                    colors[1] = temp
                                }
                                // The radius equals the paint view's width in pixels, centred in
                                // the middle of its bounds.
                                gradientRadius = activity.binding.paintView.width.toFloat()
                                setGradientCenter(0.5f, 0.5f)
                                gradientType = type
                                setColors(colors)
                            }
                        }
                    }
                    activity.binding.paintView.background = gradientDrawable
                } else {
                    Log.d("TAG", "updateGradient: Cleared")

                    // When you want to clear the background, revert to a solid white color
                    activity.binding.paintView.background = ColorDrawable(-1)
                }
            }
        }
        return Unit
    }
}
