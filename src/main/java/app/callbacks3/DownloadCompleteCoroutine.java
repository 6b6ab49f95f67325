/*
 * The coroutine body that runs when a video story download completes. It logs, marks the
 * VideoStoryActivity's story as loaded and starts an animation on the main card. That animation's
 * end action runs VideoStoryRunnable kind 15. create makes a fresh instance bound to the same
 * activity, and invoke runs that instance's body once with Unit.
 */
package app.callbacks3;

import android.util.Log;

import androidx.cardview.widget.CardView;

import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity;

public final class DownloadCompleteCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VideoStoryActivity activity;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DownloadCompleteCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke goes through create, so every launch gets its own instance and its own
        // continuation.
        DownloadCompleteCoroutine coroutine = (DownloadCompleteCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineState = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows when the resumed value carries a failure, so the body runs only on a
        // successful resume.
        kotlin.ResultKt.throwOnFailure(obj);
        VideoStoryActivity activity = this.activity;
        Log.d(activity.getTag(), "onDownloadComplete: ");
        activity.isStoryLoaded = true;
        ((CardView) activity.getBinding().getContent().mainCard).animate().alphaBy(0.0f).withEndAction(new VideoStoryRunnable(activity, 15, (byte) 0)).setDuration(1000L).start();

        return kotlin.Unit.INSTANCE;
    }

    public DownloadCompleteCoroutine(VideoStoryActivity videoStoryActivity, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the two parameters of Function2, the scope and the continuation.
        super(2, continuation);
        this.activity = videoStoryActivity;
    }
}
