/*
 * Runs one image flow from the editor to the free-hand cut screen and back. The test adds a
 * picture sticker and opens the cut screen through two panels. It builds the cut screen from the
 * recorded launch, cuts and saves, and hands the screen's result back to the editor. The sticker
 * must then load the content URI of the newest gallery entry.
 */
package com.brirevio.design.digital.businessadsmaker.imagetools

import android.app.Activity
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEffectFragment
import com.brirevio.design.digital.businessadsmaker.panels.Editor
import com.brirevio.design.digital.businessadsmaker.store.DeviceGallery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A cut-out made from the editor's free-hand cut is saved and replaces the sticker's picture. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class CutOutToEditorTest {
    @Test
    fun savedCutOutReturnsToTheEditor() {
        DeviceGallery.install()
        val editor = Editor.open()
        val sticker = Editor.addPicture(editor, Editor.halfRedPicture(editor))
        (Editor.panel(editor) as ImageEditOptionFragment).binding.italicImageView.performClick()
        Editor.idle()
        (Editor.panel(editor) as ImageEffectFragment).binding.contentPanel.performClick()
        Editor.idle()
        // The launch of the cut screen, recorded and removed from the queue, so it is read once.
        val request = shadowOf(editor).nextStartedActivityForResult

        // The cut screen is built from the editor's own intent, as if the launch had run.
        val screen = Robolectric.buildActivity(FreeHandCropNewActivity::class.java, request.intent).setup().get()
        Editor.cutAcrossAndSave(screen)
        // The cut screen must report RESULT_OK before its result is passed on.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The editor loads the saved cut-out (MediaStore's newest picture) into the selected sticker.
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The newest entry's id equals the photo count, so with three photos the URI ends in
        // /media/3.
        val saved = "content://media/external/images/media/${DeviceGallery.photos.size}"
        // The result of Editor.waitFor is not checked here; the assertion below fails with both
        // paths if the load never finished.
        Editor.waitFor { sticker.getImageStickerOrNull()!!.loadedPath == saved }
        assertEquals(saved, sticker.getImageStickerOrNull()!!.loadedPath)
    }
}
