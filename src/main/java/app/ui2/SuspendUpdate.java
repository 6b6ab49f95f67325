package app.ui2;

import java.util.Collection;
import java.util.List;

import continuation.Continuation2;
import functions.Function2;
import intrinsics.CoroutineState;
import lambdas.SuspendLambda;
import app.results.ResultUtils;
import scope.CoroutineScope;
import unit.UnitValue;

/**
 * Coroutine body that replaces the adapter's sticker list and refreshes it.
 */
public final class SuspendUpdate extends SuspendLambda implements Function2 {
    public final List items;
    public final LayerAdapter adapter;

    public SuspendUpdate(LayerAdapter adapter, List items, Continuation2 continuation2) {
        super(2, continuation2);
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new SuspendUpdate(this.adapter, this.items, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance, so runs never share state.
        return ((SuspendUpdate) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineSuspended = CoroutineState.COROUTINE_SUSPENDED;
        // Throws if the resumed value is a failure, before the list is touched.
        ResultUtils.throwOnFailure(obj);
        // Clear then addAll replaces the contents in place, keeping the same list object the
        // adapter holds.
        this.adapter.stickers.clear();
        this.adapter.stickers.addAll((Collection) this.items);
        // A full refresh, because the whole list may have changed.
        this.adapter.notifyDataSetChanged();
        return UnitValue.INSTANCE;
    }
}
