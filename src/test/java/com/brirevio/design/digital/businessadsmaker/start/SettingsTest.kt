package com.brirevio.design.digital.businessadsmaker.start

import android.content.Intent
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** M13: settings opens the language list and shares the store link. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    @Test
    fun languageAndShare() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.binding.languageid.performClick()
        val language = shadowOf(settings).nextStartedActivity
        assertEquals(FirstLanguageAct::class.java.name, language.component?.className)
        assertEquals(true, language.getBooleanExtra("FROM_SETTING", false))

        settings.binding.shareid.performClick()
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + settings.packageName))
    }
}
