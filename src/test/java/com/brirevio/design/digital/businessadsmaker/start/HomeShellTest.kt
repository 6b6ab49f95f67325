package com.brirevio.design.digital.businessadsmaker.start

import android.view.View
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** M2: the home shell switches its Images / Video / Creations tabs. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    @Test
    fun tabsSwitch() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(0, home.binding.viewPager.currentItem)

        home.binding.videoButton.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, home.binding.fragmentContainer.visibility)

        home.binding.creationButton.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, home.binding.viewPager.currentItem)

        home.binding.imageButton.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, home.binding.viewPager.currentItem)
    }
}
