/*
 * Reports a failed category request to BackgroundsViewModel. It reads the message from the
 * response body, posts an error string and clears the loading flag. create copies the view model
 * and the response into a new instance for each run. invoke builds that instance and runs
 * invokeSuspend once with Unit.
 */
package app.async;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import retrofit2.Response;

import kotlin.jvm.functions.Function2;

import app.measurement.StringHelper;

import com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel.GraphicsCategoryResponse;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class CategoryErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Response response;
    public final BackgroundsViewModel viewModel;

    public CategoryErrorCoroutine(BackgroundsViewModel backgroundsViewModel, Response apiResult, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.viewModel = backgroundsViewModel;
        this.response = apiResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CategoryErrorCoroutine(this.viewModel, this.response, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        CategoryErrorCoroutine coroutine = (CategoryErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any LiveData is touched.
        ResultKt.throwOnFailure(obj);
        GraphicsCategoryResponse categoryResponse = (GraphicsCategoryResponse) this.response.body();
        // A null body passes null as the second part. For example, a body with the message "Not
        // found" gives "Error : Not found".
        String concatTwo = StringHelper.concatTwo("Error : ", categoryResponse != null ? categoryResponse.getResponseMessage() : null);
        BackgroundsViewModel viewModel = this.viewModel;
        // postValue lets this run off the main thread. The message is posted before loading is
        // cleared.
        viewModel.errorMessage.postValue(concatTwo);
        viewModel.loading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
