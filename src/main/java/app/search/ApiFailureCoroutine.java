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
 * Turns a thrown API failure into text for the category view model.
 */
public final class ApiFailureCoroutine extends SuspendLambda implements Function2 {
    public final CategoryViewModel viewModel;
    public final Throwable throwable;

    public ApiFailureCoroutine(CategoryViewModel categoryViewModel, Throwable th, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = categoryViewModel;
        this.throwable = th;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ApiFailureCoroutine(this.viewModel, this.throwable, continuation2);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        ApiFailureCoroutine apiFailureCoroutine = (ApiFailureCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        apiFailureCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Uses the localized message, which may be null for some throwables.
        String concatTwo = StringHelper.concatTwo("API Call Failed: ", this.throwable.getLocalizedMessage());
        CategoryViewModel categoryViewModel = this.viewModel;
        // The message goes on loadingData and true on statusData, so error text and flag share
        // these two streams.
        categoryViewModel.loadingData.i(concatTwo);
        categoryViewModel.statusData.i(Boolean.TRUE);
        return UnitValue.INSTANCE;
    }
}
