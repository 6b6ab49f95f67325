/*
 * Turns a failed call into CategoryViewModel state. invoke builds a fresh instance through create
 * and runs its body once. The body posts "API Call Failed: " plus the throwable's localized
 * message to loadingData and then posts true to statusData. Both updates use postValue, so the
 * coroutine can run on any dispatcher.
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

public final class ApiFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CategoryViewModel viewModel;
    public final Throwable throwable;

    public ApiFailureCoroutine(CategoryViewModel categoryViewModel, Throwable th, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = categoryViewModel;
        this.throwable = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ApiFailureCoroutine(this.viewModel, this.throwable, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies the captured view model and throwable, so every invocation starts with the
        // same inputs.
        ApiFailureCoroutine apiFailureCoroutine = (ApiFailureCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        apiFailureCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        String concatTwo = StringHelper.concatTwo("API Call Failed: ", this.throwable.getLocalizedMessage());
        CategoryViewModel categoryViewModel = this.viewModel;
        // loadingData carries the error text here and not a Boolean. Observers must expect a
        // String on this channel.
        categoryViewModel.loadingData.postValue(concatTwo);
        categoryViewModel.statusData.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
