package app.functions

import app.containers.ChildViewSource
import app.iteration.IteratorWrapper
import app.sequences.ElementSequence
import app.views.ChildViewIterator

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
            0 -> ChildViewIterator(source as ChildViewSource)
            1 -> (source as Array<Any?>).iterator()
            2 -> {
                // Kind 2 invokes the factory on each call, so every iteration gets a fresh
                // iterator.
                val wrapper = IteratorWrapper((source as () -> Iterator<Any?>).invoke())
                wrapper
            }
            else -> {
                (source as ElementSequence).iterator()
            }
        }
    }
}
