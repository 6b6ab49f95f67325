/*
 * Sends each finished edit of the size search field to the size adapter's filter, but only when
 * kind is 4; other kinds ignore typing.
 */
package watchers

import android.text.Editable
import android.text.TextWatcher
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment

/**
 * Filters the size list of [fragment] while the user types in its search field (kind 4, the size
 * panel's watcher).
 */
class SearchTextWatcher(private val fragment: SizeFragment, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null edit filters with empty text; a null adapter or filter skips the call.
        if (kind == 4) fragment.sizeAdapter?.filter?.filter(s?.toString().orEmpty())
    }
}
