package app.sticker2

import app.sticker2.StickerItemView as Sticker
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import app.contract.ImmediateResult
import app.host.ActivityRegistry
import app.results.CallbackHolder
import app.results.ResultCallback
import app.transfer.ResultHolder
import app.transfer.ResultListener
import java.io.Serializable

/**
 * Target, arg and payload change meaning with mode; each branch casts them to the types it needs.
 */
class DeferredRunnable(
    val target: Any,
    val arg: Int,
    val mode: Int,
    val payload: Any
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val sticker = target as Sticker
                // When the sticker grows wider, x is shifted left by half the growth so the center
                // stays put. Width 200 to arg 260 with icon 40: the center moves from x+100 to
                // x+150, so x drops by 50.
                if (arg > sticker.layoutParams.width) {
                    val oldCenter = sticker.x + sticker.layoutParams.width / 2
                    val newCenter = sticker.x + (arg + sticker.mIconSize).toInt() / 2
                    val diff = oldCenter - newCenter
                    Log.d("FATZ", "changeWidthWithCurveText: $oldCenter $newCenter $diff")
                    sticker.x = sticker.x + diff
                }
                // The container is one icon size wider than the text view, matching the inset used
                // for the icons.
                sticker.layoutParams.width = (arg + sticker.mIconSize).toInt()
                sticker.mBaseTextSticker.layoutParams.width = arg
                sticker.mBaseTextSticker.requestLayout()
                sticker.requestLayout()
                (payload as Function0<*>).invoke()
            }

            1 -> {
                ((target as ResultHolder).listener as ResultListener).onResult(arg, payload as Serializable)
            }

            2 -> {
                // A result that arrives before a callback is registered is stored in
                // parsedPendingResults, keyed by its string, to be delivered later.
                val intent = (payload as ImmediateResult).value
                val intentSender = target as ActivityRegistry
                val str = intentSender.requestCodeToKey.get(arg) as String?
                if (str != null) {
                    val requestPermissionsLauncher = intentSender.keyToCallback[str] as CallbackHolder?
                    if (requestPermissionsLauncher == null || requestPermissionsLauncher.callback == null) {
                        intentSender.pendingResults.remove(str)
                        intentSender.parsedPendingResults[str] = intent
                    } else {
                        val callback = requestPermissionsLauncher.callback as ResultCallback
                        // The callback fires only if the key was still among the launched keys, so
                        // each launch gets at most one result.
                        if (intentSender.launchedKeys.remove(str)) {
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
}
