/*
 * Reports an error response for a data request on a CategoryViewModel. The body reads the Retrofit
 * body as a DataResponse, builds an error string with a fallback message, posts it to loadingData
 * and posts true to statusData. invoke runs the body once on a copy built by create.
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

import com.brirevio.design.digital.businessadsmaker.data.model.DataResponse;

public final class MoviesErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CategoryViewModel viewModel;
    public final Response response;

    public MoviesErrorCoroutine(CategoryViewModel categoryViewModel, Response apiResult, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = categoryViewModel;
        this.response = apiResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new MoviesErrorCoroutine(this.viewModel, this.response, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MoviesErrorCoroutine moviesErrorCoroutine = (MoviesErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        moviesErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        DataResponse dataResponse = (DataResponse) this.response.body();
        String str;
        // Falls back when the body is null, which Retrofit returns for unsuccessful responses, or
        // when its message is null. Example: a null body yields "Error getAllMovies: Unknown
        // error".
        if (dataResponse == null || (str = dataResponse.getResponseMessage()) == null) {
            str = "Unknown error";
        }
        String string = "Error getAllMovies: ".concat(str);
        CategoryViewModel categoryViewModel = this.viewModel;
        // postValue lets this run on a background dispatcher, and observers get the text and the
        // flag on the main thread.
        categoryViewModel.loadingData.postValue(string);
        categoryViewModel.statusData.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
