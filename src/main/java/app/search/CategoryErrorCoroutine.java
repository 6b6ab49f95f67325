package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import Lb.SuspendLambda;
import Sd.ApiResult;
import Tb.Function2;
import nd.CoroutineScope;
import qa.ResultUtils;

import app.measurement.StringHelper;

import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse;

/**
 * Reports a failed category response to the search view model.
 */
public final class CategoryErrorCoroutine extends SuspendLambda implements Function2 {
    public final SearchViewModel viewModel;
    public final ApiResult response;

    public CategoryErrorCoroutine(SearchViewModel searchViewModel, ApiResult apiResult, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = searchViewModel;
        this.response = apiResult;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new CategoryErrorCoroutine(this.viewModel, this.response, continuation2);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        CategoryErrorCoroutine categoryErrorCoroutine = (CategoryErrorCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        categoryErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        CategoryResponse categoryResponse = (CategoryResponse) this.response.body;
        // A trailing space is added; with no body the middle part is null and is passed through as
        // it is.
        String concatThree = StringHelper.concatThree("Error : ", categoryResponse != null ? categoryResponse.getResponseMessage() : null, " ");
        SearchViewModel searchViewModel = this.viewModel;
        // Same results/loading pair as the thrown-failure path.
        searchViewModel.results.i(concatThree);
        searchViewModel.loading.i(Boolean.TRUE);
        return UnitValue.INSTANCE;
    }
}
