package app.search;

import Fb.UnitValue;
import Jb.Continuation2;
import Kb.CoroutineState;
import Lb.SuspendLambda;
import Tb.Function2;
import nd.CoroutineScope;
import qa.ResultUtils;

import java.util.ArrayList;

/**
 * Publishes a category list to the ads view model.
 */
public final class CategoryListCoroutine extends SuspendLambda implements Function2 {
    public final AdsViewModel viewModel;
    public final ArrayList items;

    /**
     * Continuation comes first in this constructor, unlike most siblings.
     */
    public CategoryListCoroutine(Continuation2 continuation2, AdsViewModel adsViewModel, ArrayList arrayList) {
        super(2, continuation2);
        this.viewModel = adsViewModel;
        this.items = arrayList;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new CategoryListCoroutine(continuation2, this.viewModel, this.items);
    }

    @Override // Tb.Function2
    public final Object invoke(Object obj, Object obj2) {
        CategoryListCoroutine categoryListCoroutine = (CategoryListCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        categoryListCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The list reference is shared, not copied.
        this.viewModel.ads.k(this.items);
        return UnitValue.INSTANCE;
    }
}
