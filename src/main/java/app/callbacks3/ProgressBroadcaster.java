/*
 * Turns a float progress value into a broadcast Intent for one of three owners, picked by kind: 0
 * for a GraphicSearchActivity, 1 for a TrimActivity, and any other value for a
 * PlaceholderFragment. Each branch checks the owner's path or label and skips the broadcast when
 * it contains "mp3". Otherwise it sends an Intent with the fixed action and an int "progress"
 * extra. The target is cast per kind, so a mismatched kind and target throws ClassCastException
 * when run.
 */
package app.callbacks3;

import android.content.Context;
import android.content.Intent;

import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity;
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity;
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment;

import kotlin.text.StringsKt;

public final class ProgressBroadcaster implements Runnable {
    public final int kind;
    public final float progress;
    public final Object target;

    public ProgressBroadcaster(float progress, Object target, int kind) {
        this.kind = kind;
        this.progress = progress;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                // The cast truncates toward zero, so 42.9 becomes 42 and 99.99 becomes 99.
                int progressValue = (int) progress;
                GraphicSearchActivity graphicSearchActivity = (GraphicSearchActivity) target;
                // Matching is case sensitive because ignoreCase is false, so a path containing
                // "MP3" still broadcasts.
                if (!StringsKt.contains(graphicSearchActivity.getOutputPath(), "mp3", false)) {
                    Intent intent = new Intent("com.crop.photo.image.resize.cut.tools");
                    intent.putExtra("progress", progressValue);
                    graphicSearchActivity.getActivityContext().sendBroadcast(intent);
                    return;
                }
                return;
            }
            case 1: {
                int progressValue = (int) progress;
                TrimActivity trimActivity = (TrimActivity) target;
                if (!StringsKt.contains(trimActivity.getFilePath(), "mp3", false)) {
                    Intent intent = new Intent("com.crop.photo.image.resize.cut.tools");
                    intent.putExtra("progress", progressValue);
                    trimActivity.sendBroadcast(intent);
                    return;
                }
                return;
            }
            default: {
                int progressValue = (int) progress;
                PlaceholderFragment placeholderFragment = (PlaceholderFragment) target;
                if (!StringsKt.contains(placeholderFragment.label, "mp3", false)) {
                    Intent intent = new Intent("com.crop.photo.image.resize.cut.tools");
                    intent.putExtra("progress", progressValue);
                    // getActivity is null while the fragment is not attached, and in that case the
                    // broadcast is silently dropped.
                    Context context = placeholderFragment.getActivity();
                    if (context != null) {
                        context.sendBroadcast(intent);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
