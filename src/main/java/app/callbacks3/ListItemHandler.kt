/*
 * Accepts an item, its position and the whole list, and does nothing with them; every kind behaves
 * the same.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import java.util.ArrayList

class ListItemHandler(
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // The casts run before the kind check, so arguments of the wrong type throw for every
        // kind.
        val t1 = p1 as ImageDataModel
        val t2 = p2 as Int
        val t3 = p3 as ArrayList<ImageDataModel>
        // Every kind accepts the item and does nothing with it.
        when (kind) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            else -> {
            }
        }
        return Unit
    }
}
