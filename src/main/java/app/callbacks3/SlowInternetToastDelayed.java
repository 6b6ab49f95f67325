/*
 * Shows the slow-connection toast from a StoriesActivity, then schedules ActivityTaskRunnable with
 * kind 15 on the main looper one second later. Unlike the non-delayed toast, the returned value is
 * the boolean from postDelayed, and invoke passes it straight back to its caller.
 */
package app.callbacks3;

import android.os.Handler;
import android.os.Looper;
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

public final class SlowInternetToastDelayed extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StoriesActivity $activity;

    public SlowInternetToastDelayed(StoriesActivity storiesActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$activity = storiesActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new SlowInternetToastDelayed(this.$activity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returns invokeSuspend's result directly, so callers get a Boolean rather than Unit.
        return ((SlowInternetToastDelayed) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int slowInternetConnection = StringIds.slow_internet_connection;
        StoriesActivity activity = this.$activity;
        Toast.makeText(activity, activity.getString(slowInternetConnection), Toast.LENGTH_SHORT).show();
        // A new Handler on the main looper runs the task there after 1000 ms, whatever the current
        // thread; postDelayed returns true when the message was queued.
        return new Handler(Looper.getMainLooper()).postDelayed(new ActivityTaskRunnable(activity, 15), 1000L);
    }
}
