/*
 * Sets the paint view's background to the given drawable on the main dispatcher, so callers on any
 * coroutine thread may use it.
 */
package app.paint.export

import android.graphics.drawable.Drawable
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun delayedBackgroundCoroutine(it: PaintMainActivity, bgDrawable: Drawable) {
    withContext(Dispatchers.Main) {
        it.binding.paintView.background = bgDrawable
    }
}
