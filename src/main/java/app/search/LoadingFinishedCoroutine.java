/*
 * Sets a CategoryViewModel's statusData to false. invoke builds a fresh instance through create
 * and runs its body once.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.results.ResultUtils;

public final class LoadingFinishedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CategoryViewModel viewModel;

    public LoadingFinishedCoroutine(CategoryViewModel categoryViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = categoryViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Only the view model is captured, so each copy needs just that and the new continuation.
        return new LoadingFinishedCoroutine(this.viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadingFinishedCoroutine loadingFinishedCoroutine = (LoadingFinishedCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        loadingFinishedCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // This uses setValue rather than postValue, so the coroutine must run on the main thread,
        // or LiveData throws.
        this.viewModel.statusData.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
