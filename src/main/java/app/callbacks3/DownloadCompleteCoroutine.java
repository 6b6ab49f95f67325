package app.callbacks3;

import android.util.Log;

import androidx.cardview.widget.CardView;

import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity;

/**
 * Coroutine body run once the story download finishes. It marks the story loaded and fades out the
 * progress card.
 */
public final class DownloadCompleteCoroutine extends Lb.i_2 implements Tb.b_2 {
    public final VideoStoryActivity activity;

    @Override
    public final Jb.f_2 create(Object obj, Jb.f_2 continuation) {
        return new DownloadCompleteCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DownloadCompleteCoroutine coroutine = (DownloadCompleteCoroutine) create((nd.E_2) obj, (Jb.f_2) obj2);
        Fb.B_2 unitValue = Fb.B_2.a;
        coroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Kb.a coroutineState = Kb.a.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value before any UI work.
        qa.c_2.Q(obj);
        VideoStoryActivity activity = this.activity;
        Log.d(activity.tag, "onDownloadComplete: ");
        // The flag is set before the animation starts, so it is already true while the card fades.
        activity.isStoryLoaded = true;
        ((CardView) activity.getBinding().content.progressCard).animate().alphaBy(0.0f).withEndAction(new VideoStoryRunnable(activity, 15, (byte) 0)).setDuration(1000L).start();

        return Fb.B_2.a;
    }

    public DownloadCompleteCoroutine(VideoStoryActivity videoStoryActivity, Jb.f_2 continuation) {
        super(2, continuation);
        this.activity = videoStoryActivity;
    }
}
