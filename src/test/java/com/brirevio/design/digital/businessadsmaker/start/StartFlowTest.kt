package com.brirevio.design.digital.businessadsmaker.start

import android.os.Looper
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** M1: the launcher leads a fresh install to the language list and a returning user home. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private fun nextScreenAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // No ad fills here; the splash's interstitial wait ends after at most 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun freshInstallOpensTheLanguageList() {
        assertEquals(FirstLanguageAct::class.java.name, nextScreenAfterSplash())
        // The splash seeded the colour palettes.
        val data = RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0)
        assertEquals(true, data.getString("color_list_new", null)?.startsWith("["))
    }

    @Test
    fun returningUserGoesHome() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("isIntro", true).putString("LanguageKey", "en").commit()
        assertEquals(MainActivity::class.java.name, nextScreenAfterSplash())
    }
}
