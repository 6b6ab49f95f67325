/*
 * Runs one deferred call on a sheet behaviour, chosen by the kind fixed at construction together
 * with the target and the int. Kind 0 casts the target to b_2 and calls its i with the int. Kind 1
 * casts it to SideSheetBehavior and passes the View obtained from its p, false and the int to z.
 * Any other kind makes run a no-op. A target of the wrong type throws ClassCastException when run
 * is called, not when the runnable is built.
 */
package R

// Out of the build. Kinds 0 and 1 of R.UiActionRunnable are R8-merged bodies of Material's sheet
// behaviours' settle runnables, moved here verbatim from UiActionRunnable.kt: kind 1 is
// SideSheetBehavior's "set state then settle" runnable (it reads the private viewRef `p` and calls
// the private startSettling `z`), kind 0 the matching runnable of the other sheet behaviour (R8's
// `b_2`, its private settle call `i`). They name members no served library makes public, Material
// does this work itself, and nothing in src/main/java builds a UiActionRunnable of kind 0 or 1.

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior

class UiActionRunnableInternals(private val target: Any, private val argument: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as b_2).i(argument)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val bs = target as SideSheetBehavior<View>
                // The sheet view may already be gone when this runs, so a null view skips the
                // call.
                val sheet = bs.p.get() as View?
                if (sheet != null) {
                    bs.z(sheet, false, argument)
                }
            }
        }
    }
}
