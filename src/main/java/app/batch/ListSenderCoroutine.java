package app.batch;

import base.UnitValue;

import coroutine.Continuation2;

import suspension.CoroutineState;

import lambda.SuspendLambda;

import function.Function2;

import scope.CoroutineScope;

import result.ResultUtils;

import java.util.ArrayList;

/**
 * Coroutine body that passes the items and count to the callback once.
 */
public final class ListSenderCoroutine extends SuspendLambda implements Function2 {

    public final Function2 callback;
    public final ArrayList items;
    public final int count;

    public ListSenderCoroutine(Function2 function2, ArrayList arrayList, int count, Continuation2 continuation) {
        super(2, continuation);
        this.callback = function2;
        this.items = arrayList;
        this.count = count;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ListSenderCoroutine(this.callback, this.items, this.count, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListSenderCoroutine coroutine = (ListSenderCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // A failed result is thrown before the callback is reached.
        ResultUtils.throwOnFailure(obj);
        // The count is boxed as an Integer because Function2 takes objects.
        this.callback.invoke(this.items, new Integer(this.count));
        return UnitValue.INSTANCE;
    }
}
