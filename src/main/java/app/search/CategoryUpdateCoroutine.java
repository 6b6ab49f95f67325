/*
 * Applies a loaded category list to a MoreCategoryActivity. An empty list calls
 * updateErrorState(false). A non-empty one calls updateErrorState(true) and replaces the contents
 * of the adapter's list, then calls notifyDataSetChanged. invoke runs the body once on a copy
 * built by create. The body touches views, so it needs the main thread.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.results.ResultUtils;

import androidx.recyclerview.widget.DiffUtil;
import app.ui2.MoreCategoryAdapter;
import app.ui2.YearlyDiffCallback;

import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity;

import java.util.ArrayList;

public final class CategoryUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList items;
    public final MoreCategoryActivity activity;

    public CategoryUpdateCoroutine(ArrayList arrayList, MoreCategoryActivity moreCategoryActivity, Continuation continuation2) {
        super(2, continuation2);
        this.items = arrayList;
        this.activity = moreCategoryActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new CategoryUpdateCoroutine(this.items, this.activity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CategoryUpdateCoroutine categoryUpdateCoroutine = (CategoryUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        categoryUpdateCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        MoreCategoryActivity moreCategoryActivity = this.activity;
        ArrayList arrayList = this.items;
        try {
            // Emptiness decides which state updateErrorState receives. Example: zero items pass
            // false and leave the adapter untouched, while three items pass true and load them
            // into the adapter.
            if (arrayList.size() == 0) {
                moreCategoryActivity.updateErrorState(false);
            } else {
                moreCategoryActivity.updateErrorState(true);
                MoreCategoryAdapter moreCategoryAdapter = moreCategoryActivity.categoryAdapter;
                // With no adapter yet, only the error state changes and the items are dropped.
                if (moreCategoryAdapter != null) {
                    ArrayList arrayList2 = moreCategoryAdapter.getMList();
                    DiffUtil.calculateDiff(new YearlyDiffCallback(arrayList2, arrayList));
                    // The adapter keeps its own list object. Clearing it and adding every item
                    // refills it in place, so the adapter needs no new reference.
                    arrayList2.clear();
                    arrayList2.addAll(arrayList);
                    moreCategoryAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
