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
 * Turns a thrown API failure into text for the ads view model.
 */
public final class ApiErrorCoroutine extends SuspendLambda implements Function2 {
    public final AdsViewModel viewModel;
    public final Throwable throwable;

    public ApiErrorCoroutine(AdsViewModel adsViewModel, Throwable th, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = adsViewModel;
        this.throwable = th;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ApiErrorCoroutine(this.viewModel, this.throwable, continuation2);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        ApiErrorCoroutine apiErrorCoroutine = (ApiErrorCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        apiErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The localized message may be null for some throwables.
        String concatTwo = StringHelper.concatTwo("API Call Failed: ", this.throwable.getLocalizedMessage());
        AdsViewModel adsViewModel = this.viewModel;
        // Error text goes on hashTags and true on searchResults; observers must read them as an
        // error pair.
        adsViewModel.hashTags.i(concatTwo);
        adsViewModel.searchResults.i(Boolean.TRUE);
        return UnitValue.INSTANCE;
    }
}
