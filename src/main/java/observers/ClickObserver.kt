/*
 * Logs each value emitted to it, together with its kind, under the tag ClickObserver, and changes
 * nothing else.
 */
package observers

import android.util.Log
import androidx.lifecycle.Observer

/**
 * Observes the item chosen in the "more categories" model of the Images tab and logs it (kind 1).
 */
class ClickObserver(private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        Log.d("ClickObserver", "selected ($kind): $value")
    }
}
