package com.brirevio.design.digital.businessadsmaker.money

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiServiceFactory
import app.resources2.ResourceIds
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Hint
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Every ad answers no fill and the screens carry on; a rewarded unlock without an ad unlocks nothing. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun homeBannerAndAppOpenAnswerNoFillAndHomeCarriesOn() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The adaptive banner found no fill and its frame is gone.
        assertEquals(View.GONE, home.binding.bannerAdViewHome.visibility)
        // The app-open request ended without an ad and nothing covers home.
        val appOpen = (app as MyApplicationClass).appOpenAdManager
        assertEquals(home, appOpen.currentActivity)
        assertNull(appOpen.appOpenAd)
        assertFalse(appOpen.isLoading)
        assertFalse(appOpen.isShowing)
        // Home still answers its tabs.
        home.binding.creationButton.performClick()
        idle()
        assertEquals(1, home.binding.viewPager.currentItem)
    }

    @Test
    fun languageListNativeAdAnswersNoFill() {
        val intent = Intent(app, FirstLanguageAct::class.java).putExtra("AppOpen", "SplashScreen")
        val language = Robolectric.buildActivity(FirstLanguageAct::class.java, intent).setup().get()
        idle()
        assertEquals(View.GONE, language.binding.cardnativeid.visibility)
        assertEquals(View.GONE, language.binding.shimmerViewContainer.visibility)
        assertEquals(View.GONE, language.binding.frameAd1.visibility)
        assertFalse(language.isFinishing)
    }

    @Test
    fun logoInterstitialAndRewardedUnlockAnswerNoFill() {
        val backend = BackendServer.startForApp()
        try {
            val hint = Hint(hint = "Brand name", key_text = "title", textTv = "Acme")
            val intent = Intent(app, LogoViewAct::class.java)
                .putExtra("LOGO_DATA", Gson().toJson(listOf(hint)))
                .putExtra("selected_fonts", "[]")
                .putExtra("Poster_cat_id", "1")
                .putExtra("Poster_sub_cat_id", "11")
            val view = Robolectric.buildActivity(LogoViewAct::class.java, intent).setup().get()
            val end = System.currentTimeMillis() + 10_000
            while (view.items.isEmpty() && System.currentTimeMillis() < end) {
                idle()
                Thread.sleep(20)
            }
            idle()
            val list = view.bind.recyclerView

            // A free logo: the interstitial before it finds no fill and the logo opens in the editor.
            list.clickRow(view.items.indexOfFirst { it.is_lock == 0 && it.is_premium == 0 })
            assertEquals(StoriesActivity::class.java.name, shadowOf(view as Activity).nextStartedActivity.component!!.className)

            // A locked logo: "Watch video ad" finds no rewarded ad, so the logo stays locked and
            // the subscription offer opens instead.
            list.clickRow(view.items.indexOfFirst { it.is_lock == 1 })
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(ResourceIds.btnNagative).performClick()
            idle()
            assertFalse(dialog.isShowing)
            val next = shadowOf(view as Activity).nextStartedActivity
            assertEquals(NewForYearSubAct::class.java.name, next.component!!.className)
            assertEquals("isRVLogo", next.getStringExtra("isFromNew"))
            assertNull(shadowOf(view as Activity).nextStartedActivity)
        } finally {
            System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY)
            backend.stop()
        }
    }

    /** Taps a logo card: its inner layout holds the click. */
    private fun RecyclerView.clickRow(position: Int) {
        assertTrue(position >= 0)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(ResourceIds.relative).performClick()
        idle()
    }
}
