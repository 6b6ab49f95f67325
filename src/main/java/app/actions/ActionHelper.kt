/*
 * Holds default behaviour for many callback interfaces, plus static helpers that build action
 * models from message data and delete content spans around the cursor. Most interface methods
 * either do nothing or forward to a library: media sources are read from asset file descriptors,
 * digests come from MessageDigest, and versions come from ModuleVersions. buildButtonModel starts
 * from buildTextHeader, then checks the button's colour and text and throws
 * IllegalArgumentException when one is missing. deleteSpansAtSelection works out a range around a
 * collapsed cursor, widens it to cover every ContentSpan it touches, and deletes that range inside
 * one batch edit. The two private finder methods walk the text in code points for that deletion.
 */
package app.actions

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import androidx.fragment.app.M_2
import app.support.reflect.CompositeCallback
import app.video.BatchEditor
import crypto.EngineFactory
import factories.Factory
import functions.Action
import functions.Predicate
import hooks.Hook
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import lifecycle.LifecycleCallback
import media.ToggleIconsListener
import messages.LogoFallbackCoroutine
import messages.OverlayView
import messages.PosterLoadCoroutine
import models.ActionModel
import models.ButtonSpec
import models.PostImageRunnable
import modules.ModuleVersions
import modules.VersionSource
import spans.ContentSpan
import textutil.TrackedSpannable

/**
 * kind only affects toString, where 2 gives "EmptyAction".
 */
