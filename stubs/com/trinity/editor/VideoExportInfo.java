// Stand-in for the Trinity video editor SDK (com.trinity, no Maven coordinates): a plain timeline player and file writer, no native engine.
package com.trinity.editor;

/** Where and at what size an export is written. */
public class VideoExportInfo {
    private final String path;
    public int width = 544;
    public int height = 960;

    public VideoExportInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
