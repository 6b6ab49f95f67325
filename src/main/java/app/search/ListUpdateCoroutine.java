package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import Lb.SuspendLambda;
import Tb.Function2;
import nd.CoroutineScope;
import qa.ResultUtils;

import java.util.ArrayList;

/**
 * Publishes a non-empty search result list.
 */
public final class ListUpdateCoroutine extends SuspendLambda implements Function2 {
    public final SearchViewModel viewModel;
    public final ArrayList items;

    public ListUpdateCoroutine(SearchViewModel searchViewModel, ArrayList arrayList, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = searchViewModel;
        this.items = arrayList;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ListUpdateCoroutine(this.viewModel, this.items, continuation2);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        ListUpdateCoroutine listUpdateCoroutine = (ListUpdateCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        listUpdateCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The list is handed over as it is; later changes to it would reach observers.
        this.viewModel.emptyState.k(this.items);
        return UnitValue.INSTANCE;
    }
}
