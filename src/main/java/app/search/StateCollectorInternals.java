/*
 * Implements a flow collector whose emit behaviour is picked by kind. Kind 1 stores each emitted
 * snapshot in the target holder's latest reference. Every other kind treats the emitted value as a
 * folding feature: it stores the feature on the adaptive layout reached through the target's
 * callback, then requests a new layout inside an animated bounds transition.
 */
package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import qd.Collector;

import J1.LayoutCallback;
import app.window.WindowLayoutHolder;
import d7.Snapshot;
import d7.SnapshotHolder;
import app.window.AdaptiveLayout;
import p1.BoundsTransition;
import p1.Transition;
import p1.TransitionRunner;

import androidx.window.layout.f_2;

import android.view.animation.PathInterpolator;

/**
 * Library internals that R8 merged into StateCollector (left out of the build): kind 1 stores the
 * latest snapshot of a snapshot flow, and the other kinds apply an androidx.window folding feature to
 * an adaptive layout with a bounds transition. They are built only by app/window/WindowLayoutCollector
 * (androidx.window internals, itself out of the build); the app's own kind 0 stays in StateCollector.
 */
public final class StateCollectorInternals implements Collector {
    /**
     * Selects the branch of emit and never changes after construction.
     */
    public final int kind;
    public final Object target;

    /**
     * The constructor takes the target first and the kind second, the reverse of the field order.
     */
    public StateCollectorInternals(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        Object obj2 = null;
        Object unit = UnitValue.INSTANCE;
        Object obj3 = this.target;
        switch (this.kind) {
            case 1:
                Snapshot snapshot = (Snapshot) obj;
                ((SnapshotHolder) obj3).latest.set(snapshot);
                return unit;
            default:
                f_2 feature = (f_2) obj;
                LayoutCallback callback = ((WindowLayoutHolder) obj3).callback;
                // With no callback the layout change is dropped and Unit is still returned.
                if (callback != null) {
                    AdaptiveLayout layout = (AdaptiveLayout) callback.layout;
                    // The feature is set before requestLayout, so the layout pass requested below
                    // sees the new value.
                    layout.feature = feature;
                    Transition transition = new BoundsTransition();
                    // Animates bounds over 300 ms with a (0.2, 0, 0, 1) curve.
                    transition.duration = 300L;
                    transition.interpolator = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);
                    TransitionRunner.beginDelayed(layout, transition);
                    // The transition must begin before requestLayout so the new bounds are
                    // animated.
                    layout.requestLayout();
                    obj2 = unit;
                }
                return obj2 == CoroutineState.COROUTINE_SUSPENDED ? obj2 : unit;
        }
    }
}
