// Stand-in for the Trinity video editor SDK (com.trinity, no Maven coordinates): a plain timeline player and file writer, no native engine.
package com.trinity.editor;

/** A clip of the timeline: a video or image file and the part of it that plays. */
public class MediaClip {
    private final String path;
    private final TimeRange timeRange;

    public MediaClip(String path) {
        this(path, null);
    }

    public MediaClip(String path, TimeRange timeRange) {
        this.path = path;
        this.timeRange = timeRange;
    }

    public String getPath() {
        return path;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    @Override
    public String toString() {
        return "MediaClip(path=" + path + ", timeRange=" + timeRange + ")";
    }
}
