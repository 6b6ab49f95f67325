/*
 * invoke dispatches on the kind fixed at construction and casts target to what that kind expects.
 * A target of the wrong type throws ClassCastException.
 */
package app.functions

import android.content.Context
import android.content.SharedPreferences
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import app.data.PurchaseSyncCallback

/**
 * A callback run once something is over (an ad closed, a request failed) or a lazy value is first
 * needed; its kind picks the action:
 * 18 - the preferences a download worker keeps its state in,
 * 25 - a language was picked: the language list redraws its selection,
 * 26 - the owner screen, which configures the ad requests made for it.
 */
open class DismissCallback(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Kind 26 and any kind not listed fall to the else branch, which returns the target
        // itself.
        return when (kind) {
            // Returns the worker's private preferences file under WORKER_PREFS, opened through the
            // application context.
            18 -> (target as ListenableWorker).applicationContext
                .getSharedPreferences(WORKER_PREFS, Context.MODE_PRIVATE) as SharedPreferences
            25 -> {
                // The binding's lock holds the language RecyclerView, and a full redraw refreshes
                // the checked row.
                val binding = target as PurchaseSyncCallback
                (binding.lock as RecyclerView).adapter?.notifyDataSetChanged()
                // Returns Unit so this branch still yields a value like the others.
                Unit
            }
            else -> target
        }
    }

    /**
     * WORKER_PREFS is a compile-time constant, so any other reader of the worker's file must use
     * this same name.
     */
    companion object {
        /** Preferences of the font download worker ("isDone" ...). */
        const val WORKER_PREFS: String = "MySetting"
    }
}
