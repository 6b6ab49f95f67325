package com.brirevio.design.digital.businessadsmaker.imagetools

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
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

/** M7.1/M7.2: the device picker lists MediaStore's albums and images and returns a cropped pick (result 103). */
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

    @Test
    fun albumsImagesAndCroppedPick() {
        DeviceGallery.install("Camera", "Screenshots")
        // The picker as the home BG-cut tile opens it (MediaRouter.onAllPermissionsGranted).
        val config = ImagePickerConfig().apply { multiSelect = true; showFolder = true; requestCode = 103 }
        val intent = Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity::class.java)
            .putExtra("ImagePickerConfig", config)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()

        waitFor("albums") { picker.mRVAlbum.adapter?.itemCount == 3 }
        assertEquals(listOf("All", "Screenshots", "Camera"), picker.mAlbumList.map { it.name })

        picker.mRVAlbum.cell(2).performClick()
        waitFor("album images") { picker.mRVImage.adapter?.itemCount == 1 }
        val image = picker.mRVImage.cell(0)
        waitFor("thumbnail") { image.hasOnClickListeners() }
        image.performClick()
        picker.binding.imgDoneImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.isCropping)

        picker.onOptionsItemSelected(RoboMenuItem(R.id.menu_crop))
        waitFor("result") { picker.isFinishing }
        assertEquals(103, shadowOf(picker).resultCode)
        val cropped = BitmapFactory.decodeFile(shadowOf(picker).resultIntent.getStringExtra("EXTRA_SELECTED_URI"))
        assertEquals(200, cropped.width)
    }
}
