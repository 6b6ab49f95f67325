package com.brirevio.design.digital.businessadsmaker.start

import android.os.Looper
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.UserDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** M12: business details and their show/hide toggles are saved to prefs "data" and shown again. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class BusinessDetailsTest {
    @Test
    fun detailsAreSavedAndShownAgain() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
        val details = Robolectric.buildActivity(UserDetails::class.java).setup().get()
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

        val again = Robolectric.buildActivity(UserDetails::class.java).setup().get()
        assertEquals("Cafe Lumen", again.getBinding().editTitleWidth.text.toString())
    }
}
