/*
 * Robolectric tests that drive the poster editor through its own buttons on a 1080 by 1080 blank
 * canvas, with the language preference set to English first. Each test opens the editor with the
 * shared helpers and adds stickers by clicks or by store results. It then moves the paused
 * main-looper clock so posted work and frames run, and reads state back from the sticker view.
 * openEditor pauses frames, so after any click a test must idle the looper or poll with waitFor
 * before it checks anything.
 */
package com.brirevio.design.digital.businessadsmaker.editor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import java.io.File
import java.io.FileOutputStream
import androidx.preference.PreferenceManager
import app.sticker2.StickerItemView
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment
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

/** Text stickers on a blank canvas, a store background, undo/redo, duplicate and the layers panel. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class CanvasTest {
    /**
     * Runs before every test, ahead of the activity's creation; commit() writes synchronously, so
     * the editor reads "en" when it starts.
     */
    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }


    /**
     * Collects the trimmed captions of text stickers in stacking order, skipping picture stickers,
     * so assertions compare plain strings regardless of surrounding whitespace.
     */
    private fun texts(editor: StoriesActivity) = editor.getStickerView().stickers
        .filterIsInstance<StickerItemView>().filter { it.isTextSticker }
        .map { it.getTextStickerOrNull()!!.text.toString().trim() }

    @Test
    fun addTextShowsATextSticker() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        // One click of add text gives exactly one text sticker, carrying the default caption.
        assertEquals(listOf("Add Text Here"), texts(editor))
    }

    /** A tall panel (the text's fonts) shrinks the card to fit above it; back to the shorter text panel, the card takes its size again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun cardFitsAboveATallPanel() {
        // With frames paused, each idle step draws one frame: the card's 250 ms fit takes a few.
        val frames = { repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
        // Runs under the 360 by 640 dp qualifier above, so the tall fonts panel overlaps the
        // square card.
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        frames() // the text panel opens and the card fits above it
        // cardOne is the poster card and cardTwo the bottom panel whose top edge the card must
        // stay above.
        val b = editor.binding.editorBinding
        // Both are lambdas, so each call reads the current geometry instead of values captured
        // once.
        val card = { Rect().also { b.cardOne.getGlobalVisibleRect(it) } }
        // getLocationInWindow fills [x, y]; index 1 is the panel's top edge in window coordinates.
        val panelTop = { IntArray(2).also { b.cardTwo.getLocationInWindow(it) }[1] }
        // The card's bottom while the shorter text panel is open, kept as the baseline the fonts
        // panel must cross.
        val cardBottom = card().bottom
        // The navigation host holds the option panels; its primary navigation fragment is the
        // panel on screen, here the text panel.
        val host = editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        (host.childFragmentManager.primaryNavigationFragment as TextEditOptionFragment).binding.frameLayout.performClick()
        // The fonts panel reaches over the card's lower part; the card shrinks to the room above it.
        assertTrue(waitFor { panelTop() < cardBottom })
        frames()
        // The message prints both rectangles if the card still reaches below the panel's top.
        assertTrue("card ${card()} panel ${panelTop()}", card().bottom <= panelTop())
        // Back closes the fonts panel and returns to the text panel.
        editor.onBackPressed()
        frames()
        // A Y scale of exactly 1 means the card came back to its full size; the exact float
        // compare works because 1 is representable exactly.
        assertEquals(1f, b.cardOne.scaleY)
    }

    @Test
    fun undoRemovesTheTextAndRedoBringsItBack() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        // addText already waited for the fade-in that records the add, so there is a step to undo.
        editor.binding.editorLayout.ibUndo.performClick()
        // Three seconds of clock let the posted undo work finish before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // An empty list means the sticker left the sticker view, not just its visibility.
        assertEquals(emptyList<String>(), texts(editor))
        editor.binding.editorLayout.ibRedo.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Redo puts back one sticker with the same caption.
        assertEquals(listOf("Add Text Here"), texts(editor))
    }

    @Test
    fun duplicateCopiesTheSelectedText() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        // The text just added is the selected sticker, so the copy is made from it.
        editor.onDuplicateView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Both the original and the copy are listed, in stacking order.
        assertEquals(listOf("Add Text Here", "Add Text Here"), texts(editor))
    }

    @Test
    fun layersPanelListsBothStickersAndLocksOne() {
        // Granting the permission on the application shadow makes any runtime check for it pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        // A picture from the store beside the text.
        editor.openStore("Graphics")
        // A 120 by 80 PNG in the cache directory gives the returned path a real file to load.
        val picture = File(editor.cacheDir, "graphic.png")
        FileOutputStream(picture).use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // receiveResult answers the recorded store launch with RESULT_OK and the picture's path,
        // as the store screen would.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("path", picture.absolutePath))
        // The picture loads off the main thread, so this polls until the view holds both the text
        // and the picture.
        assertTrue(waitFor { editor.getStickerView().stickers.size == 2 })
        // The layers button.
        editor.binding.editorLayout.btnPreview.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val rows = editor.binding.editorLayout.layerRecycler
        // The list is measured and laid out by hand so its view holders exist; 1080 and 2000
        // passed raw have mode bits of zero, which means UNSPECIFIED with those sizes.
        rows.measure(1080, 2000); rows.layout(0, 0, 1080, 2000)
        // One row per sticker.
        assertEquals(2, rows.adapter!!.itemCount)
        // The next assertion expects row 1 to belong to the sticker at index 1 of the stickers
        // list.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.layer_ibv_lock).performClick()
        // Only that sticker is locked; the text keeps mLocked false.
        assertEquals(listOf(false, true), editor.getStickerView().stickers.map { (it as StickerItemView).mLocked })
    }

    /** Layers: the eye of a shown text hides it at the first tap. */
    @Test
    fun layerEyeHidesAShownTextAtTheFirstTap() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        // The layers button, then the text row's eye.
        editor.binding.editorLayout.btnPreview.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val rows = editor.binding.editorLayout.layerRecycler
        // Lays the list out by hand, as above, so row 0 has a view holder.
        rows.measure(1080, 2000); rows.layout(0, 0, 1080, 2000)
        // The only row is the text's, at position 0.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.layer_ibv_eye).performClick()
        // A single tap gives GONE rather than INVISIBLE; single() also checks that the sticker is
        // still on the canvas.
        assertEquals(android.view.View.GONE, editor.getStickerView().stickers.single().visibility)
    }

    @Test
    fun storeBackgroundBecomesTheCanvasBackground() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO
        )
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        // The blank canvas's drawable is kept so that a later drawable can be told apart by
        // identity.
        val canvas = (editor.binding.content as app.ui.editor.EditorBinding).backgroundImage
        val blank = canvas.drawable
        val host = editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The option named btnGraphics is the background button (it logs Edit_act_background_click).
        (host.childFragmentManager.fragments.single() as MainEditOptionFragment).binding!!.btnGraphics.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // nextStartedActivityForResult removes the recorded launch, so it is read once and kept
        // for the reply below.
        val store = shadowOf(editor).nextStartedActivityForResult
        assertEquals(StoreActivity::class.java.name, store.intent.component!!.className)
        // The "type" extra selects the store's backgrounds section.
        assertEquals("Backgrounds", store.intent.getStringExtra("type"))

        val picture = File(editor.cacheDir, "background.png")
        FileOutputStream(picture).use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(editor).receiveResult(store.intent, Activity.RESULT_OK,
            Intent().putExtra("path", picture.absolutePath))
        // The path is asserted straight after the result, with no idling, so currentBackground is
        // set synchronously on return.
        assertEquals(picture.absolutePath, editor.currentBackground)
        // The picture replaces the blank canvas's white.
        assertTrue(waitFor { canvas.drawable is BitmapDrawable && canvas.drawable !== blank })
        // The change is one undo step.
        assertEquals(1, editor.getStickerView().undoCount)
    }
}
