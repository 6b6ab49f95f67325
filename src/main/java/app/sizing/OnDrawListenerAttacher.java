/*
 * Adds one DecorDrawListener to the decor view of each tracked activity, and stops adding them
 * once attached is true. The default constructor records activities in a weak-keyed set. Because
 * of this, each activity gets a listener only once, and the set does not keep the activity alive.
 */
package app.sizing;

import android.view.View;

import androidx.fragment.app.M_2;

import app.core2.ActivityListener;
import app.core2.DecorDrawListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import geometry.PointPair;

public final class OnDrawListenerAttacher implements ActivityListener {
    public final Object windows;
    public volatile boolean attached;

    @Override
    public void track(M_2 activity) {
        // attached is volatile, so a write from another thread is seen here and stops new
        // listeners.
        if (attached) {
            return;
        }
        if (!((Set) windows).add(activity)) {
            return;
        }
        // Reached only for an activity seen for the first time.
        View decorView = activity.getWindow().getDecorView();
        DecorDrawListener listener = new DecorDrawListener(this, decorView);
        decorView.getViewTreeObserver().addOnDrawListener(listener);
    }

    public OnDrawListenerAttacher() {
        windows = Collections.newSetFromMap(new WeakHashMap());
    }

    /**
     * Stores the given object as windows; track casts it to Set.
     */
    public OnDrawListenerAttacher(PointPair points) {
        windows = points;
    }
}
