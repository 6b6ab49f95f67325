package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import Lb.SuspendLambda;
import Tb.Function2;
import nd.CoroutineScope;
import qa.ResultUtils;

import app.measurement.StringHelper;

/**
 * Turns a thrown category API failure into text for the search view model.
 */
public final class CategoryApiErrorCoroutine extends SuspendLambda implements Function2 {
    public final SearchViewModel viewModel;
    public final Throwable throwable;

    public CategoryApiErrorCoroutine(SearchViewModel searchViewModel, Throwable th, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = searchViewModel;
        this.throwable = th;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new CategoryApiErrorCoroutine(this.viewModel, this.throwable, continuation2);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        CategoryApiErrorCoroutine categoryApiErrorCoroutine = (CategoryApiErrorCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        categoryApiErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The localized message may be null for some throwables.
        String concatTwo = StringHelper.concatTwo("API Call Failed: ", this.throwable.getLocalizedMessage());
        SearchViewModel searchViewModel = this.viewModel;
        // Error text goes on results and the loading flag goes true, in that order.
        searchViewModel.results.i(concatTwo);
        searchViewModel.loading.i(Boolean.TRUE);
        return UnitValue.INSTANCE;
    }
}
