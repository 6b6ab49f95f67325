/*
 * Coroutine body that shows a short toast built from the stored context and message. create builds
 * a fresh copy bound to a new continuation, and invoke runs that copy's body at once.
 * invokeSuspend rethrows a failed incoming result before making the toast, then returns Unit
 * without ever suspending.
 */
package toast;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class ToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String message;

    public ToastCoroutine(Context context, String message, Continuation continuation) {
        // Arity 2 matches the Function2 it implements: the scope and the continuation.
        super(2, continuation);
        this.context = context;
        this.message = message;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToastCoroutine(this.context, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation; other types
        // fail the casts.
        return ((ToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String str = this.message;
        int i = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(this.context, str, i);
        // drop any toast still pending on this instance before showing it
        toast.cancel();
        toast.show();
        return Unit.INSTANCE;
    }
}
