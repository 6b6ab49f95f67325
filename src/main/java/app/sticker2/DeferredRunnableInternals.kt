/*
 * Runs the non-zero modes of a DeferredRunnable, each casting target and payload to the types its
 * mode needs. Mode 1 passes arg and a Serializable payload to a result holder's listener. Mode 2
 * delivers a result to the callback registered for its request code, or stores the result until a
 * callback exists. Every other mode reports a failed IntentSender launch by dispatching result
 * code 0, with the exception attached to the intent.
 */
package app.sticker2

// Out of the build. Modes 1, 2 and 3+ of app.sticker2.DeferredRunnable are R8-merged bodies of
// library internals, moved here verbatim from DeferredRunnable.kt: mode 1 hands a result to a
// library result holder's listener, modes 2 and 3+ are androidx ActivityResultRegistry's result
// dispatch (requestCodeToKey, keyToCallback, parsedPendingResults, launchedKeys) and its
// IntentSender failure path. They name classes no served library makes public, androidx does this
// work itself, and nothing in src/main/java builds a DeferredRunnable of these modes (only mode 0,
// from BaseTextSticker and app/dispatch/DispatchRunnable).

import android.content.Intent
import android.content.IntentSender
import app.contract.ImmediateResult
import app.host.ActivityRegistry
import app.results.CallbackHolder
import app.results.ResultCallback
import app.transfer.ResultHolder
import app.transfer.ResultListener
import java.io.Serializable

internal fun DeferredRunnable.runLibraryModes() {
    // Every mode other than 1 and 2 takes the else branch, whatever its number.
    when (mode) {
            1 -> {
                ((target as ResultHolder).listener as ResultListener).onResult(arg, payload as Serializable)
            }

            2 -> {
                // A result that arrives before a callback is registered is stored in
                // parsedPendingResults, keyed by its string, to be delivered later.
                val intent = (payload as ImmediateResult).value
                val intentSender = target as ActivityRegistry
                // arg is the request code. A code with no recorded key makes this mode do nothing,
                // and the result is dropped.
                val str = intentSender.requestCodeToKey.get(arg) as String?
                if (str != null) {
                    val requestPermissionsLauncher = intentSender.keyToCallback[str] as CallbackHolder?
                    if (requestPermissionsLauncher == null || requestPermissionsLauncher.callback == null) {
                        // Removing the raw pending entry first leaves only the parsed result
                        // stored under the key.
                        intentSender.pendingResults.remove(str)
                        intentSender.parsedPendingResults[str] = intent
                    } else {
                        val callback = requestPermissionsLauncher.callback as ResultCallback
                        // The callback fires only if the key was still among the launched keys, so
                        // each launch gets at most one result.
                        if (intentSender.launchedKeys.remove(str)) {
                            // A result that reaches a registered callback after its key has
                            // already left launchedKeys is dropped, not stored.
                            callback.onResult(intent)
                        }
                    }
                }
            }

            else -> {
                (target as ActivityRegistry).dispatchResult(
                    arg,
                    0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", payload as IntentSender.SendIntentException)
                )
            }
    }
}
