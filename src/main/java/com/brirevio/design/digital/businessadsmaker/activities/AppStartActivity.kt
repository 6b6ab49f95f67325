/*
 * Start screen that shows the rate dialog as soon as its listeners are set up and then hands off
 * to the next screen. Every exit funnels into startNextScreen: back, the end of the in-app review,
 * or the dialog's own controls. startNextScreen runs at most once because of nextScreenStarted. It
 * marks the intro as seen and opens either the subscription offer or home.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.async.ContinuationDispatcher
import app.base.BaseActivity
import app.helpers.AdsHelper
import app.resources2.LayoutRes
import app.utils.AppUtils
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * The start screen a skipped onboarding leads to: it asks for a rating at once (the rate dialog of
 * ContinuationDispatcher's last kind, with RatingChangeListener 19). A good rating runs Play's
 * in-app review; any other way out of the dialog moves on to [startNextScreen].
 */
class AppStartActivity : BaseActivity() {

    /** Play's in-app review; a test may put the library's FakeReviewManager here. */
    lateinit var reviewManager: ReviewManager

    /**
     * Lets the dialog, back and the review callback all call startNextScreen while only the first
     * call opens a screen.
     */
    private var nextScreenStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reviewManager = ReviewManagerFactory.create(this)
        setContentView(LayoutRes.activity_app_start)
    }

    override fun setupViews() {
        AppUtils.logScreenVisitIfFirstTime(this, "First_appstart")
    }

    override fun setupListeners() {
        // The rate dialog's own controls (close, stars, next time) decide how the screen is left.
        val root = findViewById<View>(android.R.id.content)
        ContinuationDispatcher(RATE_DIALOG, this).invoke(root)
    }

    /** Back after the dialog was closed also goes on to the next screen. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        startNextScreen()
    }

    /** The in-app review ended (or could not start): the start goes on. */
    fun onReviewFinished() {
        startNextScreen()
    }

    /**
     * Leaves the onboarding the way its "Let's start" button does: the intro counts as seen, and
     * the subscription offer opens when it is enabled and the device is online, else home.
     */
    fun startNextScreen() {
        // isFinishing and isDestroyed keep a late callback from starting a screen after this
        // activity is already going away.
        if (nextScreenStarted || isFinishing || isDestroyed) return
        nextScreenStarted = true
        AdsHelper.putBoolean("isIntro", true)
        // The offer needs both conditions; offline, or with the offer switched off, home opens
        // instead.
        val next = if (AppUtils.newYearEnabled && AppUtils.isActivityOnline(this)) {
            NewForYearSubAct::class.java
        } else {
            MainActivity::class.java
        }
        startActivity(Intent(this, next).putExtra("AppOpen", "SplashScreen"))
        // finish removes this screen, so back from the next screen does not return here.
        finish()
    }

    companion object {
        // The kind after ContinuationDispatcher's numbered kinds: its rate-app dialog.
        private const val RATE_DIALOG = 29
    }
}
