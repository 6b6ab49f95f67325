/*
 * Publishes a failed call on a SearchViewModel. invoke builds a fresh copy through create and runs
 * its body once. The body prefixes the throwable's localized message with "API Call Failed: ",
 * posts that to results and posts true to loading. postValue makes it safe to run this body off
 * the main thread.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.results.ResultUtils;

import app.measurement.StringHelper;

public final class CategoryApiErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel viewModel;
    public final Throwable throwable;

    public CategoryApiErrorCoroutine(SearchViewModel searchViewModel, Throwable th, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = searchViewModel;
        this.throwable = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new CategoryApiErrorCoroutine(this.viewModel, this.throwable, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The new instance carries the same view model and throwable, bound to the continuation
        // passed in.
        CategoryApiErrorCoroutine categoryApiErrorCoroutine = (CategoryApiErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        categoryApiErrorCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        String concatTwo = StringHelper.concatTwo("API Call Failed: ", this.throwable.getLocalizedMessage());
        SearchViewModel searchViewModel = this.viewModel;
        // results receives the error text, and loading receives true right after. Observers see
        // both on the main thread.
        searchViewModel.results.postValue(concatTwo);
        searchViewModel.loading.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
