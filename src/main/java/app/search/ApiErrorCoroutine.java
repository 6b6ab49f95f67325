/*
 * Reports a failed call to an AdsViewModel as coroutine state. invoke uses create to build a fresh
 * instance holding the same view model and throwable, then runs its body once. The body builds
 * "API Call Failed: " followed by the throwable's localized message, posts it to hashTags and
 * posts true to searchResults.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.results.ResultUtils;

import app.measurement.StringHelper;

public final class ApiErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsViewModel viewModel;
    public final Throwable throwable;

    public ApiErrorCoroutine(AdsViewModel adsViewModel, Throwable th, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = adsViewModel;
        this.throwable = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ApiErrorCoroutine(this.viewModel, this.throwable, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on its own copy that is bound to the given continuation, so the
        // instance passed to withContext or launch is never reused.
        ApiErrorCoroutine apiErrorCoroutine = (ApiErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        apiErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        String concatTwo = StringHelper.concatTwo("API Call Failed: ", this.throwable.getLocalizedMessage());
        AdsViewModel adsViewModel = this.viewModel;
        // postValue can be called off the main thread, and observers receive both values on the
        // main thread.
        adsViewModel.hashTags.postValue(concatTwo);
        adsViewModel.searchResults.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
