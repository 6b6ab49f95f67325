/*
 * Applies a text sticker's curve radius across three steps that run on successive posts to the
 * sticker's view, so the width read in the last step is read after layout has had a chance to run.
 * Steps 0 and 3 apply the curve and post onward, and steps 1 and 4 only post again. Steps 2 and 5
 * resize the curve to the measured width, end the seek, request a layout and apply the radius once
 * more.
 */
package app.callbacks3;

import android.view.View;

import com.brirevio.design.digital.businessadsmaker.model.TextStickerModel;

import app.sticker2.BaseTextSticker;
import app.sticker2.StickerItemView;

public final class StickerRadiusRunnable implements Runnable {
   // 0-2 and 3-5 are the same three chained steps, each posting the next
   public final int variant;
   /**
    * Every step reads the sticker again through this view, so if the sticker is gone, the
    * remaining actions of that step are skipped.
    */
   public final StickerItemView target;
   public final TextStickerModel model;

   public StickerRadiusRunnable(StickerItemView target, TextStickerModel model, int variant) {
      this.variant = variant;
      this.target = target;
      this.model = model;
   }

   @Override
   public final void run() {
      TextStickerModel model = this.model;
      StickerItemView target = this.target;
      switch (this.variant) {
         case 0:
            BaseTextSticker sticker = target.getTextStickerOrNull();
            // The first curve is applied with the model's radius before any measured width is
            // used.
            if (sticker != null) {
               BaseTextSticker.applyCurve(sticker, model.getRadius());
            }

            View stickerView = target.getTextStickerOrNull();
            if (stickerView != null) {
               // Posting to the sticker itself queues step 1 behind pending UI-thread work; with
               // no sticker the chain stops here.
               stickerView.post(new StickerRadiusRunnable(target, model, 1));
            }
            break;
         case 1:
            View nextView = target.getTextStickerOrNull();
            if (nextView != null) {
               // This extra post gives the view one more pass to be measured before step 2 reads
               // its width.
               nextView.post(new StickerRadiusRunnable(target, model, 2));
            }
            break;
         case 2:
            View measuredView = target.getTextStickerOrNull();
            if (measuredView != null) {
               // The width of the sticker view is passed to applyCurveResize; a view that has not
               // been laid out yet reports 0.
               int width = measuredView.getWidth();
               BaseTextSticker resizedSticker = measuredView == null ? null : target.getTextStickerOrNull();
               if (resizedSticker != null) {
                  BaseTextSticker.applyCurveResize(resizedSticker, width);
               }
            }

            // After the resize, onSeekStop, requestLayout and the final applyCurve run in this
            // fixed order.
            BaseTextSticker stoppedSticker = target.getTextStickerOrNull();
            if (stoppedSticker != null) {
               BaseTextSticker.onSeekStop(stoppedSticker);
            }

            View layoutView = target.getTextStickerOrNull();
            if (layoutView != null) {
               layoutView.requestLayout();
            }

            BaseTextSticker curvedSticker = target.getTextStickerOrNull();
            if (curvedSticker != null) {
               // The model's radius is applied again as the last action of the chain.
               BaseTextSticker.applyCurve(curvedSticker, model.getRadius());
            }
            break;
         // Steps 3 to 5 repeat steps 0 to 2 exactly, with step 3 posting step 4 and step 4 posting
         // step 5.
         case 3:
            BaseTextSticker videoSticker = target.getTextStickerOrNull();
            if (videoSticker != null) {
               BaseTextSticker.applyCurve(videoSticker, model.getRadius());
            }

            View videoStickerView = target.getTextStickerOrNull();
            if (videoStickerView != null) {
               videoStickerView.post(new StickerRadiusRunnable(target, model, 4));
            }
            break;
         case 4:
            View nextVideoView = target.getTextStickerOrNull();
            if (nextVideoView != null) {
               nextVideoView.post(new StickerRadiusRunnable(target, model, 5));
            }
            break;
         // Any variant above 4 runs the final resize step.
         default:
            View measuredVideoView = target.getTextStickerOrNull();
            if (measuredVideoView != null) {
               int videoWidth = measuredVideoView.getWidth();
               BaseTextSticker resizedVideoSticker = target.getTextStickerOrNull();
               if (resizedVideoSticker != null) {
                  BaseTextSticker.applyCurveResize(resizedVideoSticker, videoWidth);
               }
            }

            BaseTextSticker stoppedVideoSticker = target.getTextStickerOrNull();
            if (stoppedVideoSticker != null) {
               BaseTextSticker.onSeekStop(stoppedVideoSticker);
            }

            View videoLayoutView = target.getTextStickerOrNull();
            if (videoLayoutView != null) {
               videoLayoutView.requestLayout();
            }

            BaseTextSticker curvedVideoSticker = target.getTextStickerOrNull();
            if (curvedVideoSticker != null) {
               BaseTextSticker.applyCurve(curvedVideoSticker, model.getRadius());
            }
      }

   }
}
