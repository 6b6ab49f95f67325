/*
 * Coroutine body that sets a MoreCategoryViewModel's selectedData to false. create binds a copy of
 * the job to a new continuation, and invoke runs it immediately with Unit. Unlike the error jobs,
 * it writes the value synchronously rather than posting it.
 */
package app.search;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HideLoadingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MoreCategoryViewModel this$0;

    public HideLoadingJob(MoreCategoryViewModel moreCategoryViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = moreCategoryViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideLoadingJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HideLoadingJob job = (HideLoadingJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // LiveData.setValue throws unless called on the main thread, so this job has to run there;
        // observers are notified before this call returns.
        this.this$0.selectedData.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
