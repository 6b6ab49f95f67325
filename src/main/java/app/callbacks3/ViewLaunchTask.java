/*
 * A Runnable that opens ViewActivity from a StoriesActivity for a file. It passes an
 * ImageBundleAction whose kind is mapped from this task's kind: 0 gives 1, 1 gives 0, 2 gives 2,
 * and any other value gives 3.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity;
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;

import java.io.File;

import app.utils2.ViewUtils;

public final class ViewLaunchTask implements Runnable {
    public final int kind;
    public final StoriesActivity activity;
    /**
     * The file forwarded unchanged to the ImageBundleAction for ViewActivity.
     */
    public final File file;

    public ViewLaunchTask(int kind, StoriesActivity activity, File file) {
        this.kind = kind;
        this.activity = activity;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StoriesActivity activity = this.activity;
        File file = this.file;
        // Kinds 0 and 1 swap their bundle kinds, while 2 keeps its own; each branch returns right
        // after launching.
        switch (this.kind) {
            case 0:
                ViewUtils.launchActivity(activity, ViewActivity.class, new ImageBundleAction(1, activity, file));
                return;
            case 1:
                ViewUtils.launchActivity(activity, ViewActivity.class, new ImageBundleAction(0, activity, file));
                return;
            case 2:
                ViewUtils.launchActivity(activity, ViewActivity.class, new ImageBundleAction(2, activity, file));
                return;
            default:
                ViewUtils.launchActivity(activity, ViewActivity.class, new ImageBundleAction(3, activity, file));
                return;
        }
    }
}