open class ActionHelper(@JvmField val kind: Int) : Hook, Action, Predicate, ToggleIconsListener, VersionSource,
    LifecycleCallback, Factory, EngineFactory {

    /**
     * The source argument is not stored, so only kind matters.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    override fun perform(target: M_2) {
        // No-op by default.
    }

    /**
     * Each call wraps a new SHA-256 digest, so instances never share digest state; a missing
     * algorithm is rethrown as an unchecked exception.
     */
    override fun create(): Any = try {
        EditorListener(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    }

    open fun reportMessage(message: String) {}

    override fun getRemoteVersion(context: Context, moduleId: String, allowUpdate: Boolean): Int =
        ModuleVersions.getRemoteVersion(context, moduleId, allowUpdate)

    /**
     * data must be an AssetFileDescriptor, or the cast throws ClassCastException; passing the
     * offset and length limits reading to the asset's slice of the shared file.
     */
    override fun initializeExtractor(extractor: MediaExtractor, data: Any?) {
        val descriptor = data as AssetFileDescriptor
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * A null provider falls back to the default provider lookup for SHA-512.
     */
    override fun getInstance(provider: Provider?): Any {
        return if (provider != null) {
            MessageDigest.getInstance("SHA-512", provider)
        } else {
            MessageDigest.getInstance("SHA-512")
        }
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any?) {
        val descriptor = data as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Accepts every input, including null.
     */
    override fun test(o: Any?): Boolean = true

    override fun run() {}

    override fun getLocalVersion(context: Context, moduleId: String): Int =
        ModuleVersions.getLocalVersion(context, moduleId)

    /**
     * Only TrackedSpannable counts; any other Spannable gives false.
     */
    fun isSpannable(sequence: CharSequence): Boolean = sequence is TrackedSpannable

    open fun logError(vararg params: Any?) {
        joinArgs(0, *params)
    }

    open fun logWarning(vararg params: Any?) {
        joinArgs(1, *params)
    }

    override fun toString(): String {
        return when (kind) {
            2 -> "EmptyAction"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun buildTextHeader(header: LogoFallbackCoroutine): CompositeCallback {
            val textHeader = CompositeCallback(10)
            if (!TextUtils.isEmpty(header.getTarget())) {
                val text = header.getTarget()
                if (!TextUtils.isEmpty(text)) {
                    textHeader.target = text
                }
            }
            return textHeader
        }

        @JvmStatic
        fun buildButtonModel(header: LogoFallbackCoroutine, button: PosterLoadCoroutine): ActionModel {
            val textHeader = buildTextHeader(header)
            if (button == PosterLoadCoroutine.getDefaultInstance()) {
                return ActionModel(textHeader.target as String?, textHeader.delegate as ButtonSpec?)
            }

            // An empty colour becomes null, so the check below rejects empty and missing colours
            // alike.
            var buttonColor: String? = if (TextUtils.isEmpty(button.getColor())) null else button.getColor()
            var buttonTextModel: PostImageRunnable? = null
            if (button.hasText()) {
                val textModel = button.getText()
                // Empty text is allowed and stored as null; only the text colour is required.
                val text = if (TextUtils.isEmpty(textModel.getText())) null else textModel.getText()
                val textColor = if (TextUtils.isEmpty(textModel.getColor())) {
                    throw IllegalArgumentException("Text model must have a color")
                } else {
                    textModel.getColor()
                }
                buttonTextModel = PostImageRunnable(text, textColor)
            }

            // The text colour is checked first, then the button colour, then the presence of text.
            // For example, a button with an empty colour and a coloured text fails with "Button
            // model must have a color".
            if (TextUtils.isEmpty(buttonColor)) {
                throw IllegalArgumentException("Button model must have a color")
            }
            if (buttonTextModel == null) {
                throw IllegalArgumentException("Button model must have text")
            }

            // The spec is stored on the header so that the returned model reads both fields from
            // the same object.
            textHeader.delegate = ButtonSpec(buttonTextModel, buttonColor)
            return ActionModel(textHeader.target as String?, textHeader.delegate as ButtonSpec?)
        }

        @JvmStatic
        fun buildTextModel(overlay: OverlayView): PostImageRunnable {
            val text = if (TextUtils.isEmpty(overlay.getText())) null else overlay.getText()
            val textColor = if (TextUtils.isEmpty(overlay.getColor())) {
                throw IllegalArgumentException("Text model must have a color")
            } else {
                overlay.getColor()
            }

            return PostImageRunnable(text, textColor)
        }

        @JvmStatic
        fun deleteSpansAtSelection(
            batch: BatchEditor,
            editable: Editable?,
            before: Int,
            after: Int,
            inCodePoints: Boolean
        ): Boolean {
            if (editable == null || before < 0 || after < 0) {
                return false
            }

            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }

            val spanStart: Int
            val spanEnd: Int
            // In code-point mode a surrogate pair counts as one unit, and a broken pair makes a
            // finder return -1, so nothing is deleted.
            if (inCodePoints) {
                spanStart = findDeletionIndexBackwards(editable, selectionStart, maxOf(before, 0))
                spanEnd = findDeletionIndexForwards(editable, selectionEnd, maxOf(after, 0))
                if (spanStart == -1 || spanEnd == -1) {
                    return false
                }
            } else {
                // Counts are clamped to the text. For example, cursor 3, before 5 and after 20 on
                // a 10-char text give the range 0..10.
                spanStart = maxOf(selectionStart - before, 0)
                spanEnd = minOf(selectionEnd + after, editable.length)
            }

            val spans = editable.getSpans(spanStart, spanEnd, ContentSpan::class.java)
            // If no ContentSpan overlaps the range, nothing is deleted, even when before or after
            // is non-zero.
            if (spans.isNullOrEmpty()) {
                return false
            }

            var start = spanStart
            var end = spanEnd
            // The range grows to cover each span in full. For example, range 4..6 with a span at
            // 2..8 deletes 2..8.
            for (span in spans) {
                val s = editable.getSpanStart(span)
                val e = editable.getSpanEnd(span)
                start = minOf(s, start)
                end = maxOf(e, end)
            }

            start = maxOf(start, 0)
            end = minOf(end, editable.length)

            // The batch bracket groups the deletion as one edit for the batch's listeners.
            batch.beginBatchEdit()
            editable.delete(start, end)
            batch.endBatchEdit()
            return true
        }

        /**
         * Steps left from location until charactersRemoved code points are counted and returns the
         * new start, or -1 for bad arguments or a broken pair. For example, "a" plus a surrogate
         * pair, location 3, removing 1: index 2 is low and sets the flag, index 1 is high and
         * counts, so the result is 1.
         */
        private fun findDeletionIndexBackwards(text: CharSequence, location: Int, charactersRemoved: Int): Int {
            var deleteToIndex = location
            var charactersCounted = 0
            var containsSurrogate = false

            if (deleteToIndex < 0 || text.length < deleteToIndex || charactersRemoved < 0) {
                return -1
            }

            while (charactersCounted != charactersRemoved) {
                deleteToIndex--
                if (deleteToIndex < 0) {
                    // Running past the start yields 0 unless that would split a pair.
                    return if (containsSurrogate) -1 else 0
                }

                val chr = text[deleteToIndex]
                if (!containsSurrogate) {
                    if (Character.isSurrogate(chr)) {
                        if (Character.isHighSurrogate(chr)) {
                            // Scanning backwards, a high surrogate must come after its low
                            // partner, so meeting one first means a lone high.
                            return -1
                        } else {
                            containsSurrogate = true
                        }
                    } else {
                        charactersCounted++
                    }
                } else {
                    if (!Character.isHighSurrogate(chr)) {
                        return -1
                    }
                    containsSurrogate = false
                    charactersCounted++
                }
            }
            return deleteToIndex
        }

        /**
         * Mirrors the backward scan: it returns the exclusive end index, and a high surrogate must
         * be followed by a low one. For example, a pair followed by "b", location 0, removing 1,
         * returns 2.
         */
        private fun findDeletionIndexForwards(text: CharSequence, location: Int, charactersRemoved: Int): Int {
            var deleteToIndex = location
            var charactersCounted = 0
            val length = text.length
            var containsSurrogate = false

            if (deleteToIndex < 0 || length < deleteToIndex || charactersRemoved < 0) {
                return -1
            }

            while (charactersCounted != charactersRemoved) {
                if (deleteToIndex >= length) {
                    // Reaching the end returns the text length unless a pair is left open.
                    return if (containsSurrogate) -1 else length
                }

                val chr = text[deleteToIndex]
                if (!containsSurrogate) {
                    if (Character.isSurrogate(chr)) {
                        if (Character.isLowSurrogate(chr)) {
                            return -1
                        }
                        deleteToIndex++
                        containsSurrogate = true
                    } else {
                        deleteToIndex++
                        charactersCounted++
                    }
                } else {
                    if (!Character.isLowSurrogate(chr)) {
                        return -1
                    }
                    containsSurrogate = false
                    deleteToIndex++
                    charactersCounted++
                }
            }
            return deleteToIndex
        }

        @JvmStatic
        fun joinArgs(level: Int, vararg params: Any?): String {
            return if (3 > level) {
                ""
            } else {
                params.joinToString(" ")
            }
        }
    }
}
