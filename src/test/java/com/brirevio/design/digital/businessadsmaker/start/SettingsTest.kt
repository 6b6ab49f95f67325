/*
 * Robolectric tests that build SettingActivity and follow each setting to the screen or intent it
 * produces, building every next screen by hand from the captured intent. Dialogs are reached
 * through ShadowDialog, and a star rating is given by dispatching raw touch events. The privacy
 * link needs an https browser registered with the shadow package manager.
 */
package com.brirevio.design.digital.businessadsmaker.start

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.activities.TermsConditionActivity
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Settings changes the language (later screens show it), rates the app, shares the store
 * link, opens the offer, and from there the terms and the privacy policy.
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val startUp = StartUpProvider()

    /**
     * A getter, so each use reads the current test's application; every test gets a fresh one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
    }

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * No idle() here; tests that need posted work run it themselves.
     */
    private fun settings(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun languageChangedLaterShowsOnTheScreens() {
        val settings = settings()
        assertEquals("English", settings.binding.tvlanguageid.text.toString())
        settings.binding.languageid.performClick()
        val languageIntent = shadowOf(settings).nextStartedActivity
        assertEquals(FirstLanguageAct::class.java.name, languageIntent.component?.className)
        // The default false in getBooleanExtra makes a missing FROM_SETTING extra fail the check.
        assertEquals(true, languageIntent.getBooleanExtra("FROM_SETTING", false))

        // The first run's language list left "isFF" set when it closed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFF", true).commit()
        val language = Robolectric.buildActivity(FirstLanguageAct::class.java, languageIntent).setup().get()
        idle()
        // Unlike the splash route in StartFlowTest, which needs idle(4), Next is visible here
        // without advancing the clock.
        assertEquals(View.VISIBLE, language.binding.nexticon.visibility)
        val french = language.languageList.indexOfFirst { it.code == "fr" }
        repeat(2) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
            // !! fails if French lies beyond the rows shown.
            language.binding.rvlanguageid.findViewHolderForAdapterPosition(french)!!.itemView.performClick()
            idle()
        }
        language.binding.nexticon.performClick()
        idle()
        assertTrue(language.isFinishing)
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(app).getString("LanguageKey", null))

        // A new SettingActivity applies the stored key: its configuration's first locale is fr,
        // and the label shows the language's own name.
        val again = settings()
        assertEquals("fr", again.resources.configuration.locales[0].language)
        assertEquals("français", again.binding.tvlanguageid.text.toString())
    }

    @Test
    fun fiveStarsOpenTheStorePageAndShareSendsTheLink() {
        val settings = settings()
        settings.binding.rateid.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val bar = dialog.findViewById<View>(R.id.ratingBar)
        // 0.9 of the width lies in the fifth star: on a 500 px bar x = 450, inside 400..500; y = 5
        // keeps the touch near the bar's top.
        val x = bar.width * 0.9f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5f, 0))
        idle(1)
        // A five-star rating closes the dialog and opens this package's store page.
        assertEquals(false, dialog.isShowing)
        val store = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + settings.packageName, store.dataString)

        settings.binding.shareid.performClick()
        // Share wraps its send intent in a chooser; the inner intent's text must end with this
        // package's id parameter.
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + settings.packageName))
    }

    @Test
    fun premiumOpensTheOfferWithItsTermsAndPrivacyPolicy() {
        val settings = settings()
        settings.binding.procardid.performClick()
        val offer = shadowOf(settings).nextStartedActivityForResult
        assertEquals(NewForYearSubAct::class.java.name, offer.intent.component?.className)
        assertEquals("isSetting", offer.intent.getStringExtra("isFromNew"))

        val subscription = Robolectric.buildActivity(NewForYearSubAct::class.java, offer.intent).setup().get()
        idle()
        // Here crossButton opens the terms screen, whose back button finishes it.
        subscription.bind.crossButton.performClick()
        val terms = shadowOf(subscription).nextStartedActivity
        assertEquals(TermsConditionActivity::class.java.name, terms.component?.className)
        val termsScreen = Robolectric.buildActivity(TermsConditionActivity::class.java, terms).setup().get()
        termsScreen.findViewById<View>(R.id.backbtn).performClick()
        assertTrue(termsScreen.isFinishing)

        // A browser is installed: the privacy policy opens in it.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Without an activity for https VIEW intents in the shadow package manager, nothing would
        // resolve the privacy link; this registration supplies one.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        subscription.bind.skipButton.performClick()
        // skipButton opens the privacy policy as a VIEW intent with its https address.
        val privacy = shadowOf(subscription).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(Uri.parse("https://privacy-policy.example/privacy-policy.html"), privacy.data)
    }
}
