/*
 * Wraps one of three deferred actions in a Runnable, chosen by kind. Kind 0 re-posts itself on the
 * view's animation frame for as long as behavior.a.h() returns true; once it stops, it calls
 * behavior.b.T with the view if flag is set. Kind 1 passes payload and flag to the holder's
 * dispatcher. Any other kind applies a lifecycle event to a registry on its first run only. The
 * lifecycle constructor always produces kind 2.
 */
package app.editor.feedback

import android.view.View
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Lifecycle
import app.core.DispatchHolder
import app.dispatch2.DispatchItem
import com.google.android.material.behavior.SwipeDismissBehavior

class DeferredActionRunnable : Runnable {
    val kind: Int
    val target: Any
    val payload: Any
    /**
     * Its meaning depends on kind: for 0 it decides whether the final call is made, for 1 it is
     * passed to dispatch, and otherwise it marks the event as already applied.
     */
    var flag: Boolean

    constructor(kind: Int, target: Any, payload: Any, flag: Boolean) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.flag = flag
    }

    /**
     * The event goes into target and the registry into payload. Kind 2 falls to the else branch,
     * and flag starts false so that the first run applies the event.
     */
    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        kind = 2
        target = event
        payload = registry
        flag = false
    }

    override fun run() {
        when (kind) {
            0 -> {
                val behavior = target as SwipeDismissBehavior<*>
                val dragHelper = behavior.a
                val view = payload as View
                if (dragHelper != null && dragHelper.h()) {
                    // The same runnable is posted again, so the check repeats each frame until h()
                    // returns false. A null a skips straight to the flag check.
                    view.postOnAnimation(this)
                } else if (flag) {
                    behavior.b?.T(view)
                }
            }
            1 -> {
                (target as DispatchHolder).dispatcher.dispatch(
                    payload as DispatchItem,
                    flag,
                )
            }
            else -> {
                // runs the registry update at most once
                if (!flag) {
                    val registry = payload as LifecycleRegistry
                    registry.handleLifecycleEvent(target as Lifecycle.Event)
                    // Flag is set only after handleLifecycleEvent returns, so if that call throws,
                    // a later run tries again.
                    flag = true
                }
            }
        }
    }
}
