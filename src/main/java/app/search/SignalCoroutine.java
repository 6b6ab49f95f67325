/*
 * Clears a SearchViewModel's emptyState by setting it to an empty list. invoke runs the body once
 * on a copy built by create. StateCollector starts it on the main dispatcher when an emitted list
 * is empty.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.results.ResultUtils;

import kotlin.collections.CollectionsKt;

public final class SignalCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel viewModel;

    public SignalCoroutine(SearchViewModel searchViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Captures only the view model, so the copy needs nothing else.
        return new SignalCoroutine(this.viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SignalCoroutine signalCoroutine = (SignalCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        signalCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // setValue must run on the main thread, and the empty list replaces whatever list was
        // shown before.
        this.viewModel.emptyState.setValue(CollectionsKt.emptyList());
        return Unit.INSTANCE;
    }
}
