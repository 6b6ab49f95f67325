package com.brirevio.design.digital.businessadsmaker.start

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.UserDetails
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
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

/** M12: business details and their show/hide toggles are saved to prefs "data" and shown again; a logo is added. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class BusinessDetailsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
    }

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
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast())
        assertEquals(false, app.getSharedPreferences("data", 0).contains("User_Title"))

        // The code checks no other field: with the email left empty, the empty company name is saved.
        details.getBinding().editGmailWidth.setText("")
        details.getBinding().btnPositive.performClick()
        assertEquals("", app.getSharedPreferences("data", 0).getString("User_Title", null))
    }

    @Test
    fun aPickedLogoIsCopiedAndKept() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val picked = File(app.cacheDir, "picked/shop.png").apply { parentFile!!.mkdirs() }
        picked.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val details = details()
        details.getBinding().toggleLogo.performClick()
        val picker = shadowOf(details).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, picker.intent.component?.className)

        shadowOf(details).receiveResult(picker.intent, 103, Intent().putExtra("EXTRA_SELECTED_URI", picked.absolutePath))
        // Glide decodes the logo on its own threads.
        val deadline = System.currentTimeMillis() + 10_000
        while (details.getBinding().imgLogo.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertNotNull(details.getBinding().imgLogo.drawable)

        details.getBinding().btnPositive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val data = app.getSharedPreferences("data", 0)
        assertEquals(true, data.getBoolean("toggleLogo", false))
        val stored = File(data.getString("User_Logo", null)!!)
        assertEquals(File(app.cacheDir, "UserLogo/ic_logo.png"), stored)
        assertTrue(stored.length() == picked.length())
    }
}
