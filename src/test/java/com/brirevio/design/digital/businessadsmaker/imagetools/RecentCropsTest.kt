/*
 * Covers the editor's recent cut-outs panel. A cut-out saved from the free-hand crop screen, and
 * rows written straight to the database, appear in the RecentAutoCropFragment placed in the
 * editor's QR frame. Its cells add a sticker, ask for photo access, or delete a row. Each test
 * opens the panel by tapping btnRecentCrop and idling, then finds it by the frame's id, so the
 * panel exists only after that tap. Only rows of type "AutoCrop" belong in it.
 */
package com.brirevio.design.digital.businessadsmaker.imagetools

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import app.dispatch.DatabaseProvider
import app.entities.RecentImageEntity
import app.sticker2.StickerItemView
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentAutoCropFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.panels.Editor
import com.brirevio.design.digital.businessadsmaker.store.DeviceGallery
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** A saved cut-out is stored as a recent "AutoCrop" image, listed in the editor's cut-outs panel (not the other tools' recents) and picked again from it. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class RecentCropsTest {
    @Test
    fun savedCutOutIsListedAndPickedAgain() {
        // The save records a photo in DeviceGallery; the expected URI uses the photo count as its
        // id.
        DeviceGallery.install()
        val editor = Editor.open()
        val intent = Intent(editor, FreeHandCropNewActivity::class.java)
            .putExtra("ImagePath", Editor.halfRedPicture(editor).absolutePath).putExtra("isTool", false)
        val screen = Robolectric.buildActivity(FreeHandCropNewActivity::class.java, intent).setup().get()
        Editor.cutAcrossAndSave(screen)
        // After one save this would be …/images/media/1.
        val saved = "content://media/external/images/media/${DeviceGallery.photos.size}"
        // A picture saved by the paint tool is a recent too, but not a cut-out.
        runBlocking { DatabaseProvider.getDatabase(editor).appDao().insertAll(RecentImageEntity(0, "/paint/p.png", "Paint", Date())) }

        editor.findViewById<View>(R.id.btnRecentCrop).performClick()
        Editor.idle()
        // The cast holds only if the tap placed this panel in the QR frame.
        val panel = editor.supportFragmentManager.findFragmentById(editor.getQrFrame().id) as RecentAutoCropFragment
        // The first cell is the "add from gallery" tile, then the cut-outs.
        Editor.waitFor { panel.getItems().size > 1 }
        // Only the saved cut-out follows the add tile; the Paint row is left out.
        assertEquals(listOf(saved), panel.getItems().drop(1).map { (it as GraphicModel).image })
        val list = panel.getBinding().recyclerView
        // Raw ints act as UNSPECIFIED specs of size 1080 and 1920. The layout then creates the
        // holder at position 1, the first cut-out.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_show_graphic).performClick()
        // The lambda is re-read on each check. It collects the loadedPath of every image sticker
        // on the editor's canvas and skips stickers without one.
        val images = { editor.getStickerView().stickers.filterIsInstance<StickerItemView>().mapNotNull { it.getImageStickerOrNull()?.loadedPath } }
        Editor.waitFor { images() == listOf(saved) }
        assertEquals(listOf(saved), images())
        // Picking a cut-out also hides the QR frame's card.
        assertEquals(View.GONE, editor.getQrFrameCard().visibility)
    }

    @Test
    fun addFromGalleryAsksForPhotosThenOpensThePicker() {
        val editor = Editor.open()
        editor.findViewById<View>(R.id.btnRecentCrop).performClick()
        Editor.idle()
        val panel = editor.supportFragmentManager.findFragmentById(editor.getQrFrame().id) as RecentAutoCropFragment
        // Without the permission, actionButton asks for it instead of opening the picker.
        panel.getBinding().actionButton.performClick()
        val asked = shadowOf(editor).lastRequestedPermission
        // The request is checked by its code, 1002, and by READ_MEDIA_IMAGES being among the
        // permissions asked.
        assertEquals(1002, asked.requestCode)
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in asked.requestedPermissions)

        // The user allows it: the editor takes the answer, and the button opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Every asked permission is reported as granted, matching the grant made just above.
        editor.onRequestPermissionsResult(1002, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        panel.getBinding().actionButton.performClick()
        // The second tap starts ImagePickerActivity for result.
        assertEquals(ImagePickerActivity::class.java.name, shadowOf(editor).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun longPressDeletesACutOut() {
        val editor = Editor.open()
        // Two AutoCrop rows are written straight to the database, so no picture files exist at
        // those paths.
        runBlocking { DatabaseProvider.getDatabase(editor).appDao().insertAll(RecentImageEntity(0, "/crops/a.png", "AutoCrop", Date()), RecentImageEntity(0, "/crops/b.png", "AutoCrop", Date())) }
        editor.findViewById<View>(R.id.btnRecentCrop).performClick()
        Editor.idle()
        val panel = editor.supportFragmentManager.findFragmentById(editor.getQrFrame().id) as RecentAutoCropFragment
        // More than two items means the add tile plus both rows.
        Editor.waitFor { panel.getItems().size > 2 }
        val list = panel.getBinding().recyclerView
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // The path at position 1 is read from the panel rather than assumed; the last assert
        // removes it from the pair.
        val first = (panel.getItems()[1] as GraphicModel).image
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_show_graphic).performLongClick()
        // The long press shows a dialog tagged delete_dialog in the panel's child fragment
        // manager; its positive button confirms the delete.
        Editor.idle()
        (panel.childFragmentManager.findFragmentByTag("delete_dialog") as CustomDialog)
            .requireView().findViewById<View>(R.id.btnPositive).performClick()
        // Reads the database on Dispatchers.IO on each call, keeping only AutoCrop rows under
        // /crops/, the two inserted here.
        val left = { runBlocking(Dispatchers.IO) { DatabaseProvider.getDatabase(editor).appDao().getRecentImages() }.filter { it.type == "AutoCrop" && it.image!!.startsWith("/crops/") }.map { it.image } }
        Editor.waitFor { left().size == 1 }
        // Subtracting the deleted path from the pair leaves the other one: if a.png was first,
        // only b.png must remain.
        assertEquals(listOf("/crops/a.png", "/crops/b.png") - first, left())
    }
}
