/*
 * Runs the image picker activity on photos installed through DeviceGallery. It clicks album and
 * image cells of its two RecyclerViews by hand, crops through the fragment the picker shows, then
 * checks the result code and the file it returns. pickAndCrop is the shared path: open with an
 * ImagePickerConfig, wait for the album list, open an album, click its one photo, let frame act on
 * the crop view, and tap the crop bar's Done. With request code 103 the picker finishes with that
 * crop. With 104 it goes on to CropImageActivity, whose result the test hands back by hand.
 */
package com.brirevio.design.digital.businessadsmaker.imagetools

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.cropper.CropImageActivity
import com.brirevio.design.digital.businessadsmaker.store.DeviceGallery
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/** The device picker lists MediaStore's albums and images and returns a cropped pick (103), or a square one (1212). */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class ImagePickerTest {
    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
        // READ_MEDIA_IMAGES is granted up front, so the picker can query photos without raising a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper, checks condition, then sleeps
     * 50 ms; if the deadline passes first, it throws with what in the message.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs of size 0. The layout at 1080x1920 then creates
     * holders for the visible positions, and !! throws if position is not among them.
     */
    private fun RecyclerView.cell(position: Int) = run {
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Opens the picker with [config], picks the only photo of album [album] (after a first visit there and Back to
     * the albums, with [backFirst]) and crops it in the picker's uCrop screen with the crop bar's Done, after
     * [frame] has handled the crop screen's view.
     */
    private fun pickAndCrop(config: ImagePickerConfig, album: Int, backFirst: Boolean = false, frame: (View) -> Unit = {}): ImagePickerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity::class.java)
            .putExtra("ImagePickerConfig", config)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()
        // With one photo per album, the loaded list holds one row per photo plus the All row; two
        // installed photos give three rows.
        waitFor("albums") { picker.mRVAlbum.adapter?.itemCount == DeviceGallery.photos.size + 1 }
        if (backFirst) {
            // With backFirst the album is opened and then left through imgBackImage, so the second
            // open tests picking again after returning to the albums.
            picker.mRVAlbum.cell(album).performClick()
            picker.binding.imgBackImage.performClick()
        }
        picker.mRVAlbum.cell(album).performClick()
        waitFor("album images") { picker.mRVImage.adapter?.itemCount == 1 }
        val image = picker.mRVImage.cell(0)
        // A click before the cell has a listener would not reach the picker, so the wait holds
        // until it has one.
        waitFor("thumbnail") { image.hasOnClickListeners() }
        image.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.isCropping)
        // The crop screen lies below the crop bar, whose Done a user sees and taps.
        val crop = picker.cropFragment!!.requireView()
        assertEquals(R.id.fragmentContainer, (crop.parent as View).id)
        assertTrue(picker.binding.imgDoneImageImageCrop.isShown)
        // frame gets the first child of the crop view; the default lambda does nothing.
        frame((crop as ViewGroup).getChildAt(0))
        // The result comes later, so callers wait for isFinishing before reading it.
        picker.binding.imgDoneImageImageCrop.performClick()
        return picker
    }

    @Test
    fun albumsImagesAndCroppedPick() {
        DeviceGallery.install("Camera", "Screenshots")
        // The picker as the home BG-cut tile opens it (MediaRouter.onAllPermissionsGranted).
        val picker = pickAndCrop(ImagePickerConfig().apply { multiSelect = true; showFolder = true; requestCode = 103 }, 2, backFirst = true)
        // The list orders the albums All, Screenshots, Camera, so position 2, used above, is
        // Camera.
        assertEquals(listOf("All", "Screenshots", "Camera"), picker.mAlbumList.map { it.name })

        waitFor("result") { picker.isFinishing }
        // The result code equals the config's requestCode.
        assertEquals(103, shadowOf(picker).resultCode)
        val cropped = BitmapFactory.decodeFile(shadowOf(picker).resultIntent.getStringExtra("EXTRA_SELECTED_URI"))
        assertEquals(200, cropped.width)
    }

    /** A finger drags the frame's bottom-right corner to the middle, then the frame to the right: that area is returned. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun movedFrameReturnsThatArea() {
        DeviceGallery.install("Camera")
        // The photo (200x100): blue on the left half, green on the right.
        val photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // Green fills x from 100 to 200, so the left half stays blue.
        Canvas(photo).drawRect(100f, 0f, 200f, 100f, Paint().apply { color = Color.GREEN })
        // The new photo overwrites the installed photo's file before the picker reads it.
        DeviceGallery.photos[0].file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = pickAndCrop(ImagePickerConfig().apply { multiSelect = true; showFolder = true; requestCode = 103 }, 1) { view ->
            // Laid out at 400x200, the image fills the view at twice its size.
            view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 400, 200)
            // The first drag moves the corner from (398,198), just inside the view, to the centre.
            // The frame shrinks to the top-left quarter: 200x100 view px, or 100x50 photo px.
            drag(view, 398f to 198f, 200f to 100f)
            // The second drag grabs the frame at its centre (100,50) and moves it by (+200,+100)
            // to the bottom-right quarter. That covers photo x 100 to 200 and y 50 to 100, all
            // green.
            drag(view, 100f to 50f, 300f to 150f)
        }
        waitFor("result") { picker.isFinishing }
        val cropped = BitmapFactory.decodeFile(shadowOf(picker).resultIntent.getStringExtra("EXTRA_SELECTED_URI"))
        assertEquals(100, cropped.width)
        assertEquals(50, cropped.height)
        // The crop is saved as a JPEG, so the colour is compared loosely: the right, green half.
        val pixel = cropped.getPixel(50, 25)
        assertTrue(Color.green(pixel) > 200 && Color.blue(pixel) < 50)
    }

    /**
     * Three events share one down time, 10 ms apart. There is a single MOVE straight to the end
     * point, so the view sees one jump.
     */
    private fun drag(view: View, from: Pair<Float, Float>, to: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.first, from.second, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to.first, to.second, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to.first, to.second, 0))
    }

    /** Config 104 (as the paint background and gradient screens start the picker): the pick goes on to the 1:1 crop screen. */
    @Test
    fun squareCropAfterThePick() {
        DeviceGallery.install("Camera")
        val picker = pickAndCrop(ImagePickerConfig().apply { multiSelect = true; showFolder = true; requestCode = 104 }, 1)
        // With 104 the picker does not finish; it starts CropImageActivity for result with request
        // code 203.
        val request = waitForRequest(picker)
        assertEquals(203, request.requestCode)
        assertEquals(CropImageActivity::class.java.name, request.intent.component?.className)

        val crop = Robolectric.buildActivity(CropImageActivity::class.java, request.intent).setup().get()
        // cropImage() is called directly. receiveResult then passes the crop screen's result code
        // and intent to the picker's onActivityResult.
        crop.cropImage()
        shadowOf(picker).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        assertEquals(1212, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals("1:1", result.getStringExtra("EXTRA_SELECTED_RATIO"))
        // Here EXTRA_SELECTED_URI holds a URI string, not the plain path of the 103 case, so its
        // path part is taken before decoding.
        val square = BitmapFactory.decodeFile(Uri.parse(result.getStringExtra("EXTRA_SELECTED_URI")).path)
        assertEquals(100, square.width)
        assertEquals(100, square.height)
    }

    /**
     * nextStartedActivityForResult removes the entry it returns, so the lambda keeps it in
     * request.
     */
    private fun waitForRequest(picker: ImagePickerActivity): ShadowActivity.IntentForResult {
        var request: ShadowActivity.IntentForResult? = null
        waitFor("crop screen") { shadowOf(picker).nextStartedActivityForResult?.also { request = it } != null }
        return request!!
    }
}
