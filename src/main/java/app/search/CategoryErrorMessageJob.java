/*
 * Coroutine body that reports an unsuccessful category response on a CategoryViewModel2. It posts
 * an error text built by concatThree to the view model's category LiveData: a prefix, the body's
 * response message (or null when there is no body), and a trailing space. It then posts true to
 * its loading LiveData. create copies the view model and response into a new instance for the
 * given continuation. invoke runs that instance's body at once and returns Unit.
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

public final class CategoryErrorMessageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response<CategoryResponse> $result;
    public final CategoryViewModel2 this$0;

    public CategoryErrorMessageJob(CategoryViewModel2 categoryViewModel, Response apiResult, Continuation continuation) {
        super(2, continuation);
        this.this$0 = categoryViewModel;
        this.$result = apiResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CategoryErrorMessageJob(this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CategoryErrorMessageJob job = (CategoryErrorMessageJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // body() is null when Retrofit delivered no body, so the null check decides whether a
        // message or null goes into the text.
        CategoryResponse categoryResponse = (CategoryResponse) this.$result.body();
        this.this$0.getCategoryLiveData().postValue(StringHelper.concatThree("Error : ", categoryResponse != null ? categoryResponse.getResponseMessage() : null, " "));
        // This update is posted after the error text, from the same thread.
        this.this$0.getLoadingLiveData().postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
