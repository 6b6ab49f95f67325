/*
 * Turns a thrown exception into an error message on BackgroundsViewModel and clears its loading
 * flag. invoke makes a new copy through create and runs invokeSuspend once with Unit, and
 * invokeSuspend returns without suspending.
 */
package app.async;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.measurement.StringHelper;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class ErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BackgroundsViewModel viewModel;
    public final Throwable error;

    public ErrorCoroutine(BackgroundsViewModel backgroundsViewModel, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.viewModel = backgroundsViewModel;
        this.error = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorCoroutine(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ErrorCoroutine coroutine = (ErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Uses the throwable's localized message. For example, a message of "timeout" gives "API
        // Call Failed: timeout". A null error throws NullPointerException here.
        String concatTwo = StringHelper.concatTwo("API Call Failed: ", this.error.getLocalizedMessage());
        BackgroundsViewModel viewModel = this.viewModel;
        viewModel.errorMessage.postValue(concatTwo);
        // Loading is cleared after the message is posted, in the same order as
        // CategoryErrorCoroutine.
        viewModel.loading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
