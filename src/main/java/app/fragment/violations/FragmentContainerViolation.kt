/*
 * Builds a fragment violation whose message is chosen by an integer kind, and keeps the container
 * involved so a handler can inspect it.
 */
package app.fragment.violations

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentContainerViolation : FragmentViolation {

    /**
     * May be null; the message then reads "container null" because string templates print null as
     * that text.
     */
    val container: ViewGroup?

    // kind 1: the container is not a FragmentContainerView; any other kind: <fragment> tag usage
    constructor(
        fragment: Fragment,
        container: ViewGroup?,
        kind: Int,
    ) : super(
        fragment,
        when (kind) {
            1 -> {
                "Attempting to add fragment $fragment to container $container " +
                    "which is not a FragmentContainerView"
            }

            else -> {
                "Attempting to use <fragment> tag to add fragment $fragment to " +
                    "container $container"
            }
        },
    ) {
        this.container = container
    }
}
