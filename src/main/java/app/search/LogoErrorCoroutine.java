package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import Lb.SuspendLambda;
import Sd.ApiResult;
import Tb.Function2;
import nd.CoroutineScope;
import qa.ResultUtils;

import app.measurement.StringHelper;

import com.brirevio.design.digital.businessadsmaker.model.Logo.LogoModel;

/**
 * Reports a failed logo response to the view model.
 */
public final class LogoErrorCoroutine extends SuspendLambda implements Function2 {
    public final PosterSubCatViewModel viewModel;
    public final ApiResult response;

    /**
     * Argument order differs from the sibling coroutines: continuation first, view model last.
     */
    public LogoErrorCoroutine(Continuation2 continuation2, ApiResult apiResult, PosterSubCatViewModel posterSubCatViewModel) {
        super(2, continuation2);
        this.viewModel = posterSubCatViewModel;
        this.response = apiResult;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        PosterSubCatViewModel posterSubCatViewModel = this.viewModel;
        return new LogoErrorCoroutine(continuation2, this.response, posterSubCatViewModel);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        LogoErrorCoroutine logoErrorCoroutine = (LogoErrorCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        logoErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        LogoModel logoModel = (LogoModel) this.response.body;
        // With no body the message half is null and is passed to concatTwo as it is.
        String concatTwo = StringHelper.concatTwo("Error : ", logoModel != null ? logoModel.getResponseMessage() : null);
        PosterSubCatViewModel posterSubCatViewModel = this.viewModel;
        // Sets loadingData to true first, then posts the error text on posterData.
        posterSubCatViewModel.loadingData.i(Boolean.TRUE);
        posterSubCatViewModel.posterData.i(concatTwo);
        return UnitValue.INSTANCE;
    }
}
