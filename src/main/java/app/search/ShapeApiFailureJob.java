/*
 * Coroutine body that reports a failed shape call on a ShapeViewModel. It posts a failure text,
 * made from a prefix and the captured Throwable's localized message, to the view model's shapes
 * LiveData. It then posts true to loading. create copies the view model and throwable into a new
 * instance tied to the given continuation. invoke runs it at once with Unit and returns Unit.
 */
package app.search;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.measurement.StringHelper;

public final class ShapeApiFailureJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Throwable $t;
    public final ShapeViewModel this$0;

    public ShapeApiFailureJob(ShapeViewModel shapeViewModel, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.this$0 = shapeViewModel;
        this.$t = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShapeApiFailureJob(this.this$0, this.$t, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShapeApiFailureJob job = (ShapeApiFailureJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // After this check, shapes is cast to MutableLiveData so that postValue is reachable; the
        // cast throws ClassCastException if the field holds any other type.
        ResultKt.throwOnFailure(obj);
        ((androidx.lifecycle.MutableLiveData) this.this$0.shapes).postValue(StringHelper.concatTwo("API Call Failed: ", this.$t.getLocalizedMessage()));
        // Posted after the failure text; both calls are safe to issue off the main thread because
        // they use postValue.
        this.this$0.loading.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
