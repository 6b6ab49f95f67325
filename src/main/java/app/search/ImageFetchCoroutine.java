/*
 * Starts a poster image request for a PosterSubCatViewModel. invoke makes a copy through create
 * that keeps the page, width and height, then runs the body once. The body gets the API from the
 * view model's repository and calls getPosterImages with the page, a fixed 10, and the width and
 * height. It enqueues the call with an ActivityBinding callback built with 14.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import app.network.ApiService;
import app.permissions.ActivityBinding;

public final class ImageFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PosterSubCatViewModel viewModel;
    public final int page;
    public final int width;
    public final int height;

    public ImageFetchCoroutine(PosterSubCatViewModel posterSubCatViewModel, int i, int i2, int i3, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = posterSubCatViewModel;
        this.page = i;
        this.width = i2;
        this.height = i3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        int i = this.width;
        int i2 = this.height;
        // Passes width and height in the same order the constructor takes them, so the copy asks
        // for identical dimensions.
        return new ImageFetchCoroutine(this.viewModel, this.page, i, i2, continuation2);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        ImageFetchCoroutine imageFetchCoroutine = (ImageFetchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        imageFetchCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Kotlin's throwOnFailure rethrows the exception when the resumed value is a failed
        // Result, so the request is then never made.
        ResultKt.throwOnFailure(obj);
        PosterSubCatViewModel posterSubCatViewModel = this.viewModel;
        ApiService apiService = posterSubCatViewModel.getRepository().getApi();
        int i = this.width;
        int i2 = this.height;
        // enqueue runs the call asynchronously and returns at once. This body finishes before any
        // response arrives, and only the callback handles the result.
        apiService.getPosterImages(this.page, 10, i, i2).enqueue(new ActivityBinding(posterSubCatViewModel, 14));
        return Unit.INSTANCE;
    }
}
