/*
 * Tests of the editor's save paths. They cover the toast for an empty canvas, PNG export into a
 * captured output stream followed by the preview launch, the subscription screen for double size,
 * and drafts kept on back. Before each test the language is set to English and the database
 * singleton is cleared, so every test starts with a fresh database. The draft test writes through
 * one editor and reads rows back through drafts(). It then reopens the draft by id in a second
 * editor and checks that caption, stacking order, rotation and opacity survive.
 */
package com.brirevio.design.digital.businessadsmaker.editor

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.dispatch.DatabaseProvider
import app.sticker2.StickerItemView
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.panels.Editor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Export to an image and the preview, drafts stored on back and reopened with their stickers' state. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class SaveTest {
    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
        // Each test starts with its own database file.
        AppDatabase.instance = null
    }

    /** Back twice: the first closes the newest sticker's panel, the second leaves a blank canvas, keeping it as a draft. */
    private fun leaveKeepingADraft(editor: StoriesActivity) {
        editor.onBackPressed()
        idle()
        editor.onBackPressed()
        idle()
        // isFinishing confirms that the second back left the editor instead of closing yet another
        // panel.
        assertTrue(editor.isFinishing)
    }

    /**
     * Defaults to three seconds, the same settle time that openEditor uses.
     */
    private fun idle(seconds: Long = 3) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Runs the query on the IO dispatcher and blocks the test thread until the rows come back.
     */
    private fun drafts() = runBlocking {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            DatabaseProvider.getDatabase(RuntimeEnvironment.getApplication()).stickerDownloader().getSavedVideos()
        }
    }

    @Test
    fun savingAnEmptyCanvasAsksForAView() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        // Save with no stickers on the canvas.
        editor.binding.editorLayout.btnSave.performClick()
        idle()
        assertEquals("Please add one view.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pngExportIsWrittenAndPreviewOpens() {
        // Robolectric has no MediaStore: the inserted picture's stream is kept here.
        val png = ByteArrayOutputStream()
        // Ids 0 through 3 all point at the same buffer, so whichever of these ids the export's
        // insert gets, its bytes land in png.
        for (id in 0..3) shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            .registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id"), png)
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        editor.binding.editorLayout.btnSave.performClick()
        idle()
        // The save options sheet is the latest dialog; pngid selects PNG and savebtn starts the
        // export.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<RadioButton>(R.id.pngid).performClick()
        sheet.findViewById<TextView>(R.id.savebtn).performClick()
        // The export finishes off the main thread, so this polls until the preview launch is
        // recorded.
        assertTrue(waitFor { shadowOf(editor).peekNextStartedActivity() != null })
        // peekNextStartedActivity left the intent queued; nextStartedActivity now takes it.
        val next: Intent = shadowOf(editor).nextStartedActivity
        assertEquals(ViewActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("path")!!.endsWith(".png"))
        // Decoding the captured bytes shows that a full image was written at the canvas size, 1080
        // by 1080, set in blankCanvasIntent.
        val picture = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())
        assertEquals(1080, picture.width)
        assertEquals(1080, picture.height)
    }

    @Test
    fun theDoubleSizeIsForSubscribers() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        editor.binding.editorLayout.btnSave.performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        // The double-size option; the save then leads to NewForYearSubAct instead of the preview.
        sheet.findViewById<RadioButton>(R.id.dimentiontwoid).performClick()
        sheet.findViewById<TextView>(R.id.savebtn).performClick()
        assertTrue(waitFor { shadowOf(editor).peekNextStartedActivity() != null })
        assertEquals(NewForYearSubAct::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
    }

    @Test
    fun backKeepsADraftThatReopensWithItsText() {
        val first = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        // The text under a picture (its text panel closed by back); the picture is turned and faded before leaving.
        addText(first)
        // Back closes the text panel, so the picture goes on top of the text.
        first.onBackPressed()
        idle()
        val picture = Editor.addPicture(first, Editor.halfRedPicture(first))
        // The picture is turned 30 degrees and given newAlpha 100 so the reopened draft can be
        // checked for both.
        picture.rotation = 30f
        picture.newAlpha = 100
        leaveKeepingADraft(first)
        // The draft is written in the background, so this polls the database.
        assertTrue(waitFor { drafts().isNotEmpty() })
        // single() also checks that exactly one draft was kept.
        val row = drafts().single()
        assertEquals("image", row.type)
        // The stored model includes the text sticker's caption.
        assertTrue(row.model!!.contains("Add Text Here"))

        // Reopened from My Creations' drafts (extras isDraft and id).
        val intent = Intent(RuntimeEnvironment.getApplication(), StoriesActivity::class.java)
            .putExtra("isDraft", true).putExtra("id", row.id)
        // Opens a second editor that loads the draft by its row id.
        val editor = openEditor(intent)
        assertTrue(waitFor {
            editor.getStickerView().stickers.filterIsInstance<StickerItemView>()
                .any { it.getTextStickerOrNull()?.text?.toString()?.trim() == "Add Text Here" }
        })
        // The reopened picture gets back its stored turn and opacity (DispatchLambda kind 15).
        val stickers = editor.getStickerView().stickers.filterIsInstance<StickerItemView>()
        // The one picture sticker among the reopened stickers.
        val image = stickers.single { !it.isTextSticker }
        // Both come back in their stacking order: the text still under the picture.
        assertTrue(stickers.indexOfFirst { it.isTextSticker } < stickers.indexOf(image))
        assertEquals(30f, image.rotation, 0f)
        // The stored opacity 100 comes back as 100 / 256, about 0.39, within 0.01.
        assertEquals(100f / 256, image.getImageStickerOrNull()!!.alpha, 0.01f)
    }
}
