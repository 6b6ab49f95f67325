// Out of the build: R8-merged internal of app.coroutines.MultiAction: kind 0 is kotlin's CombinedContext serialization (fills a CoroutineContext array while folding); the app builds MultiAction only with kind 1 (StoriesActivity's animated-sticker save).
package app.coroutines

// imports moved from the app class
import app.core.UnitValue
import app.functions.Function2
import app.concurrent.BuildersKt
import app.callbacks3.SaveStoriesCoroutine

// Members moved verbatim from MultiAction.kt.
class MultiActionInternals {
            0 -> invoke0(a as UnitValue, b as ContextElement)
    // Stores each element in the next free slot of the array, advancing the shared counter.
    fun invoke0(unit: UnitValue, element: ContextElement): UnitValue {
        // The caller must size the array for every element visited, or the write throws.
        payload as Array<ContextSet>
        // The counter is shared by every call of one fold, so each element gets the next index:
        // starting at 0, elements A then B land in slots 0 and 1 and leave it at 2.
        val counter = extra as Ref.IntRef
        val i: Int = counter.element
        counter.element = i + 1
        payload[i] = element
        // The return value carries nothing; only the array and the counter change.
        return UnitValue.INSTANCE
    }
}
