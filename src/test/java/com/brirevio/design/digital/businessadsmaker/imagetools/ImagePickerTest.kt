package com.brirevio.design.digital.businessadsmaker.imagetools

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowActivity

/** M7.1/M7.2: the device picker lists MediaStore's albums and images and returns a cropped pick (103), or a square one (1212). */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class ImagePickerTest {
    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun RecyclerView.cell(position: Int) = run {
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the picker with [config], picks the only photo of album [album] and crops it in the picker's uCrop screen. */
    private fun pickAndCrop(config: ImagePickerConfig, album: Int): ImagePickerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity::class.java)
            .putExtra("ImagePickerConfig", config)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()
        waitFor("albums") { picker.mRVAlbum.adapter?.itemCount == DeviceGallery.photos.size + 1 }
        picker.mRVAlbum.cell(album).performClick()
        waitFor("album images") { picker.mRVImage.adapter?.itemCount == 1 }
        val image = picker.mRVImage.cell(0)
        waitFor("thumbnail") { image.hasOnClickListeners() }
        image.performClick()
        picker.binding.imgDoneImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.isCropping)
        picker.onOptionsItemSelected(RoboMenuItem(R.id.menu_crop))
        return picker
    }

    @Test
    fun albumsImagesAndCroppedPick() {
        DeviceGallery.install("Camera", "Screenshots")
        // The picker as the home BG-cut tile opens it (MediaRouter.onAllPermissionsGranted).
        val picker = pickAndCrop(ImagePickerConfig().apply { multiSelect = true; showFolder = true; requestCode = 103 }, 2)
        assertEquals(listOf("All", "Screenshots", "Camera"), picker.mAlbumList.map { it.name })

        waitFor("result") { picker.isFinishing }
        assertEquals(103, shadowOf(picker).resultCode)
        val cropped = BitmapFactory.decodeFile(shadowOf(picker).resultIntent.getStringExtra("EXTRA_SELECTED_URI"))
        assertEquals(200, cropped.width)
    }

    /** Config 104 (as the paint background and gradient screens start the picker): the pick goes on to the 1:1 crop screen. */
    @Test
    fun squareCropAfterThePick() {
        DeviceGallery.install("Camera")
        val picker = pickAndCrop(ImagePickerConfig().apply { multiSelect = true; showFolder = true; requestCode = 104 }, 1)
        val request = waitForRequest(picker)
        assertEquals(203, request.requestCode)
        assertEquals(CropImageActivity::class.java.name, request.intent.component?.className)

        val crop = Robolectric.buildActivity(CropImageActivity::class.java, request.intent).setup().get()
        crop.cropImage()
        shadowOf(picker).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        assertEquals(1212, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals("1:1", result.getStringExtra("EXTRA_SELECTED_RATIO"))
        val square = BitmapFactory.decodeFile(Uri.parse(result.getStringExtra("EXTRA_SELECTED_URI")).path)
        assertEquals(100, square.width)
        assertEquals(100, square.height)
    }

    private fun waitForRequest(picker: ImagePickerActivity): ShadowActivity.IntentForResult {
        var request: ShadowActivity.IntentForResult? = null
        waitFor("crop screen") { shadowOf(picker).nextStartedActivityForResult?.also { request = it } != null }
        return request!!
    }
}
