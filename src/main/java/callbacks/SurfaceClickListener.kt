/*
 * A View.OnClickListener whose onClick changes nothing, whatever its kind.
 */
package callbacks

import android.view.View

/**
 * Click listener of the poster editor's video surface. The call site (kind 0) captures nothing,
 * so the click reaches no editor state: setting it makes the surface clickable, so taps on it are
 * taken there and do not fall through to the views under it.
 */
class SurfaceClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The when has only an else branch, so every kind value lands there.
        when (kind) {
            // The surface only swallows the tap.
            else -> Unit
        }
    }
}
