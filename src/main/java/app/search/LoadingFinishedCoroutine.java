package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import Lb.SuspendLambda;
import Tb.Function2;
import nd.CoroutineScope;
import qa.ResultUtils;

/**
 * Clears the category status flag once loading is done.
 */
public final class LoadingFinishedCoroutine extends SuspendLambda implements Function2 {
    public final CategoryViewModel viewModel;

    public LoadingFinishedCoroutine(CategoryViewModel categoryViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = categoryViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new LoadingFinishedCoroutine(this.viewModel, continuation2);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        LoadingFinishedCoroutine loadingFinishedCoroutine = (LoadingFinishedCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        loadingFinishedCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Uses k rather than i, unlike the error paths that set statusData.
        this.viewModel.statusData.k(Boolean.FALSE);
        return UnitValue.INSTANCE;
    }
}
