/*
 * Coroutine body that reports an unsuccessful shape response on a ShapeViewModel. It reads the
 * captured Retrofit response body and posts to shapes an error text from concatThree: a prefix,
 * the body's response message, and a trailing space. It then posts true to loading. create
 * rebuilds the job for a new continuation with the same view model and response. invoke runs the
 * body immediately and returns Unit.
 */
package app.search;

import com.brirevio.design.digital.businessadsmaker.data.shapemodel.ShapeResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.measurement.StringHelper;
import retrofit2.Response;

public final class ShapeErrorJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response<ShapeResponse> $result;
    public final ShapeViewModel this$0;

    public ShapeErrorJob(ShapeViewModel shapeViewModel, Response apiResult, Continuation continuation) {
        super(2, continuation);
        this.this$0 = shapeViewModel;
        this.$result = apiResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShapeErrorJob(this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShapeErrorJob job = (ShapeErrorJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // body() is null when Retrofit delivered none, as on a non-2xx reply; then null stands in
        // for the message, and shapes is cast to MutableLiveData before posting.
        ShapeResponse shapeResponse = (ShapeResponse) this.$result.body();
        ((androidx.lifecycle.MutableLiveData) this.this$0.shapes).postValue(StringHelper.concatThree("Error : ", shapeResponse != null ? shapeResponse.getResponseMessage() : null, " "));
        this.this$0.loading.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
