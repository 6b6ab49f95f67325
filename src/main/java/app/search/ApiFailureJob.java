/*
 * Coroutine body that reports a failed call on a MoreCategoryViewModel. It posts a failure text to
 * loadingData, built by StringHelper.concatTwo from a fixed prefix and the captured Throwable's
 * localized message, then posts true to selectedData. create copies the view model and throwable
 * into a fresh instance bound to the given continuation. invoke runs that copy's invokeSuspend at
 * once with Unit, so the body never suspends and its result is Unit.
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

public final class ApiFailureJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Throwable $t;
    public final MoreCategoryViewModel this$0;

    public ApiFailureJob(MoreCategoryViewModel moreCategoryViewModel, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.this$0 = moreCategoryViewModel;
        this.$t = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApiFailureJob(this.this$0, this.$t, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApiFailureJob job = (ApiFailureJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // postValue hands each value over to the main thread, so both updates may be issued from a
        // background thread.
        this.this$0.loadingData.postValue(StringHelper.concatTwo("API Call Failed: ", this.$t.getLocalizedMessage()));
        this.this$0.selectedData.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
