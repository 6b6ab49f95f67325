/*
 * Reports an error response for a logo request on a PosterSubCatViewModel. The body reads the
 * Retrofit body as a LogoModel and builds "Error : " plus its response message. It then updates
 * the view model's LiveData through postValue. invoke runs the body once on a copy built by
 * create.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import retrofit2.Response;

import app.measurement.StringHelper;

import com.brirevio.design.digital.businessadsmaker.model.Logo.LogoModel;

public final class LogoErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PosterSubCatViewModel viewModel;
    public final Response response;

    public LogoErrorCoroutine(Continuation continuation2, Response apiResult, PosterSubCatViewModel posterSubCatViewModel) {
        super(2, continuation2);
        this.viewModel = posterSubCatViewModel;
        this.response = apiResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        PosterSubCatViewModel posterSubCatViewModel = this.viewModel;
        // The constructor order is continuation, response, view model, which differs from the
        // field order. The arguments follow the constructor.
        return new LogoErrorCoroutine(continuation2, this.response, posterSubCatViewModel);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        LogoErrorCoroutine logoErrorCoroutine = (LogoErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        logoErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Kotlin's throwOnFailure rethrows when the resumed value is a failed Result, before any
        // LiveData is touched.
        ResultKt.throwOnFailure(obj);
        // body() is null for an unsuccessful Retrofit response. The null check then passes null to
        // concatTwo instead of a message.
        LogoModel logoModel = (LogoModel) this.response.body();
        String concatTwo = StringHelper.concatTwo("Error : ", logoModel != null ? logoModel.getResponseMessage() : null);
        PosterSubCatViewModel posterSubCatViewModel = this.viewModel;
        // Sets loadingData to false first, then posts the error text on posterData.
        posterSubCatViewModel.getLoadingData().postValue(Boolean.FALSE);
        posterSubCatViewModel.getPosterData().postValue(concatTwo);
        return Unit.INSTANCE;
    }
}
