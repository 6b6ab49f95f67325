// Stand-in for Telegram's CustomVideoTimelinePlayView (Telegram app source, not a published library): a plain trim timeline.
package org.telegram.messenger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A video trim bar: a strip of frames of the video, a left and a right handle (progress 0..1)
 * that the user drags, and a play-position line. The delegate hears the changes.
 */
public class CustomVideoTimelinePlayView extends View {
    private static final int FRAME_COUNT = 8;

    private float progressLeft = 0f;
    private float progressRight = 1f;
    private float playProgress = 0f;
    private int dragging; // 0 none, 1 left handle, 2 right handle
    private VideoTimelineViewDelegate delegate;
    private final List<Bitmap> frames = new ArrayList<>();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint();
    private Thread frameLoader;

    public CustomVideoTimelinePlayView(Context context) {
        this(context, null);
    }

    public CustomVideoTimelinePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoTimelinePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handlePaint.setColor(0xFFFFFFFF);
        dimPaint.setColor(0x7F000000);
        playPaint.setColor(0xFFFFFFFF);
        playPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        stripPaint.setColor(0xFF333333);
    }

    public float getLeftProgress() {
        return progressLeft;
    }

    public float getRightProgress() {
        return progressRight;
    }

    /** Moves the play-position line (0..1 of the whole video). */
    public void setProgress(float value) {
        playProgress = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    public void setDelegate(VideoTimelineViewDelegate delegate) {
        this.delegate = delegate;
    }

    /** Loads a strip of frames of the video at path, off the main thread. */
    public void setVideoPath(String path) {
        frames.clear();
        invalidate();
        final Thread[] self = new Thread[1];
        self[0] = new Thread(() -> {
            List<Bitmap> loaded = new ArrayList<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationMs = duration == null ? 0L : Long.parseLong(duration);
                for (int i = 0; i < FRAME_COUNT && !Thread.currentThread().isInterrupted(); i++) {
                    Bitmap frame = retriever.getFrameAtTime(durationMs * 1000L * i / FRAME_COUNT,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        loaded.add(frame);
                    }
                }
            } catch (RuntimeException e) {
                android.util.Log.w("TimelinePlayView", "cannot read frames of " + path, e);
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException ignored) {
                    // Nothing more to free.
                }
            }
            post(() -> {
                if (frameLoader == self[0]) {
                    frames.clear();
                    frames.addAll(loaded);
                    invalidate();
                }
            });
        }, "TimelineFrames");
        if (frameLoader != null) {
            frameLoader.interrupt();
        }
        frameLoader = self[0];
        self[0].start();
    }

    private float handleWidth() {
        return 12f * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float usable = getWidth() - 2 * handleWidth();
        if (usable <= 0) {
            return false;
        }
        float x = event.getX() - handleWidth();
        float leftX = progressLeft * usable;
        float rightX = progressRight * usable;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.abs(x - leftX) <= Math.abs(x - rightX) && Math.abs(x - leftX) < 3 * handleWidth()) {
                    dragging = 1;
                } else if (Math.abs(x - rightX) < 3 * handleWidth()) {
                    dragging = 2;
                } else {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                if (delegate != null) {
                    delegate.didStartDragging(dragging);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float value = Math.max(0f, Math.min(1f, x / usable));
                if (dragging == 1) {
                    progressLeft = Math.min(value, progressRight);
                    if (delegate != null) {
                        delegate.onLeftProgressChanged(progressLeft);
                    }
                } else if (dragging == 2) {
                    progressRight = Math.max(value, progressLeft);
                    if (delegate != null) {
                        delegate.onRightProgressChanged(progressRight);
                    }
                }
                invalidate();
                return dragging != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    int which = dragging;
                    dragging = 0;
                    if (delegate != null) {
                        delegate.didStopDragging(which);
                    }
                    return true;
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float hw = handleWidth();
        float usable = getWidth() - 2 * hw;
        if (usable <= 0) {
            return;
        }
        float top = 0;
        float bottom = getHeight();
        canvas.drawRect(hw, top, hw + usable, bottom, stripPaint);
        if (!frames.isEmpty()) {
            float cell = usable / frames.size();
            for (int i = 0; i < frames.size(); i++) {
                canvas.drawBitmap(frames.get(i), null, new RectF(hw + cell * i, top, hw + cell * (i + 1), bottom), null);
            }
        }
        float leftX = hw + progressLeft * usable;
        float rightX = hw + progressRight * usable;
        canvas.drawRect(hw, top, leftX, bottom, dimPaint);
        canvas.drawRect(rightX, top, hw + usable, bottom, dimPaint);
        canvas.drawRect(leftX - hw, top, leftX, bottom, handlePaint);
        canvas.drawRect(rightX, top, rightX + hw, bottom, handlePaint);
        float playX = hw + playProgress * usable;
        canvas.drawLine(playX, top, playX, bottom, playPaint);
    }

    /** Told about handle drags: which handle (1 left, 2 right) and the new progress. */
    public interface VideoTimelineViewDelegate {
        void onLeftProgressChanged(float progress);

        void onRightProgressChanged(float progress);

        void didStartDragging(int type);

        void didStopDragging(int type);
    }
}
