/*
 * Node of a doubly linked list whose links are read and changed through atomic field updaters, so
 * threads can unlink nodes without locks. Subclasses decide when a node counts as removed. remove
 * then bridges past runs of removed neighbours using compare-and-set on the successor's prev link,
 * and restarts while a removed neighbour still borders the bridge.
 */
package app.concurrency

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class LockFreeListNode(prev: ListSegment?) {
    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    abstract val isRemoved: Boolean

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    val next: LockFreeListNode?
        get() {
            val value = nextUpdater.get(this)
            // A next slot holding LIST_CLOSED marks the list end, so it reads as null just like an
            // unset next.
            return if (value === LIST_CLOSED) null else value as LockFreeListNode?
        }


    // Unlinks this node by joining its closest alive neighbours; the tail is never unlinked.
    fun remove() {
        if (next == null) {
            return
        }
        outer@ while (true) {
            var prev = prevUpdater[this] as LockFreeListNode?
            while (prev != null && prev.isRemoved) {
                prev = prevUpdater[prev] as LockFreeListNode?
            }
            var next: LockFreeListNode = this.next!!

            while (next.isRemoved) {
                // Stops at the last node even when it is removed, since its next is null.
                next = next.next ?: break
            }
            while (true) {
                val nextPrev = prevUpdater[next]
                // A successor whose prev is already null keeps null rather than gaining a
                // predecessor.
                val prevNext: LockFreeListNode? = if (nextPrev == null) null else prev
                do {
                    // The swap succeeds only if next's prev is unchanged since it was read. On
                    // failure it retries while that value still matches, and otherwise rereads it.
                    if (prevUpdater.compareAndSet(next, nextPrev, prevNext)) {
                        if (prev != null) {
                            nextUpdater.set(prev, next)
                        }
                        // A neighbour removed meanwhile may leave the bridge pointing at a dead
                        // node, so the whole unlink restarts.
                        if (next.isRemoved && next.next != null || prev != null && prev.isRemoved) {
                            continue@outer
                        }
                        return
                    }
                } while (prevUpdater[next] === nextPrev)
            }
        }
    }

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<LockFreeListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeListNode::class.java,
                Any::class.java,
                "_next\$volatile"
            )
        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<LockFreeListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeListNode::class.java,
                Any::class.java,
                "_prev\$volatile"
            )
    }
}
