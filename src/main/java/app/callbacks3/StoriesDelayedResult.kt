/*
 * Posts a StoriesDelayedAction to the main looper to run 1.5 seconds later. The action's code is
 * chosen from kind, and state is wrapped as a File.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

import java.io.File

class StoriesDelayedResult(
    val kind: Int,
    val activity: StoriesActivity,
    val state: String?
) : () -> Unit {

    override fun invoke() {
        // Kinds 0 to 5 map to codes 2, 3, 5, 7, 9 and 11, and any other kind maps to 13. Every
        // branch applies !! to state, so state must be non-null.
        when (kind) {
            0 -> Handler(Looper.getMainLooper()).postDelayed(
                StoriesDelayedAction(2, activity, File(state!!)), 1500L)
            1 -> Handler(Looper.getMainLooper()).postDelayed(
                StoriesDelayedAction(3, activity, File(state!!)), 1500L)
            2 -> Handler(Looper.getMainLooper()).postDelayed(
                StoriesDelayedAction(5, activity, File(state!!)), 1500L)
            3 -> Handler(Looper.getMainLooper()).postDelayed(
                StoriesDelayedAction(7, activity, File(state!!)), 1500L)
            4 -> Handler(Looper.getMainLooper()).postDelayed(
                StoriesDelayedAction(9, activity, File(state!!)), 1500L)
            5 -> Handler(Looper.getMainLooper()).postDelayed(
                StoriesDelayedAction(11, activity, File(state!!)), 1500L)
            else -> Handler(Looper.getMainLooper()).postDelayed(
                StoriesDelayedAction(13, activity, File(state!!)), 1500L)
        }
    }
}
