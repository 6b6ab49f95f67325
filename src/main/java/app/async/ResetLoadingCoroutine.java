/*
 * Sets the loading flag of BackgroundsViewModel to false. As with the error coroutines, invoke
 * makes a new instance through create, runs invokeSuspend once and returns Unit.
 */
package app.async;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class ResetLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BackgroundsViewModel viewModel;

    public ResetLoadingCoroutine(BackgroundsViewModel backgroundsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = backgroundsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetLoadingCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetLoadingCoroutine coroutine = (ResetLoadingCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before loading is changed.
        ResultKt.throwOnFailure(obj);
        // setValue updates the LiveData at once and must be called on the main thread, unlike the
        // postValue calls in the error coroutines. This coroutine therefore has to run on a main
        // dispatcher.
        this.viewModel.loading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
