/*
 * A coroutine body with no suspension points that resets a creation view fragment to its empty
 * state. It clears the fragment's photo list, hides the progress bar, makes the list invisible and
 * shows the empty text and image. create builds a fresh instance bound to the same fragment for
 * each start, and invoke runs that instance at once and returns Unit.
 */
package app.creation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment;

import java.util.ArrayList;

import app.utils2.ViewUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CreationViewResetCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CreationViewFragment fragment;

    public CreationViewResetCoroutine(CreationViewFragment fragment, Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments of Function2.
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new CreationViewResetCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        CreationViewResetCoroutine coroutine = (CreationViewResetCoroutine) create(obj, obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so invoke can return Unit directly instead of passing on
        // its result.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resumption before any view is touched.
        ResultKt.throwOnFailure(obj);
        CreationViewFragment creationViewFragment = this.fragment;
        ArrayList arrayList = creationViewFragment.photos;
        // A null list is skipped; the views below are reset either way.
        if (arrayList != null) {
            arrayList.clear();
        }
        // These views are changed directly, so the coroutine must run on the main thread;
        // INVISIBLE keeps the list's layout space while the empty placeholders show.
        ViewUtils.hide((ProgressBar) creationViewFragment.getBinding().progressBar);
        ((RecyclerView) creationViewFragment.getBinding().recyclerView).setVisibility(View.INVISIBLE);
        ((TextView) creationViewFragment.getBinding().emptyText).setVisibility(View.VISIBLE);
        ((ImageView) creationViewFragment.getBinding().emptyImage).setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
