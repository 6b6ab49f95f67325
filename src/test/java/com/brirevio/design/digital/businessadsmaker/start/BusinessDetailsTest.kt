/*
 * Runs UserDetails end to end: it fills and toggles fields, saves with btnPositive, reads the
 * "data" preferences directly, then builds a fresh activity to show that the saved values are
 * loaded back. Email is the only field validated, and the tests pin that down. Two logo tests
 * cover the permission flow: asking for READ_MEDIA_IMAGES and then opening ImagePickerActivity.
 * They also drive the picker through album, image and crop, feed its result back by hand, and
 * check the logo file copied under the cache directory. waitFor advances the looper clock so Glide
 * and picker loads can finish.
 */
package com.brirevio.design.digital.businessadsmaker.start

import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.UserDetails
import com.brirevio.design.digital.businessadsmaker.store.DeviceGallery
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Business details and their show/hide toggles are saved to prefs "data" and shown again; a logo is picked, cropped, copied and shown. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class BusinessDetailsTest {
    /**
     * JUnit applies this rule around every test.
     */
    @get:Rule
    val startUp = StartUpProvider()

    /**
     * A getter, so every use reads the application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
    }

    /**
     * Each call builds a new UserDetails, so a second call shows what the screen loads from
     * preferences.
     */
    private fun details(): UserDetails = Robolectric.buildActivity(UserDetails::class.java).setup().get()

    @Test
    fun detailsAreSavedAndShownAgain() {
        val details = details()
        val b = details.getBinding()
        b.editTitleWidth.setText("Cafe Lumen")
        b.editGmailWidth.setText("hello@lumen.example")
        b.toggleWeb.isChecked = false
        b.btnPositive.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val data = app.getSharedPreferences("data", 0)
        assertEquals("Cafe Lumen", data.getString("User_Title", null))
        // The default of true is passed on purpose, so false here can only come from the saved
        // toggle.
        assertEquals(false, data.getBoolean("toggleWeb", true))
        assertEquals(true, data.getBoolean("isDetailSaved", false))

        val again = details()
        assertEquals("Cafe Lumen", again.getBinding().editTitleWidth.text.toString())
        assertEquals(false, again.getBinding().toggleWeb.isChecked)
    }

    @Test
    fun onlyAMalformedEmailIsRefused() {
        val details = details()
        details.getBinding().editTitleWidth.setText("")
        details.getBinding().editGmailWidth.setText("not-an-address")
        details.getBinding().btnPositive.performClick()
        // A malformed address is refused with a toast, and nothing is written to "data".
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast())
        assertEquals(false, app.getSharedPreferences("data", 0).contains("User_Title"))

        // The code checks no other field: with the email left empty, the empty company name is saved.
        details.getBinding().editGmailWidth.setText("")
        details.getBinding().btnPositive.performClick()
        // An empty email passes, and the empty company name is stored as "".
        assertEquals("", app.getSharedPreferences("data", 0).getString("User_Title", null))
    }

    /** Android 13+: the logo button asks for the permission it checks, so once allowed a second tap opens the picker. */
    @Test
    fun theLogoAsksForThePermissionItChecks() {
        val details = details()
        details.getBinding().toggleLogo.performClick()
        // The permission asked for on the first tap, read from the shadow activity.
        val asked = shadowOf(details).lastRequestedPermission
        assertEquals(true, asked.requestedPermissions.contains("android.permission.READ_MEDIA_IMAGES"))
        // Grant it in the shadow application before delivering the result, so the second tap's
        // permission check passes; Robolectric shows no system dialog, so the callback is invoked
        // by hand.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        details.getBinding().toggleLogo.performClick()
        assertEquals(ImagePickerActivity::class.java.name, shadowOf(details).nextStartedActivityForResult?.intent?.component?.className)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // idleFor also moves the looper clock forward 100 ms, so delayed tasks run as well as
            // queued ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    private fun RecyclerView.cell(position: Int) = run {
        // measure(0, 0) passes UNSPECIFIED specs, and the layout at 1080x1920 binds the visible
        // rows so their holders exist.
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The picker as this screen configures it (103): the pick is cropped in the picker's crop screen and comes back as 103. */
    @Test
    fun aPickedLogoIsCroppedCopiedAndShownAgain() {
        // Granted up front so the first tap on the logo button opens the picker directly.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        DeviceGallery.install("Camera")
        val details = details()
        details.getBinding().toggleLogo.performClick()
        val request = shadowOf(details).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, request.intent.component?.className)

        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
        // The picker is expected to list two albums once its load finishes, and the second one is
        // opened.
        waitFor { picker.mRVAlbum.adapter?.itemCount == 2 }
        picker.mRVAlbum.cell(1).performClick()
        waitFor { picker.mRVImage.adapter?.itemCount == 1 }
        val image = picker.mRVImage.cell(0)
        // The click listener may be attached only after the image is bound, so wait for it before
        // clicking.
        waitFor { image.hasOnClickListeners() }
        image.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        picker.binding.imgDoneImageImageCrop.performClick()
        waitFor { picker.isFinishing }
        // Hands the picker's result back to UserDetails, as the system would on return, using the
        // original request.
        shadowOf(details).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Glide decodes the logo on its own threads.
        waitFor { details.getBinding().imgLogo.drawable != null }
        // A loaded logo turns the button label into "Change Logo".
        assertEquals("Change Logo", details.getBinding().toggleLogo.text.toString())

        details.getBinding().btnPositive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val data = app.getSharedPreferences("data", 0)
        assertEquals(true, data.getBoolean("toggleLogo", false))
        val stored = File(data.getString("User_Logo", null)!!)
        // The logo is copied into the "UserLogo" folder under the app's cache directory, and its
        // path is saved in "User_Logo".
        assertEquals(File(app.cacheDir, "UserLogo"), stored.parentFile)
        // The free crop keeps the whole 200x100 photo.
        assertEquals(200, BitmapFactory.decodeFile(stored.path).width)

        val again = details()
        // The fresh screen must load the stored logo again and show the same "Change Logo" label.
        waitFor { again.getBinding().imgLogo.drawable != null }
        assertEquals("Change Logo", again.getBinding().toggleLogo.text.toString())
    }
}
