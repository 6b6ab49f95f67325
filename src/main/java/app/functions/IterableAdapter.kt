package app.functions

import android.view.ViewGroup
import androidx.core.view.children

// One Iterable for several sources; kind tells how source is turned into an iterator.
class IterableAdapter(
    val source: Any?,
    val kind: Int
) : Iterable<Any?> {
    /**
     * An unknown kind is cast to ElementSequence, and a source of the wrong type throws
     * ClassCastException.
     */
    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> (source as ViewGroup).children.iterator()
            1 -> (source as Array<Any?>).iterator()
            2 -> {
                // Kind 2 invokes the factory on each call, so every iteration gets a fresh
                // iterator.
                val wrapper = (source as () -> Iterator<Any?>).invoke()
                wrapper
            }
            else -> {
                (source as Sequence<Any?>).iterator()
            }
        }
    }
}
