/*
 * Sets the paint view's background to the given drawable on the main thread, then hides the
 * progress bar if the binding has one.
 */
package app.paint.export

import android.graphics.drawable.Drawable
import android.view.View
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun delayedApplyBackgroundCoroutine(it: PaintMainActivity, gradientDrawable: Drawable) {
    withContext(Dispatchers.Main) {
        it.binding.paintView.background = gradientDrawable
        it.binding.progressBar?.visibility = View.GONE
    }
}
