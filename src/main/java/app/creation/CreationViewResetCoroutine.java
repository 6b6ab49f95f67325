package app.creation;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment;

import java.util.ArrayList;

import app.util.ViewUtils;

/**
 * Suspend body that clears the loaded photos and switches the screen to its empty state.
 */
public final class CreationViewResetCoroutine extends Lb.i_2 implements Tb.b_2 {
    public final CreationViewFragment fragment;

    public CreationViewResetCoroutine(CreationViewFragment fragment, Jb.f_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Jb.f_2 create(Object obj, Jb.f_2 continuation) {
        return new CreationViewResetCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result is always the unit value; the body never suspends, so the value of
        // invokeSuspend is discarded.
        CreationViewResetCoroutine coroutine = (CreationViewResetCoroutine) create((nd.E_2) obj, (Jb.f_2) obj2);
        Fb.B_2 unit = Fb.B_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Kb.a coroutineSuspended = Kb.a.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, before any view is touched.
        qa.c_2.Q(obj);
        CreationViewFragment creationViewFragment = this.fragment;
        ArrayList arrayList = creationViewFragment.photos;
        if (arrayList != null) {
            // A null photo list is skipped rather than created, so later readers must still handle
            // null.
            arrayList.clear();
        }
        // The list becomes invisible, not gone, keeping its layout space while the empty text and
        // image show.
        ViewUtils.hide((ProgressBar) creationViewFragment.getBinding().progressBar);
        ((RecyclerView) creationViewFragment.getBinding().recyclerView).setVisibility(4);
        ((TextView) creationViewFragment.getBinding().emptyText).setVisibility(0);
        ((ImageView) creationViewFragment.getBinding().emptyImage).setVisibility(0);
        return Fb.B_2.a;
    }
}
