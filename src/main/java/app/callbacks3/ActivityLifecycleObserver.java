/*
 * Reacts to lifecycle events of an owner on behalf of a target, choosing its behaviour by kind.
 * With kind 0 the target is a MainActivity. On resume it requests app update info and, for
 * subscribed users, hides the premium parts of the home header. On destroy it unregisters the
 * in-app update listener and clears the startup handler's queue, and on start it sets the
 * PlanManager started flag. Any other kind treats the target as an AppOpenAdManager and only acts
 * on start; create, pause and stop do nothing.
 */
package app.callbacks3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity;

import ads.appopen.AppOpenAdManager;
import app.billing.PlanManager;
import app.ui.editor.HomeBinding;
import app.callbacks.CallbackDispatcher;
import app.utils2.ViewUtils;
import listeners.SuccessListener;
import app.resources2.DrawableIds;
import app.ui2.TaskRunnable;
import app.ui.InAppUpdateManager;
import update.UpdateInfoCallback;

public final class ActivityLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Selects the behaviour of every callback: 0 means the target is a MainActivity, and any other
     * value means an AppOpenAdManager, which is cast in onStart.
     */
    public final int kind;
    /**
     * Cast in each callback to the type the kind implies, so pairing a target with the wrong kind
     * throws ClassCastException at the first event that uses it.
     */
    public final Object target;

    public ActivityLifecycleObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner owner) {
        // Only kind 0 has teardown work; other kinds return without touching the target.
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                InAppUpdateManager inAppUpdateManager =
                        (InAppUpdateManager) activity.appUpdateOptions.getValue();
                AppUpdateManager updateManager = inAppUpdateManager.getAppUpdateManager();
                // The unregister call runs while holding the update manager's monitor, so it
                // cannot interleave with other code that synchronizes on the same instance.
                synchronized (updateManager) {
                    updateManager.unregisterListener(inAppUpdateManager);
                }
                ((Handler) activity.startupState.getValue()).removeCallbacksAndMessages(null);
                return;
            default:
                return;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                InAppUpdateManager inAppUpdateManager =
                        (InAppUpdateManager) activity.appUpdateOptions.getValue();
                // The update info lookup is asynchronous: a success goes to UpdateInfoCallback
                // kind 1 through SuccessListener kind 2, and a failure goes to CallbackDispatcher
                // kind 2.
                Task task = inAppUpdateManager.getAppUpdateManager().getAppUpdateInfo();
                UpdateInfoCallback updateInfoCallback = new UpdateInfoCallback(inAppUpdateManager, 1);
                task.addOnSuccessListener(new SuccessListener(updateInfoCallback, 2))
                        .addOnFailureListener(new CallbackDispatcher(2));
                BottomTabHighlighter bottomTabHighlighter =
                        (BottomTabHighlighter) activity.adsManager.getValue();
                // The header changes apply only when the subscribed flag is set; otherwise the
                // views keep their current state.
                if (activity.getSubscribedFlag()) {
                    HomeBinding binding = bottomTabHighlighter.getBinding();
                    ViewUtils.makeInvisible(binding.premiumIcon);
                    Drawable drawable =
                            androidx.core.content.ContextCompat.getDrawable(binding.root.getContext(), DrawableIds.ic_home_hedar_normal);
                    binding.header.setBackground(drawable);
                    ViewUtils.makeGone(binding.premiumButton);
                    ViewUtils.makeGone(binding.premiumBanner);
                }
                return;
            default:
                return;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner owner) {
        Object target = this.target;
        switch (kind) {
            case 0:
                // The flag only ever goes from false to true here, so later starts leave it set.
                if (!PlanManager.started) {
                    PlanManager.started = true;
                }
                return;
            default:
                // Posting through a main-looper Handler runs the TaskRunnable on the main thread
                // after this start callback has returned, rather than inside it.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable((AppOpenAdManager) target, 4));
                return;
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner owner) {
    }
}
