/*
 * Holds either the editor screen's views or the sticker loader's context and dialog, depending on
 * which constructor built it; the other set of fields stays null. The binding getters all return
 * the same EditorBinding and throw NullPointerException on a loader-built holder, while context is
 * null on a binding-built one. load starts one background coroutine per call and hands this holder
 * to extractGifFrames.
 */
package app.binding

import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.batch.extractGifFrames
import app.ui.editor.EditorBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Two roles share this name in the editor:
 * - the view binding of the poster editor screen (activity_stories): its CoordinatorLayout root,
 *   the bottom sheet and the editor content binding, which the editor's helpers reach under
 *   several names (content, editorBinding, editorLayout ...);
 * - the animated-sticker loader built from a context: load(gifPath, completion) splits a GIF into
 *   frame files in the background and hands their paths and frame delay to completion.
 */
class ActivityBindingHolder {

    /**
     * Filled only by the binding constructor; the !! getters below depend on it.
     */
    private var rootView: CoordinatorLayout? = null
    private var bottomSheetView: View? = null
    private var editorContent: EditorBinding? = null

    /** Context of the sticker loader. */
    var context: Context? = null
        private set

    /** Progress dialog the loader reports to, if any. */
    var progressDialog: Any? = null

    /** Frame decoder the loader reuses across GIFs; created by the extractor's owner when needed. */
    var gifDecoder: Any? = null

    constructor(root: CoordinatorLayout, bottomSheet: View, editor: EditorBinding) {
        this.rootView = root
        this.bottomSheetView = bottomSheet
        this.editorContent = editor
    }

    constructor(context: Context?, dialogHost: Any?) {
        this.context = context
        this.progressDialog = dialogHost
    }

    val root: CoordinatorLayout
        get() = rootView!!

    val bottomSheet: View
        get() = bottomSheetView!!

    /**
     * Every alias below returns the same editorContent object, so a change made through one is
     * seen through all of them.
     */
    val content: EditorBinding
        get() = editorContent!!
    val editorBinding: EditorBinding
        get() = editorContent!!
    val editorLayout: EditorBinding
        get() = editorContent!!
    val layoutEditor: EditorBinding
        get() = editorContent!!
    val storyContent: EditorBinding
        get() = editorContent!!
    val viewBinding: EditorBinding
        get() = editorContent!!
    val contentLayout: EditorBinding
        get() = editorContent!!
    val innerBinding: EditorBinding
        get() = editorContent!!
    val editor: EditorBinding
        get() = editorContent!!
    val binding: EditorBinding
        get() = editorContent!!

    /** Splits the GIF at gifPath into frames off the main thread; completion gets paths and delay. */
    fun load(gifPath: String, completion: (ArrayList<String>, Int) -> Any?) {
        // Each call makes a fresh scope and keeps no Job, so the extraction cannot be cancelled
        // from here and runs on even if the screen closes.
        CoroutineScope(Dispatchers.IO).launch {
            extractGifFrames(gifPath, this@ActivityBindingHolder) { frames, delay -> completion(frames, delay) }
        }
    }

    /**
     * Plain alias of load.
     */
    fun execute(gifPath: String, completion: (ArrayList<String>, Int) -> Any?) = load(gifPath, completion)
}
