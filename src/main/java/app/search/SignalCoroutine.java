package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import Lb.SuspendLambda;
import Tb.Function2;
import nd.CoroutineScope;
import qa.ResultUtils;

import Gb.EmptyItemList;

/**
 * Marks search results as empty on the view model.
 */
public final class SignalCoroutine extends SuspendLambda implements Function2 {
    public final SearchViewModel viewModel;

    public SignalCoroutine(SearchViewModel searchViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new SignalCoroutine(this.viewModel, continuation2);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        SignalCoroutine signalCoroutine = (SignalCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        signalCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Sends the shared empty list instance instead of allocating a new list.
        this.viewModel.emptyState.k(EmptyItemList.INSTANCE);
        return UnitValue.INSTANCE;
    }
}
