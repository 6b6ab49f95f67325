/*
 * Coroutine body that shows a short toast with the slow-connection string, using a StoriesActivity
 * as context. It keeps only the activity, so each run resolves the text from that activity's
 * resources at the moment it executes.
 */
package app.callbacks3;

import android.content.Context;
import android.widget.Toast;

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import app.resources2.StringIds;

public final class SlowInternetToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StoriesActivity $activity;

    public SlowInternetToast(StoriesActivity storiesActivity, Continuation continuation2) {
        // Arity 2 fits the (scope, continuation) arguments of invoke.
        super(2, continuation2);
        this.$activity = storiesActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new SlowInternetToast(this.$activity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh copy for the given continuation, runs it with Unit, then returns Unit
        // whatever the body returns.
        SlowInternetToast slowInternetToast = (SlowInternetToast) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        slowInternetToast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int slowInternetConnection = StringIds.slow_internet_connection;
        Context context = this.$activity;
        // Toast.makeText needs a thread with a Looper, so the coroutine has to run on one, such as
        // the main thread.
        Toast.makeText(context, context.getString(slowInternetConnection), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
