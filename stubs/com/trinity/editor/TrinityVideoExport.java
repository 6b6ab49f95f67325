// Stand-in for the Trinity video editor SDK (com.trinity, no Maven coordinates): a plain timeline player and file writer, no native engine.
package com.trinity.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.trinity.listener.OnExportListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes the editor's timeline to the export path. There is no encoder here: the output file is
 * written from the timeline's clip files (the first video clip's bytes, or else the first clip's),
 * on a worker thread, with progress, completion, failure and cancel reported on the main thread.
 */
public class TrinityVideoExport {
    public static final int ERROR_NO_TIMELINE = -1;
    public static final int ERROR_NO_INPUT = -2;
    public static final int ERROR_WRITE = -3;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;
    private Thread worker;

    public TrinityVideoExport(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts the export; 0 when it started, ERROR_NO_TIMELINE when no timeline was saved. */
    public int export(VideoExportInfo info, OnExportListener listener) {
        final File timeline = new File(context.getFilesDir(), VideoEditor.TIMELINE_FILE);
        if (!timeline.isFile()) {
            handler.post(() -> listener.onExportFailed(ERROR_NO_TIMELINE));
            return ERROR_NO_TIMELINE;
        }
        canceled = false;
        worker = new Thread(() -> run(timeline, info, listener), "TrinityVideoExport");
        worker.start();
        return 0;
    }

    public void cancel() {
        canceled = true;
    }

    public void release() {
        canceled = true;
        Thread thread = worker;
        worker = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void run(File timeline, VideoExportInfo info, OnExportListener listener) {
        File input;
        try {
            input = pickInput(new String(Files.readAllBytes(timeline.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            handler.post(() -> listener.onExportFailed(ERROR_NO_TIMELINE));
            return;
        }
        if (input == null) {
            handler.post(() -> listener.onExportFailed(ERROR_NO_INPUT));
            return;
        }
        File output = new File(info.getPath());
        File parent = output.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = Math.max(1L, input.length());
        long written = 0;
        float lastReported = -1f;
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (canceled) {
                    break;
                }
                out.write(buffer, 0, n);
                written += n;
                final float progress = Math.min(1f, written / (float) total);
                if (progress - lastReported >= 0.01f) {
                    lastReported = progress;
                    handler.post(() -> listener.onExportProgress(progress));
                }
            }
        } catch (IOException e) {
            output.delete();
            handler.post(() -> listener.onExportFailed(ERROR_WRITE));
            return;
        }
        if (canceled) {
            output.delete();
            handler.post(listener::onExportCanceled);
            return;
        }
        handler.post(listener::onExportComplete);
    }

    /** The clip file the output is written from: the first video clip, else the first clip. */
    private static File pickInput(String timelineJson) throws JSONException {
        JSONArray clips = new JSONObject(timelineJson).optJSONArray("clips");
        if (clips == null) {
            return null;
        }
        File first = null;
        for (int i = 0; i < clips.length(); i++) {
            File file = new File(clips.getJSONObject(i).optString("path"));
            if (!file.isFile()) {
                continue;
            }
            if (first == null) {
                first = file;
            }
            if (file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".mp4")) {
                return file;
            }
        }
        return first;
    }
}
