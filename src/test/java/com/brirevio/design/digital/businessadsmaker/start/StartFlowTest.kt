/*
 * Robolectric tests that walk the first-run screens one at a time. Each screen is built from the
 * intent the previous one started, and the next intent is read from the shadow queue. Preferences
 * written before a screen record earlier steps, such as "isIntro" for a finished intro or
 * "LanguageKey" for a picked language. The rate screen is driven by touches on its rating bar, and
 * the intro pictures are compared by drawing them under native graphics.
 */
package com.brirevio.design.digital.businessadsmaker.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.AppStartActivity
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewPagerOneActivity
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The launcher leads a fresh install to the language list and a returning user home; the
 * language list leads to the intro pager, whose "Let's start" opens the subscription offer (closing
 * it lands on home) and whose "Skip" opens the rate/review screen.
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    @get:Rule
    val startUp = StartUpProvider()

    /**
     * A getter, so each use reads the current test's fresh application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Builds the splash, lets 16 simulated seconds pass, and returns the intent it started, or
     * null if it started none.
     */
    private fun splashNext(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // No ad fills here; the splash's interstitial wait ends after at most 15 s.
        idle(16)
        return shadowOf(splash).nextStartedActivity
    }

    private fun introFromSplash(): ViewPagerOneActivity {
        // The intro needs a stored language; AppOpen = SplashScreen puts it on its splash route,
        // and idle(1) lets its pages attach.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
        val intent = Intent(app, ViewPagerOneActivity::class.java).putExtra("AppOpen", "SplashScreen")
        return Robolectric.buildActivity(ViewPagerOneActivity::class.java, intent).setup().get().also { idle(1) }
    }

    /** A tap on the star bar at the given star (1-5). */
    private fun rate(bar: View, stars: Int) {
        // Aims at the middle of the chosen star: on a 500 px bar, 2 stars gives x = 1.5 / 5 * 500
        // = 150 and 5 stars gives 450.
        val x = bar.width * (stars - 0.5f) / 5
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5f, 0))
    }

    @Test
    fun freshInstallOpensTheLanguageList() {
        assertEquals(FirstLanguageAct::class.java.name, splashNext()?.component?.className)
        // The splash seeded the colour palettes.
        val data = app.getSharedPreferences("DATA", 0)
        // The stored palette list must begin with "[", as a serialized array does; a missing value
        // makes the check false rather than throw.
        assertEquals(true, data.getString("color_list_new", null)?.startsWith("["))
    }

    @Test
    fun returningUserGoesHome() {
        // isIntro with a stored language marks a finished first run, so the splash goes to
        // MainActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("isIntro", true).putString("LanguageKey", "en").commit()
        assertEquals(MainActivity::class.java.name, splashNext()?.component?.className)
    }

    @Test
    fun pickedLanguageIsStoredAndNextOpensTheIntro() {
        val language = Robolectric.buildActivity(FirstLanguageAct::class.java, splashNext()).setup().get()
        // Next shows after 3 s on the splash route.
        idle(4)
        assertEquals(View.VISIBLE, language.binding.nexticon.visibility)
        val french = language.languageList.indexOfFirst { it.code == "fr" }
        repeat(2) {
            language.binding.rvlanguageid.findViewHolderForAdapterPosition(french)!!.itemView.performClick()
            idle()
        }
        // The choice is stored once the row is tapped, before Next is pressed.
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(app).getString("LanguageKey", null))

        language.binding.nexticon.performClick()
        assertEquals(ViewPagerOneActivity::class.java.name, shadowOf(language).nextStartedActivity?.component?.className)
    }

    @Test
    fun letsStartOpensTheOfferAndClosingItLandsOnTheImagesTab() {
        val intro = introFromSplash()
        val pager = intro.binding.viewPager
        // Jumps to the last intro page, which holds the Let's start button.
        pager.currentItem = intro.viewPagerOne.count - 1
        idle()
        // getItem returns the page's fragment; requireView() throws if its view was not created,
        // so the page must have attached during idle().
        intro.viewPagerOne.getItem(pager.currentItem).requireView().findViewById<View>(R.id.letstartid).performClick()
        val offer = shadowOf(intro).nextStartedActivity
        assertEquals(NewForYearSubAct::class.java.name, offer.component?.className)
        // Let's start records isIntro at once, so the next launch goes straight home.
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isIntro", false))

        val subscription = Robolectric.buildActivity(NewForYearSubAct::class.java, offer).setup().get()
        idle(1)
        subscription.bind.closeButton.performClick()
        idle(1)
        // Closing the offer opened from the intro starts MainActivity, which opens on pager item
        // 0.
        val homeIntent = shadowOf(subscription).nextStartedActivity
        assertEquals(MainActivity::class.java.name, homeIntent.component?.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, homeIntent).setup().get()
        assertEquals(0, home.binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, home.binding.viewPager.visibility)
    }

    /** Each intro page shows its own picture (a placeholder of its own colour), which Glide loads on its threads. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun introPagesShowTheirOwnPictures() {
        val intro = introFromSplash()
        // mapNotNull skips pages whose fragment has no view yet, so all four colours must come
        // from pages that did attach.
        val colours = (0 until intro.viewPagerOne.count).mapNotNull { page ->
            intro.binding.viewPager.currentItem = page
            idle()
            val picture = intro.viewPagerOne.getItem(page).view?.findViewById<ImageView>(R.id.img_one) ?: return@mapNotNull null
            val end = System.currentTimeMillis() + 5_000
            // Glide sets the drawable from its own threads, so the loop alternates looper idling
            // with real sleeps for up to 5 s.
            while (picture.drawable == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
            // createBitmap throws on a zero width or height, so the picture must be laid out;
            // NATIVE mode makes draw() produce real pixels.
            val shot = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
            picture.draw(Canvas(shot))
            // The centre pixel is sampled for each page; four distinct values mean no two pages
            // show the same picture.
            shot.getPixel(shot.width / 2, shot.height / 2)
        }
        assertEquals(4, colours.distinct().size)
    }

    @Test
    fun backOnTheIntroOpensTheOfferFromTheSplashFlow() {
        val intro = introFromSplash()
        // Back on the intro opens the offer and finishes the intro rather than returning to the
        // splash.
        intro.onBackPressed()
        val offer = shadowOf(intro).nextStartedActivity
        assertEquals(NewForYearSubAct::class.java.name, offer.component?.className)
        // ActionHandler kind 3 fills the extras: from the splash, no other screen to reopen.
        assertEquals("SplashScreen", offer.getStringExtra("AppOpen"))
        assertEquals("", offer.getStringExtra("keyword"))
        // The default true in getBooleanExtra makes a missing extra fail this check.
        assertEquals(false, offer.getBooleanExtra("isVideoActOpen", true))
        assertEquals(true, intro.isFinishing)
    }

    @Test
    fun skipOpensTheRateScreenAndALowRatingMovesOn() {
        val intro = introFromSplash()
        intro.viewPagerOne.getItem(0).requireView().findViewById<View>(R.id.skipid).performClick()
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(AppStartActivity::class.java.name, next.component?.className)

        val start = Robolectric.buildActivity(AppStartActivity::class.java, next).setup().get()
        idle()
        // AppStartActivity shows its rating dialog as soon as it is set up.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(true, dialog.isShowing)
        rate(dialog.findViewById(R.id.ratingBar), 2)
        // A two-star rating toasts thanks at once; the dialog closes after another simulated
        // second.
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast())
        idle(1)
        assertEquals(false, dialog.isShowing)
        // Online with the offer enabled: the start goes on to the subscription offer.
        assertEquals(NewForYearSubAct::class.java.name, shadowOf(start).nextStartedActivity?.component?.className)
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isIntro", false))
    }

    @Test
    fun aGoodRatingRunsTheInAppReviewThenMovesOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
        val intent = Intent(app, AppStartActivity::class.java).putExtra("AppOpen", "SplashScreen")
        val start = Robolectric.buildActivity(AppStartActivity::class.java, intent).setup().get()
        // The fake is assigned before the rating, so the five-star tap runs the in-app review
        // against it, and then the start opens the offer.
        start.reviewManager = FakeReviewManager(start)
        idle()
        rate(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar), 5)
        idle(1)
        assertEquals(NewForYearSubAct::class.java.name, shadowOf(start).nextStartedActivity?.component?.className)
    }
}
