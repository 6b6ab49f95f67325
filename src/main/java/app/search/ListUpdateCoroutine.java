/*
 * Publishes a list on a SearchViewModel's emptyState LiveData. invoke runs the body once on a copy
 * built by create. StateCollector starts it through withContext on the main dispatcher when the
 * collected list is non-empty.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.results.ResultUtils;

import java.util.ArrayList;

public final class ListUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel viewModel;
    public final ArrayList items;

    public ListUpdateCoroutine(SearchViewModel searchViewModel, ArrayList arrayList, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = searchViewModel;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // The copy keeps the same list reference, so later changes to that list are visible
        // through emptyState.
        return new ListUpdateCoroutine(this.viewModel, this.items, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListUpdateCoroutine listUpdateCoroutine = (ListUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        listUpdateCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // setValue requires the main thread, which is why StateCollector switches to
        // Dispatchers.getMain before running this.
        this.viewModel.emptyState.setValue(this.items);
        return Unit.INSTANCE;
    }
}
