/*
 * Acts as both an rx Consumer and an rx Action. accept casts target to a one-argument function and
 * calls it with the value, throwing ClassCastException if target is anything else. run only logs
 * kind and target.
 */
package app.rx

import android.util.Log
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands rx events of the trim export (app.callbacks3.TrimActivityTask kind 1) to the app's
 * callbacks: 16 the subscription and 18 the error go to the function in target; 17 is the
 * completion of the export's start (the outcome comes later through app.callbacks3.MediaRouter).
 */
class RxCallbacks(private val target: Any?, private val kind: Int) : Action, Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (target as (Any?) -> Any?).invoke(value)
    }

    override fun run() {
        Log.d("RxCallbacks", "started ($kind): $target")
    }
}
