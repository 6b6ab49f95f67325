/*
 * Opens the story editor on a blank 1080 by 1080 canvas and checks each way a picture or clip
 * reaches it: the device picker, the graphics and GIF store, the QR screen, the recent panel, the
 * shape screen, and the video path through trimming. Each test taps a main-options button, takes
 * the start request the editor recorded, and hands back a result with receiveResult on that
 * request's own intent, so the editor's result handling runs. Only the QR and trim screens are
 * actually built and run. Files handed back go into the cache folder: PNGs drawn on the spot, a
 * copied GIF, or an ffmpeg clip. setUp resets shared state left by earlier tests.
 */
package com.brirevio.design.digital.businessadsmaker.editor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.preference.PreferenceManager
import app.callbacks3.AppGlobals
import app.dispatch.DatabaseProvider
import app.entities.RecentImageEntity
import app.sticker2.StickerItemView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.qrGenerator.QrCodeActivity
import com.brirevio.design.digital.businessadsmaker.store.DeviceGallery
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import picker.ImagePickerState
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.Date

/** Pictures and videos picked on their own screens come back onto the canvas as stickers. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class AddStickersTest {
    /**
     * The running test's Robolectric application, used for preferences, permissions, files and the
     * database.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
        // The media read permissions are granted before any editor opens, for images, audio and
        // video alike.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO
        )
        // Clearing the cached instance makes the database open again for this test, so recent rows
        // from earlier tests are not seen.
        AppDatabase.instance = null
        // A fresh start: no pick is pending as a replacement (earlier screens leave these set).
        AppGlobals.lastStatus = ""
        AppGlobals.lastMessage = ""
        AppGlobals.isReady = false
    }

    /**
     * Runs the main-looper tasks due within the next second of clock time, which takes in a
     * click's posted work and fragment changes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The options panel must be the only child fragment of the nav host; single() fails if another
     * is present, and its binding is read without a null check.
     */
    private fun options(editor: StoriesActivity) =
        (editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.single() as MainEditOptionFragment).binding!!

    /**
     * Image stickers on the canvas in the order they were added; sticker views without an image
     * sticker are left out.
     */
    private fun images(editor: StoriesActivity) = editor.getStickerView().stickers
        .filterIsInstance<StickerItemView>().mapNotNull { it.getImageStickerOrNull() }

    /**
     * Draws a blank 120 by 80 bitmap into a PNG in the cache folder, replacing any earlier file of
     * that name.
     */
    private fun png(name: String): File {
        val file = File(app.cacheDir, name)
        FileOutputStream(file).use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** A two-frame GIF of the backend stand-in's graphics. */
    private fun gif(): File = File("stubs/backend/files/graphics/g10.gif").copyTo(File(app.cacheDir, "anim.gif"), true)

    /** Taps [button] on the main options; the screen it starts for a result. */
    private fun start(editor: StoriesActivity, button: View): ShadowActivity.IntentForResult {
        // idle lets the click's work run first; nextStartedActivityForResult takes the oldest
        // recorded request off the shadow's queue, so each call gives the next one.
        button.performClick()
        idle()
        return shadowOf(editor).nextStartedActivityForResult
    }

    /**
     * Checks that the request went to StoreActivity with code 5001, then delivers RESULT_OK with
     * result as though the store had finished.
     */
    private fun storeReturns(editor: StoriesActivity, store: ShadowActivity.IntentForResult, result: Intent) {
        assertEquals(StoreActivity::class.java.name, store.intent.component!!.className)
        assertEquals(5001, store.requestCode)
        shadowOf(editor).receiveResult(store.intent, Activity.RESULT_OK, result)
    }

    @Test
    fun photoFromTheGalleryBecomesAnImageSticker() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val picker = start(editor, options(editor).btnGallery)
        assertEquals(ImagePickerActivity::class.java.name, picker.intent.component!!.className)
        // 100 is the request code the picker is started with; the answer below comes back under
        // that same request intent.
        assertEquals(100, picker.requestCode)
        val photo = png("photo.png")
        // The picker hands back its cropped pick under 103 (imagetools/ImagePickerTest drives the picker itself).
        shadowOf(editor).receiveResult(picker.intent, 103, Intent().putExtra("EXTRA_SELECTED_URI", photo.absolutePath))
        // loadedPath must equal the absolute path handed back, so the sticker loads exactly the
        // picked file.
        assertTrue(waitFor { images(editor).map { it.loadedPath } == listOf(photo.absolutePath) })
        ImagePickerState.enabled = false // set by the button for the picker; other tests' pickers start without it
    }

    @Test
    fun graphicFromTheStoreBecomesAnImageSticker() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val store = start(editor, options(editor).btnAddPhoto)
        // The defaults given to the getters are the opposite of the expected values, so a missing
        // extra fails: "Graphics" with isAnims false asks for still graphics.
        assertEquals("Graphics", store.intent.getStringExtra("type"))
        assertEquals(false, store.intent.getBooleanExtra("isAnims", true))
        val graphic = png("graphic.png")
        // A graphic tapped in the store (StoreActivity.returnCategory).
        storeReturns(editor, store, Intent().putExtra("path", graphic.absolutePath)
            .putExtra("category_name", "Festivals").putExtra("fromGallery", false))
        assertTrue(waitFor { images(editor).map { it.loadedPath } == listOf(graphic.absolutePath) })
    }

    @Test
    fun gifFromTheGifStoreBecomesAnAnimatedSticker() {
        // GIFs are offered where the video editor runs (ARM).
        armDevice()
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        // armDevice runs before openEditor, since the button's visibility is checked as soon as
        // the editor is open.
        assertEquals(View.VISIBLE, options(editor).btnAddAnim.visibility)
        val store = start(editor, options(editor).btnAddAnim)
        assertEquals("Graphics", store.intent.getStringExtra("type"))
        // isAnims true with a false default, the counterpart of the still-graphics request.
        assertEquals(true, store.intent.getBooleanExtra("isAnims", false))
        val gif = gif()
        storeReturns(editor, store, Intent().putExtra("path", gif.absolutePath)
            .putExtra("category_name", "Social Media").putExtra("fromGallery", false))
        // A GifDrawable as the single sticker's drawable shows that the file was loaded as an
        // animation rather than a still.
        assertTrue(waitFor { images(editor).singleOrNull()?.drawable is GifDrawable })
        assertTrue(editor.hasGif)
    }

    @Test
    fun qrCodeScreenReturnsAQrSticker() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val request = start(editor, options(editor).btnQrCode)
        assertEquals(QrCodeActivity::class.java.name, request.intent.component!!.className)
        assertEquals(5001, request.requestCode)
        // The QR screen is built from the editor's own request and run, so the editor receives the
        // result that screen really sets.
        val qr = Robolectric.buildActivity(QrCodeActivity::class.java, request.intent).setup().get()
        // Reads binding10ore and falls back to binding when that throws.
        val screen = runCatching { qr.binding10ore }.getOrElse { qr.binding }
        screen.qrText.setText("https://bakery.example")
        // Creating the code sets the QR screen's result, whose path extra names the saved picture.
        screen.createButton.performClick()
        val path = shadowOf(qr).resultIntent.getStringExtra("path")!!
        // Its result code and data go back to the editor unchanged.
        shadowOf(editor).receiveResult(request.intent, shadowOf(qr).resultCode, shadowOf(qr).resultIntent)
        assertTrue(waitFor { images(editor).map { it.loadedPath } == listOf(path) })
    }

    @Test
    fun recentImageGoesBackOntoTheCanvas() {
        val picture = png("recent.png")
        // A picture picked earlier is kept as a recent "Graphics" row (GraphicsSaver).
        runBlocking { DatabaseProvider.getDatabase(app).appDao().insertAll(RecentImageEntity(0, picture.absolutePath, "Graphics", Date())) }
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        options(editor).btnRecent.performClick()
        idle()
        // The recent panel is placed in the QR frame's container, so it is found by that frame's
        // id.
        val recent = editor.supportFragmentManager.findFragmentById(editor.getQrFrame().id) as RecentArtFragment
        val list = recent.binding.recyclerView
        // The import tile comes first, then the recent picture.
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        // Measuring and laying out the list makes it bind holders for its rows before holder 1 is
        // looked up.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_show_graphic).performClick()
        assertTrue(waitFor { images(editor).map { it.loadedPath } == listOf(picture.absolutePath) })
        // Picking a recent picture also hides the card around the QR frame.
        assertEquals(View.GONE, editor.getQrFrameCard().visibility)
    }

    @Test
    fun storePickAndImportShowInRecentAndGoBackOntoTheCanvas() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val graphic = png("graphic.png")
        storeReturns(editor, start(editor, options(editor).btnAddPhoto), Intent().putExtra("path", graphic.absolutePath)
            .putExtra("category_name", "Festivals").putExtra("fromGallery", false))
        assertTrue(waitFor { images(editor).size == 1 })
        options(editor).btnRecent.performClick()
        idle()
        // A lambda, so each check reads whatever fragment is in the QR frame at that moment.
        val recent = { editor.supportFragmentManager.findFragmentById(editor.getQrFrame().id) as RecentArtFragment }
        // Rows after the import tile (which has no picture).
        val listed = { recent().items.map { (it as GraphicModel).image }.filter { it != "" }.toSet() }
        // Only the store pick is listed at first.
        assertTrue(waitFor { listed() == setOf(graphic.absolutePath) })
        // The import tile (first) opens the device picker; its pick is stored and the panel shows it too.
        val list = { recent().binding.recyclerView.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) } }
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_show_graphic).performClick()
        val picker = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, picker.intent.component!!.className)
        val photo = png("photo.png")
        // The same 103 and EXTRA_SELECTED_URI hand-back as the gallery test, here answering the
        // panel's request.
        shadowOf(editor).receiveResult(picker.intent, 103, Intent().putExtra("EXTRA_SELECTED_URI", photo.absolutePath))
        assertTrue(waitFor { listed() == setOf(graphic.absolutePath, photo.absolutePath) })
        // The photo's index in items is used as its adapter position, since the test does not fix
        // where it lands among the rows.
        val row = recent().items.indexOfFirst { (it as GraphicModel).image == photo.absolutePath }
        assertTrue(waitFor { list().findViewHolderForAdapterPosition(row) != null })
        list().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.iv_show_graphic).performClick()
        // Tapping the recent photo adds a second sticker after the graphic, so the list is
        // compared in that order.
        assertTrue(waitFor { images(editor).map { it.loadedPath } == listOf(graphic.absolutePath, photo.absolutePath) })
    }

    @Test
    fun shapeScreenReplacesTheSelectedPicture() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val store = start(editor, options(editor).btnAddPhoto)
        storeReturns(editor, store, Intent().putExtra("path", png("graphic.png").absolutePath)
            .putExtra("category_name", "Festivals").putExtra("fromGallery", false))
        assertTrue(waitFor { images(editor).size == 1 })
        // The picture's options: Crop, then Shape.
        editor.onStickerSelected()
        idle()
        val host = editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        (host.childFragmentManager.primaryNavigationFragment as ImageEditOptionFragment).binding.fontImageView.performClick()
        idle()
        val request = start(editor, (host.childFragmentManager.primaryNavigationFragment as CropFragment).binding.bottomLayout)
        assertEquals(ShapeActivity::class.java.name, request.intent.component!!.className)
        assertEquals(5001, request.requestCode)
        // ShapeActivity's save hands back the shaped picture with the shape picked.
        val shaped = png("shaped.png")
        // The shaped file comes back with shapePosition 2, and the sticker must then load only
        // that file, replacing the picture rather than adding one.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("shapePosition", 2)
            .putExtra("path", shaped.absolutePath).putExtra("fromGallery", false))
        assertTrue(waitFor { images(editor).map { it.loadedPath } == listOf(shaped.absolutePath) })
    }

    /** A 3 s clip made with the ffmpeg program (its testsrc pattern). */
    private fun video(): File {
        // Always written to clip.mp4; -y lets ffmpeg overwrite the clip an earlier test left.
        val clip = File(app.cacheDir, "clip.mp4")
        // The testsrc source gives 3 s of 320x240 video at 25 frames a second, 75 frames in all.
        // Error output is joined to standard output, which is read to the end before waitFor, so
        // the process cannot stall on a full pipe.
        ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=320x240:rate=25", "-pix_fmt", "yuv420p", clip.path)
            .redirectErrorStream(true).start().apply { inputStream.readBytes() }.waitFor()
        return clip
    }

    /**
     * True once the single image sticker's drawable is a GifDrawable with more than one frame; no
     * sticker or a still picture counts as 0 frames.
     */
    private fun animatedSticker(editor: StoriesActivity) = waitFor(60) { ((images(editor).singleOrNull()?.drawable as? GifDrawable)?.frameCount ?: 0) > 1 }

    @Test
    fun galleryVideoGoesThroughTrimAndComesBackAsAnAnimatedSticker() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        // The gallery button opens the device picker; the store (5001) is the one that hands back gallery videos.
        val store = start(editor, options(editor).btnAddPhoto)
        val clip = video()
        // fromGallery true with a video path sends the pick to trimming instead of onto the
        // canvas.
        storeReturns(editor, store, Intent().putExtra("path", clip.absolutePath).putExtra("fromGallery", true))
        // The editor starts the trim screen itself on that result, so the next request is read
        // without another tap.
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(TrimActivity::class.java.name, request.intent.component!!.className)
        // 550 is the trim request code, and the clip's path goes along as videoPath.
        assertEquals(550, request.requestCode)
        assertEquals(clip.absolutePath, request.intent.getStringExtra("videoPath"))
        // The canvas size as it shows on screen.
        assertEquals(editor.canvasWidth, request.intent.getIntExtra("mWidth", 0))
        assertEquals(editor.canvasHeight, request.intent.getIntExtra("mHeight", 0))
        // The trim screen's player reports the clip ready (3 s), and Next converts the whole range.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.absolutePath), ShadowMediaPlayer.MediaInfo(3_000, 0))
        // The 3,000 ms duration must be registered before the trim screen's player opens the clip.
        val trim = Robolectric.buildActivity(TrimActivity::class.java, request.intent).setup().get()
        // The stored prepared listener is called by hand with a player prepared on the same clip,
        // so the trim screen sees a ready clip.
        shadowOf(trim.videoView).onPreparedListener.onPrepared(MediaPlayer().apply { setDataSource(clip.absolutePath); prepare() })
        trim.ivNext!!.performClick()
        // Conversion ends with the trim screen finishing, and 105 is the result code it must set.
        assertTrue(waitFor(60) { trim.isFinishing })
        assertEquals(105, shadowOf(trim).resultCode)
        // The trim screen's own result is passed to the editor unchanged, which then adds the
        // converted clip.
        shadowOf(editor).receiveResult(request.intent, shadowOf(trim).resultCode, shadowOf(trim).resultIntent)
        assertTrue(animatedSticker(editor))
    }

    @Test
    fun videoOptionConvertsThePickedVideoToAnAnimatedSticker() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val picker = start(editor, options(editor).btnVideo)
        // The video button uses request code 1000 and is answered by the system picker, not by the
        // store.
        assertEquals(1000, picker.requestCode)
        // The system picker hands back the clip's MediaStore uri.
        DeviceGallery.install()
        DeviceGallery.photos.add(DeviceGallery.Photo(video(), "Camera"))
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")))
        assertTrue(animatedSticker(editor))
        // AppGlobals.isLoading must be back to false once the sticker is on.
        assertFalse(AppGlobals.isLoading)
    }

    @Test
    fun cancellingTheVideoPickerKeepsTheEditor() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val picker = start(editor, options(editor).btnVideo)
        assertEquals(1000, picker.requestCode)
        // Back on the system picker: no clip, no data.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(editor.isFinishing)
        assertTrue(images(editor).isEmpty())
    }

    @Test
    fun aVideoFfmpegCannotReadIsNotAdded() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val picker = start(editor, options(editor).btnVideo)
        // 1,000 bytes counting 0 to 255 and round again are not a video ffmpeg can read.
        val broken = File(app.cacheDir, "broken.mp4").apply { writeBytes(ByteArray(1000) { it.toByte() }) }
        // Handed back as a file uri rather than a MediaStore one.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(broken)))
        // The failed_to_convert toast must appear, and after it the canvas must still hold no
        // image sticker.
        assertTrue(waitFor(30) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.failed_to_convert) })
        assertTrue(images(editor).isEmpty())
    }
}
