/*
 * Reports an error response for a category request on a SearchViewModel. The body reads the
 * Retrofit response body as a CategoryResponse and builds "Error : ", its response message and a
 * trailing space with concatThree. It then posts the text to results and posts true to loading.
 * invoke runs the body once on a copy built by create.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.results.ResultUtils;

import app.measurement.StringHelper;

import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse;

public final class CategoryErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel viewModel;
    public final Response response;

    public CategoryErrorCoroutine(SearchViewModel searchViewModel, Response apiResult, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = searchViewModel;
        this.response = apiResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new CategoryErrorCoroutine(this.viewModel, this.response, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CategoryErrorCoroutine categoryErrorCoroutine = (CategoryErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        categoryErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Retrofit returns a null body for an unsuccessful response. In that case null is handed
        // to concatThree as the middle part instead of a message.
        CategoryResponse categoryResponse = (CategoryResponse) this.response.body();
        String concatThree = StringHelper.concatThree("Error : ", categoryResponse != null ? categoryResponse.getResponseMessage() : null, " ");
        SearchViewModel searchViewModel = this.viewModel;
        // postValue lets this run on any dispatcher, and both values reach observers on the main
        // thread.
        searchViewModel.results.postValue(concatThree);
        searchViewModel.loading.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
