package com.brirevio.design.digital.businessadsmaker.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.callbacks3.AppGlobals
import app.network.ApiServiceFactory
import app.sticker2.StickerItemView
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.EditDialog
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.qrGenerator.QrCodeActivity
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * In the video-template editor, opened on a template as VideoStoryTest opens it: a
 * template photo replaced by a picture picked and cropped in the store's gallery and then cropped
 * with uCrop, the template text edited, and a graphic, a shape and a QR code added. The screens
 * the editor starts (store, shape, QR) hand back the extras their own code sets.
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class VideoTemplateEditTest : VideoTemplateTest() {
    @After
    fun clearGlobals() {
        AppGlobals.lastStatus = ""
        AppGlobals.lastMessage = ""
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun stickers(editor: VideoStoryActivity) = editor.getStickerView().stickers.map { it as StickerItemView }

    /** The option panel shown under the canvas. */
    private fun panel(editor: VideoStoryActivity): Fragment =
        editor.supportFragmentManager.findFragmentById(editor.binding.layoutContent.navHostFragment.id)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** A quick tap in the middle of [view]. */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        idle()
    }

    private fun png(file: File, color: Int): File {
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Replace on the photo's panel, a gallery photo cropped in the store, then Crop (uCrop). */
    @Test
    fun templatePhotoIsReplacedByAPickedAndCroppedPicture() {
        val editor = openTemplate()
        val photo = stickers(editor).single { !it.isTextSticker }
        tap(photo)
        (panel(editor) as ImageEditOptionFragment).binding.replaceLayout.performClick()
        val store = shadowOf(editor).nextStartedActivityForResult
        assertEquals(StoreActivity::class.java.name, store.intent.component?.className)
        assertEquals(5001, store.requestCode)
        assertEquals("Graphics", store.intent.getStringExtra("type"))
        assertEquals(photo.width, store.intent.getIntExtra("width", 0))
        // The store's gallery: the picked photo, cropped there, comes back as its file (addFromGallery).
        val picked = png(File(editor.cacheDir, "picked.png"), Color.RED)
        shadowOf(editor).receiveResult(store.intent, Activity.RESULT_OK, Intent().putExtra("path", picked.path).putExtra("fromGallery", true))
        assertTrue(idleUntil { photo.getImageStickerOrNull()?.loadedPath == picked.path })

        (panel(editor) as ImageEditOptionFragment).binding.fontImageView.performClick()
        idle()
        (panel(editor) as CropFragment).binding.contentLayout.performClick()
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(69, request.requestCode)
        val crop = Robolectric.buildActivity(UCropActivity::class.java, request.intent).setup().get()
        crop.cropAndSaveImage()
        val result = shadowOf(crop).resultIntent
        shadowOf(editor).receiveResult(request.intent, shadowOf(crop).resultCode, result)
        val output = result.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!.path!!
        assertTrue(idleUntil { photo.getImageStickerOrNull()?.loadedPath == output })
        assertTrue(File(output).length() > 0)
    }

    /** A second quick tap on the template's text opens the edit dialog; Done puts the new text on the video. */
    @Test
    fun templateTextIsEdited() {
        val editor = openTemplate()
        val text = stickers(editor).single { it.isTextSticker }
        tap(text)
        tap(text)
        val dialog = editor.supportFragmentManager.findFragmentByTag("edit_dialog") as EditDialog
        assertEquals("Template 1001", dialog.binding.editText.text.toString())
        dialog.binding.editText.setText("Grand opening")
        dialog.binding.btnDone.performClick()
        idle()
        assertEquals("Grand opening", text.getTextStickerOrNull()!!.text.toString())
    }

    /** Add text: the new text sticker is selected and its text panel opens. */
    @Test
    fun addedTextIsSelectedWithItsPanel() {
        val editor = openTemplate()
        (panel(editor) as MainEditOptionFragment).mBinding.btnAddText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(panel(editor) is TextEditOptionFragment)
        assertEquals(stickers(editor).last(), editor.getCurrentSticker())
    }

    /** A store graphic and a QR code become new stickers; the photo is put into a shape. */
    @Test
    fun graphicQrCodeAndShapeAreAdded() {
        val editor = openTemplate()
        val before = stickers(editor).size
        (panel(editor) as MainEditOptionFragment).mBinding.btnAddPhoto.performClick()
        val store = shadowOf(editor).nextStartedActivityForResult
        assertEquals(StoreActivity::class.java.name, store.intent.component?.className)
        assertEquals("Graphics", store.intent.getStringExtra("type"))
        // A graphic tapped in the store (StoreActivity.returnCategory).
        val graphic = backend.baseUrl() + "files/graphics/g1.png"
        shadowOf(editor).receiveResult(store.intent, Activity.RESULT_OK,
            Intent().putExtra("path", graphic).putExtra("category_name", "Festivals").putExtra("fromGallery", false))
        assertTrue(idleUntil { stickers(editor).size == before + 1 })
        assertEquals(graphic, stickers(editor).last().getImageStickerOrNull()!!.loadedPath)

        editor.onBackPressed()
        idle()
        (panel(editor) as MainEditOptionFragment).mBinding.btnQrCode.performClick()
        val qr = shadowOf(editor).nextStartedActivityForResult
        assertEquals(QrCodeActivity::class.java.name, qr.intent.component?.className)
        assertEquals(5001, qr.requestCode)
        // QrCodeClickListener: the code is written as qr_<millis>.png and handed back under "path".
        val code = png(File(editor.filesDir, "qr_1.png"), Color.BLACK)
        shadowOf(editor).receiveResult(qr.intent, Activity.RESULT_OK, Intent().putExtra("path", code.path))
        assertTrue(idleUntil { stickers(editor).size == before + 2 })
        assertEquals(code.path, stickers(editor).last().getImageStickerOrNull()!!.loadedPath)

        val photo = stickers(editor).first { !it.isTextSticker }
        tap(photo)
        (panel(editor) as ImageEditOptionFragment).binding.fontImageView.performClick()
        idle()
        (panel(editor) as CropFragment).binding.bottomLayout.performClick()
        val shape = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ShapeActivity::class.java.name, shape.intent.component?.className)
        assertEquals(5001, shape.requestCode)
        // ShapeActivity saves the shaped picture as desPath/desName and hands back its path.
        val shaped = png(File(shape.intent.getStringExtra("desPath"), shape.intent.getStringExtra("desName")!!), Color.BLUE)
        shadowOf(editor).receiveResult(shape.intent, Activity.RESULT_OK,
            Intent().putExtra("shapePosition", 1).putExtra("path", shaped.path).putExtra("fromGallery", false))
        assertTrue(idleUntil { photo.getImageStickerOrNull()?.loadedPath == shaped.path })
        assertEquals(before + 2, stickers(editor).size)
    }

    /** Back leaves the text panel for the main options, then asks to discard; a picture tapped from the text panel opens its options. */
    @Test
    fun backLeavesThePanelThenAsksToDiscard() {
        val editor = openTemplate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the delayed start step, which lets back act
        val (text, photo) = stickers(editor).partition { it.isTextSticker }
        tap(text.single())
        assertTrue(panel(editor) is TextEditOptionFragment)
        editor.onBackPressed()
        idle()
        assertTrue(panel(editor) is MainEditOptionFragment)

        tap(text.single())
        assertTrue(panel(editor) is TextEditOptionFragment)
        tap(photo.single())
        assertTrue(panel(editor) is ImageEditOptionFragment)
        editor.onBackPressed()
        idle()
        editor.onBackPressed()
        idle()
        (editor.supportFragmentManager.findFragmentByTag("discard_dialog") as CustomDialog).binding!!.btnPositive.performClick()
        idle()
        assertTrue(editor.supportFragmentManager.findFragmentByTag("discard_dialog") == null)
        assertFalse(editor.isFinishing)
        editor.onBackPressed()
        idle()
        (editor.supportFragmentManager.findFragmentByTag("discard_dialog") as CustomDialog).binding!!.btnNagative.performClick()
        assertTrue(idleUntil { editor.isFinishing })
    }
}
