/*
 * Coroutine step that replaces the sticker list of a LayerAdapter with a given list and then
 * refreshes the adapter. invoke builds a fresh copy tied to the passed continuation and runs it at
 * once, with no suspension point.
 */
package app.ui2;

import java.util.Collection;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.results.ResultUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class SuspendUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List items;
    public final LayerAdapter adapter;

    public SuspendUpdate(LayerAdapter adapter, List items, Continuation continuation2) {
        super(2, continuation2);
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new SuspendUpdate(this.adapter, this.items, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw.
        return ((SuspendUpdate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes through ResultUtils before the adapter is changed.
        ResultUtils.throwOnFailure(obj);
        // If items is the same list that getStickers returns, this clear empties it first and
        // addAll then adds nothing.
        this.adapter.getStickers().clear();
        this.adapter.getStickers().addAll((Collection) this.items);
        // Called only after the list is fully refilled, so the rows are rebound against the new
        // contents.
        this.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
