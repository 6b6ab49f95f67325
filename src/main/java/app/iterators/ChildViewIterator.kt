/*
 * Iterates over one of several source shapes behind a single MutableIterator, with kind fixed at
 * construction choosing how hasNext, next and remove read source. One index field is the cursor
 * for every kind: it counts up from zero, except for a Sequence, where it starts at the count and
 * counts down. Kinds 0 and 1 do no bound check in next, so callers must see hasNext return true
 * first. remove works only for ViewGroup children.
 */
package app.iterators

import android.view.View
import android.view.ViewGroup
import app.privevex.Sequence
import primitives.UnsignedByte
import primitives.UnsignedInt
import primitives.UnsignedLong
import primitives.UnsignedShort
import lists.IndexedList
import java.util.NoSuchElementException

// kind picks the source: 0 indexed items, 1 a sequence read from its end count down,
// 2..5 primitive arrays wrapped as unsigned values, 6 an indexed list,
// 7 the children of a ViewGroup, anything else an object array.
class ChildViewIterator : MutableIterator<Any?> {
    val kind: Int
    /**
     * Cast again on each call, so a source that does not match kind fails with ClassCastException
     * at the first hasNext or next, not at construction.
     */
    val source: Any
    var index: Int = 0

    constructor(source: Any, kind: Int) {
        this.kind = kind
        this.source = source
    }

    /**
     * Passes kind 8, which no branch names, so object arrays take the else branches.
     */
    constructor(array: Array<Any?>) : this(array, 8)

    /**
     * Starting the cursor at the current count lets hasNext, which tests index > 0, count it down
     * to zero.
     */
    constructor(sequence: Sequence) : this(sequence, 1) {
        index = sequence.count
    }

    override fun hasNext(): Boolean = when (kind) {
        0 -> index < (source as PostImageRunnable).itemCount()
        1 -> index > 0
        2 -> index < (source as ByteArray).size
        3 -> index < (source as IntArray).size
        4 -> index < (source as LongArray).size
        5 -> index < (source as ShortArray).size
        6 -> index < (source as IndexedList).count()
        7 -> index < (source as ViewGroup).childCount
        else -> index < (source as Array<*>).size
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                val i = index++
                return (source as PostImageRunnable).itemAt(i)
            }
            1 -> {
                val c = source as Sequence
                // The offset is the count minus the index before the decrement, and it is taken
                // against the count on each call. Example: with count 3, the index goes 3, 2, 1, 0
                // and the reads are items[0], items[1], items[2].
                val i = index--
                val i1 = c.count - i
                return c.items[i1]
            }
            2 -> {
                val b = index
                val c = source as ByteArray
                // The bound is checked before advancing, so a failed call leaves index unchanged
                // and puts it in the message.
                if (b >= c.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = b + 1
                val b1 = c[b]
                return UnsignedByte(b1)
            }
            3 -> {
                val b = index
                val c = source as IntArray
                if (b >= c.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = b + 1
                val i = c[b]
                return UnsignedInt(i)
            }
            4 -> {
                val b = index
                val c = source as LongArray
                if (b >= c.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = b + 1
                val l = c[b]
                return UnsignedLong(l)
            }
            5 -> {
                val b = index
                val c = source as ShortArray
                if (b >= c.size) {
                    throw NoSuchElementException(index.toString())
                }
                index = b + 1
                val s = c[b]
                return UnsignedShort(s)
            }
            6 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val i = index++
                return (source as IndexedList).get(i)
            }
            7 -> {
                val i = index++
                val childAt: View = (source as ViewGroup).getChildAt(i) ?: throw IndexOutOfBoundsException()
                return childAt
            }
            else -> {
                try {
                    return (source as Array<*>)[index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // Undoes the increment so that index stays at the array size after the failed
                    // read.
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }

    override fun remove() {
        when (kind) {
            7 -> {
                // Stepping back first removes the child that next last returned and leaves the
                // cursor on the child that slides into its slot. Example: after next returns child
                // 2, index is 3; remove sets index to 2 and deletes child 2, so the next call
                // returns the former child 3.
                val i = --index
                (source as ViewGroup).removeViewAt(i)
                return
            }
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
