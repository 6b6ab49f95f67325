/*
 * Hands a list and a count to a two-argument callback. create copies the callback, list and count
 * into a new instance. invoke runs it once with Unit, and invokeSuspend calls the callback
 * directly without suspending.
 */
package app.batch;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.results.ResultUtils;

import java.util.ArrayList;

public final class ListSenderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function2 callback;
    /**
     * Kept by reference, so the callback receives the same list object that was passed in.
     */
    public final ArrayList items;
    public final int count;

    public ListSenderCoroutine(Function2 function2, ArrayList arrayList, int count, Continuation continuation) {
        super(2, continuation);
        this.callback = function2;
        this.items = arrayList;
        this.count = count;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListSenderCoroutine(this.callback, this.items, this.count, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListSenderCoroutine coroutine = (ListSenderCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumed result goes through ResultUtils before the callback runs.
        ResultUtils.throwOnFailure(obj);
        // The count is boxed because Function2 takes objects. The callback's return value is
        // dropped.
        this.callback.invoke(this.items, new Integer(this.count));
        return Unit.INSTANCE;
    }
}
