// Stand-in for the Trinity video editor SDK (com.trinity, no Maven coordinates): a plain timeline player and file writer, no native engine.
package com.trinity.listener;

/** Told when the editor has rendered a play-through of the timeline to its end. */
public interface OnRenderListener {
    void onRender();
}
