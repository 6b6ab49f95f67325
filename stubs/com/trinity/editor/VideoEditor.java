// Stand-in for the Trinity video editor SDK (com.trinity, no Maven coordinates): a plain timeline player and file writer, no native engine.
package com.trinity.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.trinity.listener.OnRenderListener;
import com.trinity.listener.OnVideoOperationListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The timeline editor. It keeps the clips and sticker actions it is given, plays by advancing a
 * position at 30 frames a second and reporting it, draws the clip's frame at the position onto
 * the surface view, and saves the timeline where TrinityVideoExport reads it.
 */
public class VideoEditor {
    static final String TIMELINE_FILE = "trinity/timeline.json";
    private static final long FRAME_MS = 33L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MediaClip> clips = new ArrayList<>();
    private final Map<Integer, StickerAction> stickers = new LinkedHashMap<>();
    private int nextActionId = 0;
    private SurfaceView surfaceView;
    private OnRenderListener renderListener;
    private OnVideoOperationListener operationListener;
    private int frameWidth;
    private int frameHeight;
    private long position;
    private boolean playing;
    private boolean repeat;
    private int renderImageCount;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long total = getVideoDuration();
            position = Math.min(position + FRAME_MS, total);
            renderImageCount++;
            drawFrame();
            boolean end = position >= total;
            if (operationListener != null) {
                operationListener.onProgress(position, total, end);
            }
            if (end) {
                if (repeat) {
                    position = 0;
                } else {
                    playing = false;
                    if (renderListener != null) {
                        renderListener.onRender();
                    }
                    return;
                }
            }
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public VideoEditor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setOnRenderListener(OnRenderListener listener) {
        this.renderListener = listener;
    }

    public void setVideoOperationListener(OnVideoOperationListener listener) {
        this.operationListener = listener;
    }

