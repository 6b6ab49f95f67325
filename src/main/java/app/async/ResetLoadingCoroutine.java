package app.async;

import base.UnitValue;

import coroutine.Continuation2;

import suspension.CoroutineState;

import lambda.SuspendLambda;

import function.Function2;

import scope.CoroutineScope;

import result.ResultUtils;

/**
 * Coroutine that turns the view model's loading state off.
 */
public final class ResetLoadingCoroutine extends SuspendLambda implements Function2 {

    public final BackgroundsViewModel viewModel;

    public ResetLoadingCoroutine(BackgroundsViewModel backgroundsViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = backgroundsViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ResetLoadingCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetLoadingCoroutine coroutine = (ResetLoadingCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // A failed result is thrown and loading stays unchanged.
        ResultUtils.throwOnFailure(obj);
        // This uses k, while the error coroutines use i to set loading.
        this.viewModel.loading.k(Boolean.FALSE);
        return UnitValue.INSTANCE;
    }
}
