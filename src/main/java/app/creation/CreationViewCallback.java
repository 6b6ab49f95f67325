/*
 * Kotlin no-argument callbacks for a creation view fragment, chosen by mode. Mode 0 turns off the
 * photo adapter's selection mode, reloads the designs and returns Unit. Any other mode returns
 * true when no selection is active; otherwise it clears the selection, queues CreationViewTask
 * with mode 1 on the UI thread and returns false.
 */
package app.creation;

import android.app.Activity;
import android.util.Log;

import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment;

import kotlin.jvm.functions.Function0;

import app.ui2.PhotoAdapter;

public final class CreationViewCallback implements Function0 {
    public final int mode;
    public final CreationViewFragment fragment;

    public CreationViewCallback(CreationViewFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                CreationViewFragment creationViewFragment = this.fragment;
                PhotoAdapter photoAdapter = creationViewFragment.adapter;
                if (photoAdapter != null) {
                    photoAdapter.selectionMode = false;
                }
                Log.wtf("ABC", "Refresh GetData");
                creationViewFragment.loadDesigns();
                return kotlin.Unit.INSTANCE;
            default:
                CreationViewFragment creationViewFragment2 = this.fragment;
                boolean result = true;
                PhotoAdapter photoAdapter2 = creationViewFragment2.adapter;
                // A null adapter counts as no active selection, so the result is true.
                if (photoAdapter2 == null || !photoAdapter2.selectionMode) {
                    return true;
                }
                photoAdapter2.selectionMode = false;
                result = false;
                Activity activity = creationViewFragment2.getActivity();
                if (activity != null) {
                    // runOnUiThread keeps the task's view work on the main thread; with no
                    // attached activity the task is skipped, but false is still returned because
                    // the selection was already cleared.
                    activity.runOnUiThread(new CreationViewTask(creationViewFragment2, 1));
                }
                return Boolean.valueOf(result);
        }
    }
}
