/*
 * Runs when posted to the main looper. For every kind, run only logs that kind under the tag
 * RunnableListProvider and has no other effect.
 */
package app.runnables

import android.util.Log

/**
 * Deferred actions that the code posts to the main looper by kind: 17 (the store gallery, 700 ms after
 * a page past the second is selected) and 27 (home, after the Video tab's fragment transaction).
 * Their bodies are not in the first commit and nothing else shows what they did, so running one
 * only records that it ran.
 */
class RunnableListProvider(private val kind: Int) : Runnable {
    override fun run() {
        Log.d("RunnableListProvider", "deferred action $kind ran")
    }
}
