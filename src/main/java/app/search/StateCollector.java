package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import ud.DefaultDispatcher;
import nd.BuildersKt;
import nd.Dispatchers;
import sd.MainDispatcherImpl;
import Gb.CollectionsKt;
import f8.CacheEntry;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One collector for three flows picked by kind: 0 search cache, 1 snapshot, anything else window
 * layout.
 */
public final class StateCollector implements Collector {
    public final int kind;
    public final Object target;

    public StateCollector(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        Object obj2 = null;
        Object unit = UnitValue.INSTANCE;
        Object obj3 = this.target;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                boolean isEmpty = list.isEmpty();
                SearchViewModel searchViewModel = (SearchViewModel) obj3;
                Object result;
                if (isEmpty) {
                    DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
                    // Empty results are switched to the main dispatcher before the view model is
                    // touched.
                    result = BuildersKt.withContext(MainDispatcherImpl.MAIN, new SignalCoroutine(searchViewModel, null), continuation2);
                    if (result != CoroutineState.COROUTINE_SUSPENDED) {
                        return unit;
                    }
                } else {
                    Iterable iterable = list;
                    // Capacity is the list size if known, else 10.
                    ArrayList arrayList = new ArrayList(CollectionsKt.sizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        // Only each entry's value is kept, in the same order.
                        arrayList.add(((CacheEntry) it.next()).value);
                    }
                    DefaultDispatcher defaultDispatcher2 = Dispatchers.DEFAULT;
                    result = BuildersKt.withContext(MainDispatcherImpl.MAIN, new ListUpdateCoroutine(searchViewModel, arrayList, null), continuation2);
                    if (result != CoroutineState.COROUTINE_SUSPENDED) {
                        return unit;
                    }
                }
                // Passing COROUTINE_SUSPENDED back lets the caller resume when the main-thread
                // work finishes.
                return result;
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
