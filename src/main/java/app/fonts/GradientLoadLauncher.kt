/*
 * Reads the gradient colour string array on the IO dispatcher and turns each consecutive pair into
 * a top-to-bottom ColorModel wrapped in an unselected GradientItem. It appends these to the view
 * model's gradientItems, then posts that same list to selectedData on the main thread.
 */
package app.fonts

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.resources2.ArrayIds
import app.ui.model.GradientItem
import com.brirevio.design.digital.businessadsmaker.model.ColorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GradientLoadLauncher(private val vm: ColorEditorViewModel, private val context: Context) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            val colors = context.resources.getStringArray(ArrayIds.gradient_colors)
            val orientations = listOf(
                GradientDrawable.Orientation.TOP_BOTTOM,)

            val result = vm.gradientItems

            // Each gradient takes two consecutive colours from the array.
            var i = 0
            // The array must hold an even number of entries, or reading colors[i + 1] runs past
            // the end.
            while (i < colors.size) {
                val model = ColorModel().apply {
                    color1 = Color.parseColor(colors[i])
                    color2 = Color.parseColor(colors[i + 1])
                    orientation = orientations[0]
                    imagePosition = -1
                    // i is always even, so this holds for i = 0, 10, 20 and so on, which marks the
                    // first, sixth and eleventh gradients as circles.
                    isCircle = i % 5 == 0
                }
                result.add(GradientItem().apply { this.model = model; this.selected = false })
                i += 2
            }

            withContext(Dispatchers.Main) {
                vm.selectedData.value = result
            }
        }
    }
}
