/*
 * Routes a tap on a graphic row to the adapter's onItemClick listener, in one of two modes fixed
 * by which constructor built the object. The unguarded mode forwards every tap at once. The
 * guarded mode acts only while adapter.enabled is true, clears that flag, and then either forwards
 * the tap or shows a please-wait toast.
 */
package app.ui2

import android.view.View
import android.widget.Toast
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel

class GraphicClickAction : Function1<Any?, Unit> {
    /**
     * Set to 1 by the (adapter, position, model) constructor and to 0 by the (adapter, model,
     * position) constructor; only the argument order differs between them.
     */
    val kind: Int
    val adapter: GraphicAdapter
    val position: Int
    val model: GraphicModel

    constructor(adapter: GraphicAdapter, position: Int, model: GraphicModel) {
        kind = 1
        this.adapter = adapter
        this.position = position
        this.model = model
    }

    constructor(adapter: GraphicAdapter, model: GraphicModel, position: Int) {
        kind = 0
        this.adapter = adapter
        this.model = model
        this.position = position
    }

    /**
     * arg must be the tapped View, because both branches cast it and the cast throws on anything
     * else.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val view = arg as View
                val item = model
                val listener = adapter.onItemClick
                listener.onItemSelected(position, item)
            }
            else -> {
                val view = arg as View
                // taps are ignored until the adapter enables them again
                if (adapter.enabled==true) {
                    // The flag is cleared before the tag check, so a tap that only shows the toast
                    // also leaves the adapter disabled.
                    adapter.enabled = false
                    val item = model
                    val position = position
                    val listener = adapter.onItemClick
                    // Row 0 skips the tag check; every other row is forwarded only if its view is
                    // tagged exactly "load".
                    if (position == 0) {
                        listener.onItemSelected(position, item)
                    } else if (view.getTag() != null && view.getTag() == "load") {
                        listener.onItemSelected(position, item)
                    } else {
                        Toast.makeText(
                            adapter.context,
                            adapter.context.getString(R.string.please_wait),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }


}
