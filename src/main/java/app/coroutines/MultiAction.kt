/*
 * A two-argument function object that, whatever its kind, launches saveStoriesCoroutine on the
 * StoriesActivity in payload, passing extra as the String.
 */
package app.coroutines

import androidx.lifecycle.lifecycleScope
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.callbacks3.saveStoriesCoroutine

class MultiAction(
    val payload: Any,
    val extra: Serializable,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any =
        when (kind) {
            else -> invoke1(a as ArrayList<String>, b as Int)
        }

    fun invoke1(
        arrayList: ArrayList<String>,
        i: Int,
    ): Unit {
        (payload as StoriesActivity).lifecycleScope.launch {
            saveStoriesCoroutine(payload as StoriesActivity,
                extra as String,
                arrayList as ArrayList<Any?>,
                i)
        }
        return Unit
    }

}