    /** The size frames are composed at (and exported at, unless the export says otherwise). */
    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
        saveTimeline();
    }

    /** Appends a clip; returns its index in the timeline. */
    public int insertClip(MediaClip clip) {
        clips.add(clip);
        saveTimeline();
        return clips.size() - 1;
    }

    /** Replaces the clip at index; 0 on success, -1 for an index outside the timeline. */
    public int replaceClip(int index, MediaClip clip) {
        if (index < 0 || index >= clips.size()) {
            return -1;
        }
        clips.set(index, clip);
        saveTimeline();
        return 0;
    }

    /** The timeline's length in milliseconds: the sum of the clips' ranges. */
    public long getVideoDuration() {
        long total = 0;
        for (MediaClip clip : clips) {
            total += clipDuration(clip);
        }
        return total;
    }

    /** The frames rendered since playback last started. */
    public int getRenderImageCount() {
        return renderImageCount;
    }

    /** Starts playback from the start; 0 on success, -1 when the timeline is empty. */
    public int play(boolean repeat) {
        if (clips.isEmpty()) {
            return -1;
        }
        this.repeat = repeat;
        handler.removeCallbacks(tick);
        position = 0;
        renderImageCount = 0;
        playing = true;
        drawFrame();
        handler.postDelayed(tick, FRAME_MS);
        return 0;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (playing || clips.isEmpty()) {
            return;
        }
        playing = true;
        handler.postDelayed(tick, FRAME_MS);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
        position = 0;
    }

    /** Moves the play position (ms) and reports it. */
    public void seek(int time) {
        long total = getVideoDuration();
        position = Math.max(0, Math.min(time, total));
        if (operationListener != null) {
            operationListener.onProgress(position, total, false);
        }
    }

    /** Draws the frame at the current position. */
    public void requestRender() {
        drawFrame();
    }

    /** Adds a sticker action described by a JSON config; returns its id. */
    public int addSticker(String config) {
        int id = nextActionId++;
        stickers.put(id, new StickerAction(config));
        saveTimeline();
        return id;
    }

    /** Sets when (ms) the sticker action id shows. */
    public void updateSticker(int startTime, int endTime, int actionId) {
        StickerAction action = stickers.get(actionId);
        if (action != null) {
            action.start = startTime;
            action.end = endTime;
            saveTimeline();
        }
    }

    public void updateStickerConfig(String config, int actionId) {
        StickerAction action = stickers.get(actionId);
        if (action != null) {
            action.config = config;
            saveTimeline();
        }
    }

    public void deleteSticker(int actionId) {
        if (stickers.remove(actionId) != null) {
            saveTimeline();
        }
    }

    /** Removes the action (a sticker or an effect) with the given id. */
    public void deleteAction(int actionId) {
        deleteSticker(actionId);
    }

    /** Drops every sticker action. */
    public void releaseSticker() {
        stickers.clear();
        saveTimeline();
    }

    public void destroy() {
        stop();
        clips.clear();
        stickers.clear();
        surfaceView = null;
        renderListener = null;
        operationListener = null;
    }

    static long clipDuration(MediaClip clip) {
        TimeRange range = clip.getTimeRange();
        return range == null ? 0L : range.getDuration();
    }

    private void drawFrame() {
        SurfaceView view = surfaceView;
        if (view == null || clips.isEmpty()) {
            return;
        }
        SurfaceHolder holder = view.getHolder();
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Bitmap frame = frameAt(position);
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            if (frame != null) {
                float scale = Math.min(canvas.getWidth() / (float) frame.getWidth(),
                        canvas.getHeight() / (float) frame.getHeight());
                float w = frame.getWidth() * scale;
                float h = frame.getHeight() * scale;
                float left = (canvas.getWidth() - w) / 2f;
                float top = (canvas.getHeight() - h) / 2f;
                canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()),
                        new RectF(left, top, left + w, top + h), null);
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /** The picture of the clip playing at the timeline position (ms). */
    private Bitmap frameAt(long timelinePosition) {
        long offset = timelinePosition;
        for (MediaClip clip : clips) {
            long duration = clipDuration(clip);
            if (offset <= duration || clip == clips.get(clips.size() - 1)) {
                long start = clip.getTimeRange() == null ? 0L : clip.getTimeRange().getStart();
                return decodeFrame(clip.getPath(), start + Math.min(offset, duration));
            }
            offset -= duration;
        }
        return null;
    }

    private static Bitmap decodeFrame(String path, long timeMs) {
        if (path == null) {
            return null;
        }
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image != null) {
            return image;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // The retriever holds nothing more to free.
            }
        }
    }

    /** Writes the timeline (clips, stickers, frame size) where the exporter reads it. */
    private void saveTimeline() {
        try {
            JSONObject root = new JSONObject();
            root.put("width", frameWidth);
            root.put("height", frameHeight);
            JSONArray clipArray = new JSONArray();
            for (MediaClip clip : clips) {
                JSONObject item = new JSONObject();
                item.put("path", clip.getPath());
                TimeRange range = clip.getTimeRange();
                item.put("start", range == null ? 0L : range.getStart());
                item.put("end", range == null ? 0L : range.getEnd());
                clipArray.put(item);
            }
            root.put("clips", clipArray);
            JSONArray stickerArray = new JSONArray();
            for (Map.Entry<Integer, StickerAction> entry : stickers.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("id", entry.getKey());
                item.put("config", entry.getValue().config);
                item.put("start", entry.getValue().start);
                item.put("end", entry.getValue().end);
                stickerArray.put(item);
            }
            root.put("stickers", stickerArray);
            File file = new File(context.getFilesDir(), TIMELINE_FILE);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(root.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IOException e) {
            android.util.Log.w("VideoEditor", "cannot save the timeline", e);
        }
    }

    private static final class StickerAction {
        String config;
        int start;
        int end;

        StickerAction(String config) {
            this.config = config;
        }
    }
}
