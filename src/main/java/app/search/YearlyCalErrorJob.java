/*
 * Coroutine body that reports an unsuccessful yearly calendar response on a MoreCategoryViewModel.
 * It posts to loadingData an error text from concatThree, made of a prefix, the response body's
 * message and a trailing space. It then posts true to selectedData. create copies the view model
 * and response into a fresh instance for the given continuation. invoke runs that instance's
 * invokeSuspend at once with Unit.
 */
package app.search;

import com.brirevio.design.digital.businessadsmaker.data.yearlycalmodel.YearlyCalResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.measurement.StringHelper;
import retrofit2.Response;

public final class YearlyCalErrorJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response<YearlyCalResponse> $result;
    public final MoreCategoryViewModel this$0;

    public YearlyCalErrorJob(MoreCategoryViewModel moreCategoryViewModel, Response apiResult, Continuation continuation) {
        super(2, continuation);
        this.this$0 = moreCategoryViewModel;
        this.$result = apiResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new YearlyCalErrorJob(this.this$0, this.$result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        YearlyCalErrorJob job = (YearlyCalErrorJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The body is null when Retrofit delivered none; the conditional then passes null instead
        // of calling getResponseMessage.
        YearlyCalResponse yearlyCalResponse = (YearlyCalResponse) this.$result.body();
        this.this$0.loadingData.postValue(StringHelper.concatThree("Error : ", yearlyCalResponse != null ? yearlyCalResponse.getResponseMessage() : null, " "));
        // Uses postValue like the text update, so both may come from a background thread.
        this.this$0.selectedData.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
