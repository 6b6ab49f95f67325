/*
 * A two-step Runnable that applies a curve amount to the text sticker inside a StickerItemView.
 * The view-first constructor makes kind 0, which only posts a kind-1 copy onto the text sticker's
 * own queue. The activity-first constructor makes kind 1, which logs the view width, calls
 * onSeekStart, applies the curve and then posts StickerRunnable kind 5. When the view holds no
 * text sticker, that step is skipped.
 */
package app.callbacks3;

import android.util.Log;

import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity;

import app.sticker2.BaseTextSticker;
import app.sticker2.StickerItemView;
import app.sticker2.StickerRunnable;

public final class TextStickerCurveTask implements Runnable {
    public final int kind;
    public final StickerItemView view;
    public final VideoStoryActivity activity;
    /**
     * The curve amount, forwarded unchanged to BaseTextSticker.applyCurve.
     */
    public final int progress;

    public TextStickerCurveTask(StickerItemView view, VideoStoryActivity activity, int progress) {
        // The view-first argument order is what selects kind 0.
        this.kind = 0;
        this.view = view;
        this.activity = activity;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int progress = this.progress;
        StickerItemView view = this.view;
        VideoStoryActivity videoStoryActivity = this.activity;
        switch (this.kind) {
            case 0:
                BaseTextSticker textSticker = view.getTextStickerOrNull();
                if (textSticker != null) {
                    // Posting defers the curve work to a later pass of the sticker view's message
                    // queue instead of running it immediately.
                    textSticker.post(new TextStickerCurveTask(videoStoryActivity, view, progress));
                    break;
                }
                break;
            default:
                Log.d(videoStoryActivity.getTag(), "addTextSticker: CURVE " + view.getWidth());
                // The sticker is fetched again before each step rather than held, so each null
                // check reflects the view's current sticker.
                BaseTextSticker textSticker2 = view.getTextStickerOrNull();
                if (textSticker2 != null) {
                    textSticker2.onSeekStart();
                }
                BaseTextSticker textSticker3 = view.getTextStickerOrNull();
                if (textSticker3 != null) {
                    BaseTextSticker.applyCurve(textSticker3, progress);
                }
                BaseTextSticker textSticker4 = view.getTextStickerOrNull();
                if (textSticker4 != null) {
                    textSticker4.post(new StickerRunnable(view, 5));
                    break;
                }
                break;
        }
    }

    /**
     * The activity-first order selects kind 1; kind 0 uses this constructor to build the deferred
     * copy.
     */
    public TextStickerCurveTask(VideoStoryActivity activity, StickerItemView view, int progress) {
        this.kind = 1;
        this.activity = activity;
        this.view = view;
        this.progress = progress;
    }
}
