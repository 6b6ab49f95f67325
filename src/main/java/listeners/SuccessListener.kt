/*
 * Connects a Play services Task success to a Kotlin function.
 */
package listeners

import com.google.android.gms.tasks.OnSuccessListener

/** A Task success listener that hands the result to a function (kind 2: the resume update check). */
class SuccessListener(private val callback: Function1<*, Any?>, private val kind: Int) : OnSuccessListener<Any?> {
    /**
     * The cast is unchecked, so a callback that expects another type fails only when it uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (callback as (Any?) -> Any?).invoke(result)
    }
}
