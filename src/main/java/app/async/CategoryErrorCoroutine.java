package app.async;

import base.UnitValue;

import coroutine.Continuation2;

import suspension.CoroutineState;

import lambda.SuspendLambda;

import api.ApiResult;

import function.Function2;

import app.measurement.StringHelper;

import com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel.GraphicsCategoryResponse;

import scope.CoroutineScope;

import result.ResultUtils;

/**
 * Coroutine that shows a failed category response on the view model.
 */
public final class CategoryErrorCoroutine extends SuspendLambda implements Function2 {

    public final ApiResult response;
    public final BackgroundsViewModel viewModel;

    public CategoryErrorCoroutine(BackgroundsViewModel backgroundsViewModel, ApiResult apiResult, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = backgroundsViewModel;
        this.response = apiResult;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new CategoryErrorCoroutine(this.viewModel, this.response, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CategoryErrorCoroutine coroutine = (CategoryErrorCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // A failed result is thrown before the view model is changed.
        ResultUtils.throwOnFailure(obj);
        // The body may be null for a failed call, so it is checked before its message is read.
        GraphicsCategoryResponse categoryResponse = (GraphicsCategoryResponse) this.response.body;
        // A missing body passes null to concatTwo as the message part.
        String concatTwo = StringHelper.concatTwo("Error : ", categoryResponse != null ? categoryResponse.getResponseMessage() : null);
        BackgroundsViewModel viewModel = this.viewModel;
        // The error is set before loading is cleared, the same order as in ErrorCoroutine.
        viewModel.errorMessage.i(concatTwo);
        viewModel.loading.i(Boolean.FALSE);
        return UnitValue.INSTANCE;
    }
}
