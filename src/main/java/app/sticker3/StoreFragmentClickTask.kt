/*
 * Handles a store item click in two stages chosen by kind. Kind 0 records the item in the
 * fragment's preferences under a key built from its uid, then posts a kind 1 task to the main
 * thread. Any other kind adds the item to the fragment and logs an exception instead of letting it
 * propagate.
 */
package app.sticker3

import android.os.Handler
import android.os.Looper
import app.util2.CommonHelpers
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment

class StoreFragmentClickTask(
    private val fragment: PlaceholderFragment,
    private val graphicModel: GraphicModel, private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Nothing is recorded or posted while the fragment has no activity.
                if (fragment.activity != null) {
                    // The !! throws if preferences is null; this check is outside the try, so it
                    // is not caught.
                    val editor = fragment.preferences!!.edit()
                    val editorKey: String = "store_" + graphicModel.uid
                    // Stores 1 under "store_" plus the uid, e.g. uid 42 gives key "store_42";
                    // apply writes to disk asynchronously.
                    editor.putInt(editorKey, 1).apply()
                    // Posting to the main looper runs addItem on the UI thread even when this task
                    // runs on another thread.
                    Handler(Looper.getMainLooper()).post(
                        StoreFragmentClickTask(
                            fragment,
                            graphicModel,
                            1
                        )
                    )
                }
            }

            else -> {
                try {
                    fragment.addItem(graphicModel)
                } catch (ex: Exception) {
                    CommonHelpers.logDebugConcat(
                        "handleClick: ",
                        ex.message,
                        fragment.TAG
                    )
                }
            }
        }
    }
}
