package app.async;

import base.UnitValue;

import coroutine.Continuation2;

import suspension.CoroutineState;

import lambda.SuspendLambda;

import function.Function2;

import app.measurement.StringHelper;

import scope.CoroutineScope;

import result.ResultUtils;

/**
 * Coroutine that shows an API failure on the view model and then stops the loading state.
 */
public final class ErrorCoroutine extends SuspendLambda implements Function2 {

    public final BackgroundsViewModel viewModel;
    public final Throwable error;

    public ErrorCoroutine(BackgroundsViewModel backgroundsViewModel, Throwable th, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = backgroundsViewModel;
        this.error = th;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ErrorCoroutine(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ErrorCoroutine coroutine = (ErrorCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // A failed result is thrown before the view model is changed.
        ResultUtils.throwOnFailure(obj);
        // The message is the prefix followed by the error's localized message.
        String concatTwo = StringHelper.concatTwo("API Call Failed: ", this.error.getLocalizedMessage());
        BackgroundsViewModel viewModel = this.viewModel;
        // The error is set before loading is cleared, so observers see the message by the time
        // loading turns false.
        viewModel.errorMessage.i(concatTwo);
        viewModel.loading.i(Boolean.FALSE);
        return UnitValue.INSTANCE;
    }
}
