/*
 * A single method, so any panel or binding can forward a View click to its fragment.
 */
package callback

import android.view.View

/**
 * Implemented by the editor's segment fragments: their option panels and bindings hand the
 * tapped view back to the fragment.
 */
interface AlignmentCallback {
    fun onClick(view: View)
}
