package com.brirevio.design.digital.businessadsmaker.panels

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.navigation.segments.FlipFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEffectFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerLayerFragment
import android.net.Uri
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextSizeFragment
import org.junit.Test
import androidx.core.graphics.ColorUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.RotationFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextColorFragment
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The image option panels, each acting on the image sticker selected on the canvas. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class ImagePanelsTest {

    /** Flip, then the horizontal flip: the sticker's picture is mirrored. */
    @Test
    fun flipMirrorsPicture() {
        val editor = Editor.open()
        val sticker = Editor.addPicture(editor, Editor.halfRedPicture(editor))
        val image = sticker.getImageStickerOrNull()!!
        (Editor.panel(editor) as ImageEditOptionFragment).binding.textImageView.performClick()
        Editor.idle()
        (Editor.panel(editor) as FlipFragment).binding.topLayout.performClick()
        Editor.idle()
        assertEquals(180f, image.rotationX)
    }

    /** From the picture's own panel: Copy in its header puts a second copy on the canvas, Delete takes one off. */
    @Test
    fun copyAndDeletePicture() {
        val editor = Editor.open()
        Editor.addPicture(editor, Editor.halfRedPicture(editor))
        val canvas = editor.getStickerView()
        val before = canvas.stickers.size
        Editor.press((Editor.panel(editor) as ImageEditOptionFragment).binding.bottomMenu.thirdButton)
        Editor.idle()
        assertEquals(before + 1, canvas.stickers.size)
        Editor.press((Editor.panel(editor) as ImageEditOptionFragment).binding.bottomMenu.secondButton)
        Editor.idle()
        assertEquals(before, canvas.stickers.size)
    }

    /** For a picture: Colour, the red swatch tints it; back, 3D, the slider dragged to 45 turns it. */
    @Test
    fun colourAnd3dOfPicture() {
        val editor = Editor.open()
        val sticker = Editor.addPicture(editor, Editor.halfRedPicture(editor))
        (Editor.panel(editor) as ImageEditOptionFragment).binding.colorImageView.performClick()
        Editor.idle()
        val colours = Editor.panel(editor) as TextColorFragment
        Editor.swatch(colours.binding.recyclerOne, Color.RED).performClick()
        Editor.idle()
        assertEquals(ColorUtils.setAlphaComponent(Color.RED, 70), sticker.getImageStickerOrNull()!!.mImageColor)
        colours.binding.itemBinding.firstButton.performClick()
        Editor.idle()
        (Editor.panel(editor) as ImageEditOptionFragment).binding.sizeLayout.performClick()
        Editor.idle()
        Editor.drag((Editor.panel(editor) as RotationFragment).binding.seekBarOne, 45)
        Editor.idle()
        assertEquals(45f, sticker.rotationX)
    }

    /** Crop, the crop screen, OK: the sticker shows the cropped picture. */
    @Test
    fun cropTakesCroppedPicture() {
        val editor = Editor.open()
        val sticker = Editor.addPicture(editor, Editor.halfRedPicture(editor))
        (Editor.panel(editor) as ImageEditOptionFragment).binding.fontImageView.performClick()
        Editor.idle()
        (Editor.panel(editor) as CropFragment).binding.contentLayout.performClick()
        Editor.idle()
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(69, request.requestCode)
        val crop = Robolectric.buildActivity(UCropActivity::class.java, request.intent).setup().get()
        crop.cropAndSaveImage()
        val result = shadowOf(crop).resultIntent
        shadowOf(editor).receiveResult(request.intent, shadowOf(crop).resultCode, result)
        val output = result.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!.path!!
        Editor.waitFor { sticker.getImageStickerOrNull()?.loadedPath == output }
        val shown = (sticker.getImageStickerOrNull()!!.drawable as BitmapDrawable).bitmap
        assertEquals(output, sticker.getImageStickerOrNull()!!.loadedPath)
        assertEquals(result.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 0), shown.width)
        assertEquals(result.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, 0), shown.height)
    }

    /** Layer, then "to back": the sticker goes to the bottom of the canvas's layers. */
    @Test
    fun layerToBack() {
        val editor = Editor.open()
        val sticker = Editor.addPicture(editor, Editor.halfRedPicture(editor))
        val canvas = editor.getStickerView()
        assertTrue(canvas.indexOfChild(sticker) > 0)
        (Editor.panel(editor) as ImageEditOptionFragment).binding.boldImageView.performClick()
        Editor.idle()
        (Editor.panel(editor) as StickerLayerFragment).binding.tvToBack.performClick()
        Editor.idle()
        assertEquals(0, canvas.indexOfChild(sticker))
    }

    /** A picture and its copy; the lower one, Layer, then "to front": it takes the top layer and records that position. */
    @Test
    fun layerToFront() {
        val editor = Editor.open()
        val sticker = Editor.addPicture(editor, Editor.halfRedPicture(editor))
        Editor.press((Editor.panel(editor) as ImageEditOptionFragment).binding.bottomMenu.thirdButton)
        Editor.idle()
        Editor.tap(sticker)
        Editor.idle(1000)
        (Editor.panel(editor) as ImageEditOptionFragment).binding.boldImageView.performClick()
        Editor.idle()
        (Editor.panel(editor) as StickerLayerFragment).binding.tvToFront.performClick()
        Editor.idle()
        val canvas = editor.getStickerView()
        assertEquals(canvas.indexOfChild(canvas.stickers.last()), canvas.indexOfChild(sticker))
        assertEquals(canvas.indexOfChild(sticker), sticker.newIndex)
    }

    /** Effect, then the free-hand cut: the cut screen opens on the sticker's picture. */
    @Test
    fun freeHandCutOpens() {
        val editor = Editor.open()
        val picture = Editor.halfRedPicture(editor)
        Editor.addPicture(editor, picture)
        (Editor.panel(editor) as ImageEditOptionFragment).binding.italicImageView.performClick()
        Editor.idle()
        (Editor.panel(editor) as ImageEffectFragment).binding.contentPanel.performClick()
        Editor.idle()
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(2022, request.requestCode)
        assertEquals(FreeHandCropNewActivity::class.java.name, request.intent.component!!.className)
        assertEquals(picture.absolutePath, request.intent.getStringExtra("ImagePath"))
    }

    /** For a picture: Opacity, the slider dragged to 100, close: the picture draws at alpha 100 and the sticker keeps it. */
    @Test
    fun opacitySliderFadesPicture() {
        val editor = Editor.open()
        val sticker = Editor.addPicture(editor, Editor.halfRedPicture(editor))
        (Editor.panel(editor) as ImageEditOptionFragment).binding.underlineImageView.performClick()
        Editor.idle()
        val opacity = Editor.panel(editor) as TextSizeFragment
        Editor.drag(opacity.binding.seekBar, 100)
        Editor.idle()
        assertEquals(100, (sticker.getImageStickerOrNull()!!.drawable as BitmapDrawable).alpha)
        opacity.binding.toolbarLayout.firstButton.performClick()
        Editor.idle()
        assertEquals(100, sticker.newAlpha)
    }

    /**
     * Blur: Effect, then Blur opens the blur slider (0 to 15) at the picture's blur level;
     * dragged to 6, the sticker shows the blur's working copy (the picture at 80 %) and keeps level
     * 6, which the draft kept on leaving stores. The blur pass itself is RenderScript, which does
     * nothing under Robolectric, so the pixels are not checked.
     */
    @Test
    fun blurSliderSwapsInBlurredCopy() {
        // The draft goes to this test's own database file.
        AppDatabase.instance = null
        val editor = Editor.open()
        val image = Editor.addPicture(editor, Editor.halfRedPicture(editor)).getImageStickerOrNull()!!
        (Editor.panel(editor) as ImageEditOptionFragment).binding.italicImageView.performClick()
        Editor.idle()
        (Editor.panel(editor) as ImageEffectFragment).binding.bottomPanel.performClick()
        Editor.idle()
        val blur = Editor.panel(editor) as TextSizeFragment
        assertEquals(editor.getString(R.string.blur), blur.viewModel.titleLiveData.value)
        assertEquals(15, blur.binding.seekBar.max)
        assertEquals(image.blurImage, blur.binding.seekBar.progress)
        Editor.drag(blur.binding.seekBar, 6)
        Editor.idle()
        val shown = (image.drawable as BitmapDrawable).bitmap
        assertEquals(160, shown.width)
        assertEquals(80, shown.height)
        assertEquals(6, image.blurImage)

        // Back through the panels and out of the editor keeps the canvas as a draft, with level 6.
        repeat(6) { if (!editor.isFinishing) { editor.onBackPressed(); Editor.idle() } }
        val dao = DatabaseProvider.getDatabase(RuntimeEnvironment.getApplication()).stickerDownloader()
        val drafts = { runBlocking(Dispatchers.IO) { dao.getSavedVideos() } }
        Editor.waitFor { drafts().isNotEmpty() }
        assertTrue(drafts().single().model!!.contains("\"blur\":6"))
    }
}
