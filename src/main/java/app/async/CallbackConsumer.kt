/*
 * Forwards every emitted value unchanged to the callback, null included; it neither filters nor
 * transforms.
 */
package app.async

import app.functions.Callback2
import io.reactivex.functions.Consumer

/** Hands the value an Rx source delivers to a callback (kind 0: the loaded albums). */
class CallbackConsumer(private val callback: Callback2, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        callback.invoke(value)
    }
}
