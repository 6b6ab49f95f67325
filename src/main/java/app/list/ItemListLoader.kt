/*
 * Builds the list by casting the inherited b to c_2 and choosing, from its g value, the boolean
 * passed to h before w wraps it.
 */
package app.list

import Xc.o_2
import app.list.c_2
import app.list.h_2
import app.list.k_2
import mc.b_2

class ItemListLoader(source: o_2, callback: b_2) :
    Rc.h_2(source, callback) {
    override fun h(): List<*> {
        // The cast throws ClassCastException when b is not a c_2; a g matching neither case gives
        // an empty list.
        val owner = b as c_2
        return when (owner.g) {
            h_2.c -> android.support.v4.media.session.b_2.w(android.support.v4.media.session.b_2.h(owner, false))
            k_2.c -> android.support.v4.media.session.b_2.w(android.support.v4.media.session.b_2.h(owner, true))
            else -> emptyList<Any?>()
        }
    }
}
