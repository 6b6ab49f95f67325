/*
 * Runs after a colour row has been laid out, with kind choosing the row: 0 and 2 use recyclerOne,
 * and any other kind uses recyclerTwo. It acts only when flag is 0, the wrap-content case from
 * TextColorHeightObserver.
 */
package app.editor.callbacks

import app.utils2.saveInt
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextColorFragment

// Stores the measured row height and pins it as the row's minimum height.
class TextColorRunnable(
    val flag: Int,
    val fragment: TextColorFragment,
    val kind: Int
) : Runnable {
    /**
     * Both rows write the same preference key, so whichever runnable runs last decides the stored
     * height. Setting it as minimum keeps the row from measuring smaller afterwards.
     */
    override fun run() {
        when (kind) {
            0, 2 -> {
                if (flag == 0) {
                    saveInt(fragment.requireContext(), fragment.binding.recyclerOne.measuredHeight, "item_color_height")
                    fragment.binding.recyclerOne.minimumHeight = fragment.binding.recyclerOne.measuredHeight
                }
            }
            1 -> {
                if (flag == 0) {
                    saveInt(fragment.requireContext(), fragment.binding.recyclerTwo.measuredHeight, "item_color_height")
                    fragment.binding.recyclerTwo.minimumHeight = fragment.binding.recyclerTwo.measuredHeight
                }
            }
            else -> {
                if (flag == 0) {
                    saveInt(fragment.requireContext(), fragment.binding.recyclerTwo.measuredHeight, "item_color_height")
                    fragment.binding.recyclerTwo.minimumHeight = fragment.binding.recyclerTwo.measuredHeight
                }
            }
        }
    }
}
