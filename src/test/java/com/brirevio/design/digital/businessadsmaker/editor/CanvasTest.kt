package com.brirevio.design.digital.businessadsmaker.editor

import android.os.Looper
import androidx.preference.PreferenceManager
import app.sticker2.StickerItemView
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** M4.5, 27, 28: text stickers on a blank canvas, undo/redo and the layers panel. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class CanvasTest {
    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    private fun addText(editor: StoriesActivity) {
        val host = editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val options = host.childFragmentManager.fragments.single() as MainEditOptionFragment
        options.binding!!.btnAddText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    private fun texts(editor: StoriesActivity) = editor.getStickerView().stickers
        .filterIsInstance<StickerItemView>().filter { it.isTextSticker }
        .map { it.getTextStickerOrNull()!!.text.toString().trim() }

    @Test
    fun addTextShowsATextSticker() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        assertEquals(listOf("Add Text Here"), texts(editor))
    }

    @Test
    fun undoRemovesTheTextAndRedoBringsItBack() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        editor.binding.editorLayout.ibUndo.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(emptyList<String>(), texts(editor))
        editor.binding.editorLayout.ibRedo.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("Add Text Here"), texts(editor))
    }

    @Test
    fun duplicateCopiesTheSelectedText() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        editor.onDuplicateView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("Add Text Here", "Add Text Here"), texts(editor))
    }

    @Test
    fun layersPanelListsAndLocksTheSticker() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        editor.binding.editorLayout.btnPreview.performClick()
        editor.updateLayerList()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val rows = editor.binding.editorLayout.layerRecycler
        rows.measure(1080, 2000); rows.layout(0, 0, 1080, 2000)
        assertEquals(1, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.layer_ibv_lock).performClick()
        assertTrue((editor.getStickerView().stickers.single() as StickerItemView).mLocked)
    }
}
