/*
 * Coroutine body that reports an unsuccessful category response on a TemplateViewModel. It reads
 * the captured Retrofit response body, posts an error text built from that body's response message
 * to responseLiveData, then posts true to categoryLiveData. create rebuilds the job with the same
 * response and view model for a new continuation. invoke runs the body straight away with Unit and
 * returns Unit.
 */
package app.search;

import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.measurement.StringHelper;
import retrofit2.Response;

public final class CategoryErrorJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response<CategoryResponse> $result;
    public final TemplateViewModel this$0;

    /**
     * Here the continuation comes first, unlike in the sibling jobs; create passes its arguments
     * in this same order.
     */
    public CategoryErrorJob(Continuation continuation, Response result, TemplateViewModel viewModel) {
        super(2, continuation);
        this.$result = result;
        this.this$0 = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CategoryErrorJob(continuation, this.$result, this.this$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CategoryErrorJob job = (CategoryErrorJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resumed value is a failed Result, before any LiveData
        // is touched.
        ResultKt.throwOnFailure(obj);
        // Retrofit gives a null body when no body was delivered, for example on a non-2xx reply;
        // in that case null is passed to concatTwo in place of the message.
        CategoryResponse categoryResponse = (CategoryResponse) this.$result.body();
        this.this$0.responseLiveData.postValue(StringHelper.concatTwo("Error: ", categoryResponse != null ? categoryResponse.getResponseMessage() : null));
        this.this$0.categoryLiveData.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
