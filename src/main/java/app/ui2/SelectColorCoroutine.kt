/*
 * Coroutine body that runs when a color swatch is picked. It notifies the adapter's listener, then
 * builds a rectangle filled with the chosen color and outlined 2 dp in the accent color, and
 * records the position as the adapter's selectedIndex. Only then does it switch to the main
 * dispatcher to set that drawable as the row background.
 */
package app.ui2

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import views.ViewFinder
import com.brirevio.design.digital.businessadsmaker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectColorCoroutine(
    val adapter: ColorAdapter,
    val position: Int,
    val viewHolder: ColorViewHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.listener.onColorSelected(position)

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(adapter.colors[position])
        shape.setStroke(
            ViewFinder.dpToPx(2),
            ContextCompat.getColor(adapter.activity, R.color.colorAccent)
        )
        adapter.selectedIndex = position

        // The view may only be touched on the main thread
        withContext(Dispatchers.Main) {
            viewHolder.itemView.background = shape
        }
    }

}
