package app.coroutines

import app.core.UnitValue
import app.functions.Function2
import androidx.lifecycle.lifecycleScope
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.callbacks3.SaveStoriesCoroutine
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import app.concurrent.BuildersKt

class MultiAction(
    val payload: Any,
    val extra: Serializable,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * kind picks the handler. Kind 0 expects (UnitValue, ContextElement), any other kind
     * (ArrayList<String>, Int). Mismatched arguments throw ClassCastException.
     */
    override fun invoke(a: Any?, b: Any?): Any =
        when (kind) {
            0 -> invoke0(a as UnitValue, b as ContextElement)
            else -> invoke1(a as ArrayList<String>, b as Int)
        }

    fun invoke1(
        arrayList: ArrayList<String>,
        i: Int,
    ): UnitValue {
        // Runs on the activity's lifecycleScope, so the save is tied to that activity's lifecycle.
        // This returns without waiting for it.
        BuildersKt.launch(
            (payload as StoriesActivity).lifecycleScope,
            null,
            null,
            SaveStoriesCoroutine(payload as StoriesActivity,
                extra as String,
                arrayList,
                i,
                null),
            3)
        return UnitValue.INSTANCE
    }

    // Stores each element in the next free slot of the array, advancing the shared counter.
    fun invoke0(unit: UnitValue, element: ContextElement): UnitValue {
        // The caller must size the array for every element visited, or the write throws.
        payload as Array<ContextSet>
        val counter = extra as Ref.IntRef
        val i: Int = counter.element
        counter.element = i + 1
        payload[i] = element
        return UnitValue.INSTANCE
    }
}
