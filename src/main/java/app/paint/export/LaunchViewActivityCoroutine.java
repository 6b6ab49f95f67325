/*
 * Coroutine body that opens ViewActivity from a PaintMainActivity. It passes the image path and
 * aspect ratio read from AppConfig.INSTANCE as the "path" and "ratio" extras. create builds a
 * fresh instance bound to the same activity. invoke casts its arguments to a scope and a
 * continuation and drives invokeSuspend directly. invokeSuspend completes in one step without
 * suspending.
 */
package app.paint.export;

import android.content.Intent;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import app.config.AppConfig;

public final class LaunchViewActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaintMainActivity $activity;

    public LaunchViewActivityCoroutine(PaintMainActivity paintMainActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$activity = paintMainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new LaunchViewActivityCoroutine(this.$activity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not used by create; only the continuation is passed on to
        // the new instance.
        LaunchViewActivityCoroutine launchViewActivityCoroutine = (LaunchViewActivityCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        launchViewActivityCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds a failure, before any activity is started.
        ResultKt.throwOnFailure(obj);
        // For either value of adsEnabled, the same Intent with the same two extras is built and
        // started.
        if (!AppConfig.adsEnabled) {
            int code = ViewActivity.requestCode;
            PaintMainActivity paintMainActivity = this.$activity;
            paintMainActivity.startActivity(new Intent(paintMainActivity, ViewActivity.class).putExtra("path", AppConfig.INSTANCE.getImagePath()).putExtra("ratio", AppConfig.INSTANCE.getAspectRatio()));
        } else {
            int code = ViewActivity.requestCode;
            PaintMainActivity paintMainActivity2 = this.$activity;
            paintMainActivity2.startActivity(new Intent(paintMainActivity2, ViewActivity.class).putExtra("path", AppConfig.INSTANCE.getImagePath()).putExtra("ratio", AppConfig.INSTANCE.getAspectRatio()));
        }
        return Unit.INSTANCE;
    }
}
