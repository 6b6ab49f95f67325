// Stand-in for the Trinity video editor SDK (com.trinity, no Maven coordinates): a plain timeline player and file writer, no native engine.
package com.trinity.editor;

/** A span of a clip in milliseconds, from start to end. */
public class TimeRange {
    private final long start;
    private final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /** The length in milliseconds. */
    public long getDuration() {
        return Math.max(0L, end - start);
    }

    @Override
    public String toString() {
        return "TimeRange(start=" + start + ", end=" + end + ")";
    }
}
