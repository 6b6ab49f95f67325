/*
 * Runs the auto-cut trace for a path off the main thread, then records that path in the crop view
 * on the main thread.
 */
package app.autocut

import android.graphics.Path
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoBackgroundCoroutine(private val activity: FreeHandCropNewActivity, private val ref: Ref.BooleanRef, private val path: Path) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            AutoCutTraceContinuation(activity, ref, path).run()
        }
        // withContext suspends until the IO block returns, so this UI step runs only after the
        // trace has finished.
        withContext(Dispatchers.Main) {
            UndoPathCoroutine(activity, path).run() // Invoke the UndoPathCoroutine task
        }
    }
}
