/*
 * Publishes a list to an AdsViewModel's ads LiveData. invoke builds a copy through create and runs
 * its body once. The body stores the same ArrayList reference it was given, without copying it.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.results.ResultUtils;

import java.util.ArrayList;

public final class CategoryListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsViewModel viewModel;
    public final ArrayList items;

    public CategoryListCoroutine(Continuation continuation2, AdsViewModel adsViewModel, ArrayList arrayList) {
        super(2, continuation2);
        this.viewModel = adsViewModel;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // The constructor takes the continuation first, so the arguments are passed in that order.
        return new CategoryListCoroutine(continuation2, this.viewModel, this.items);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CategoryListCoroutine categoryListCoroutine = (CategoryListCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        categoryListCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // setValue must run on the main thread, so this coroutine has to be started on a
        // main-thread dispatcher.
        this.viewModel.ads.setValue(this.items);
        return Unit.INSTANCE;
    }
}
