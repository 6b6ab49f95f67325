package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import Lb.SuspendLambda;
import Sd.ApiResult;
import Tb.Function2;
import nd.CoroutineScope;
import qa.ResultUtils;

import com.brirevio.design.digital.businessadsmaker.data.model.DataResponse;

/**
 * Reports a failed movies response to the category view model.
 */
public final class MoviesErrorCoroutine extends SuspendLambda implements Function2 {
    public final CategoryViewModel viewModel;
    public final ApiResult response;

    public MoviesErrorCoroutine(CategoryViewModel categoryViewModel, ApiResult apiResult, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = categoryViewModel;
        this.response = apiResult;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new MoviesErrorCoroutine(this.viewModel, this.response, continuation2);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        MoviesErrorCoroutine moviesErrorCoroutine = (MoviesErrorCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        moviesErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        DataResponse dataResponse = (DataResponse) this.response.body;
        String str;
        // Falls back to "Unknown error" when there is no body or no message, so the text is never
        // null.
        if (dataResponse == null || (str = dataResponse.getResponseMessage()) == null) {
            str = "Unknown error";
        }
        String string = "Error getAllMovies: ".concat(str);
        CategoryViewModel categoryViewModel = this.viewModel;
        // The same loadingData/statusData pair as the thrown-failure path, so observers handle
        // both alike.
        categoryViewModel.loadingData.i(string);
        categoryViewModel.statusData.i(Boolean.TRUE);
        return UnitValue.INSTANCE;
    }
}
