package toast;

import runtime.UnitValue;

import continuations.SuspendLambda;

import function.Function2;

import android.content.Context;
import android.widget.Toast;

import app.coroutines.Continuation2;

import scope.CoroutineScope;

import result.ResultUtils;

/**
 * Coroutine body that shows a short toast with the captured context and message. The arity 2 given
 * to super matches invoke, which takes a scope and a continuation.
 */
public final class ToastCoroutine extends SuspendLambda implements Function2 {
    public final Context context;
    public final String message;

    public ToastCoroutine(Context context, String message, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
        this.message = message;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ToastCoroutine(this.context, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every call builds a fresh instance around the new continuation. The scope argument is
        // only cast and never kept.
        return ((ToastCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.checkResult(obj);
        String str = this.message;
        int i = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(this.context, str, i);
        // drop any toast still pending on this instance before showing it
        toast.cancel();
        toast.show();
        // The body has no suspension point, so it always finishes on the first call.
        return UnitValue.INSTANCE;
    }
}
