/*
 * Receives values emitted by a Flow and forwards them to a view model, with the behaviour picked
 * by kind. For kind 0 the target is a SearchViewModel and each emission is a List of CacheEntry.
 * An empty list switches to the main dispatcher and runs SignalCoroutine. Otherwise each entry's
 * value is collected into a new list and passed to ListUpdateCoroutine on the main dispatcher.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.collections.CollectionsKt;
import app.data.CacheEntry;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StateCollector implements FlowCollector {
    public final int kind;
    public final Object target;

    public StateCollector(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation2) {
        // Only kind 0 acts on the emission. Every other kind returns Unit at once.
        Object obj2 = null;
        Object unit = Unit.INSTANCE;
        Object obj3 = this.target;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                boolean isEmpty = list.isEmpty();
                SearchViewModel searchViewModel = (SearchViewModel) obj3;
                Object result;
                if (isEmpty) {
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // withContext returns COROUTINE_SUSPENDED when it has to suspend. Returning
                    // that marker lets the collecting coroutine suspend, and any other result
                    // means the work is done, so Unit is returned.
                    result = BuildersKt.withContext(Dispatchers.getMain(), new SignalCoroutine(searchViewModel, null), continuation2);
                    if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return unit;
                    }
                } else {
                    Iterable iterable = list;
                    // collectionSizeOrDefault returns the size of a Collection, so the capacity
                    // matches the list. Example: three entries give a capacity of 3.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        // Only each entry's value field is kept, in emission order. The CacheEntry
                        // wrappers are not passed on.
                        arrayList.add(((CacheEntry) it.next()).value);
                    }
                    CoroutineDispatcher defaultDispatcher2 = Dispatchers.getDefault();
                    result = BuildersKt.withContext(Dispatchers.getMain(), new ListUpdateCoroutine(searchViewModel, arrayList, null), continuation2);
                    if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return unit;
                    }
                }
                return result;
            default:
                // Other kinds belong to StateCollectorInternals (library flows).
                return unit;
        }
    }
}
