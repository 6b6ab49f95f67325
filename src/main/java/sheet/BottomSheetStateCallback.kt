/*
 * Both overrides are Unit expression bodies, so every new state and every slide offset, which runs
 * from -1 when hidden through 0 when collapsed to 1 when expanded, passes through without effect.
 */
package sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * State callback of the editors' option bottom sheet (kind 1: the poster editor, kind 2: the video
 * editor). The call sites pass only the host screen, and the screens themselves test the sheet's
 * state where they act on it (back press, overlay show/hide), so no reaction to a state change or
 * a slide can be inferred: the callback records nothing and changes nothing.
 */
class BottomSheetStateCallback(private val host: Any?, private val kind: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
