/*
 * Drives the first-run flow one screen at a time. Each pass of the loop handles the current
 * activity, reads the next started Intent from Robolectric's shadow and builds that activity with
 * setup. A screen that starts nothing fails the test with its name. The loop ends only in the
 * MainActivity branch, once the home rows have loaded. The backend is stopped in finally, even
 * when the test fails.
 */
package com.brirevio.design.digital.businessadsmaker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewPagerOneActivity
import com.brirevio.design.digital.businessadsmaker.start.StartUpProvider
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The README's start command (`mvn test -Dtest=StartApp`): with the start-up provider set up as on a
 * device, starts the backend stand-in and runs the launcher under Robolectric as a first-run user:
 * splash, language list (picks English), intro (Let's start), offer (close), then home, printing each
 * screen and the Images tab's rows.
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * As a JUnit rule it wraps the whole test, so the start-up provider is in place before the
     * first activity is built.
     */
    @get:Rule
    val startUp = StartUpProvider()

    /** Runs the main looper along with real time: WorkManager and OkHttp answer from their own threads. */
    private fun run(ms: Long, done: () -> Boolean = { false }) {
        // The limit is wall-clock time. Each round moves the looper clock on by 100 ms and sleeps
        // 20 ms so that other threads can deliver. done is checked before every round, so a
        // condition that already holds returns at once.
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun start() {
        val backend = BackendServer.startForApp()
        try {
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            while (true) {
                println("screen: " + activity.javaClass.simpleName)
                when (val a = activity) {
                    // The splash waits up to 15 s for its interstitial; ads answer no fill here.
                    is SplashActivity -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
                    is FirstLanguageAct -> {
                        // Waits up to 4 s for the next button to become visible before a language
                        // is chosen.
                        run(4000) { a.binding.nexticon.visibility == View.VISIBLE }
                        // English's index in languageList is used as its adapter position, and
                        // that row must be laid out or the !! below throws.
                        val english = a.languageList.indexOfFirst { it.code == "en" }
                        repeat(2) {
                            a.binding.rvlanguageid.findViewHolderForAdapterPosition(english)!!.itemView.performClick()
                            run(100)
                        }
                        a.binding.nexticon.performClick()
                    }
                    is ViewPagerOneActivity -> {
                        // Jumps straight to the last intro page, where the letstartid button is.
                        // run(500) lets the pager settle before that page's view is read.
                        a.binding.viewPager.currentItem = a.viewPagerOne.count - 1
                        run(500)
                        // requireView throws if the page fragment has not created its view yet.
                        a.viewPagerOne.getItem(a.binding.viewPager.currentItem).requireView()
                            .findViewById<View>(R.id.letstartid).performClick()
                    }
                    is NewForYearSubAct -> {
                        run(500)
                        // Closing the offer screen starts home; the 1000 ms run lets that start be
                        // recorded.
                        a.bind.closeButton.performClick()
                        run(1000)
                    }
                    is MainActivity -> {
                        // rows is a lambda, so every call rereads the adapter's current list;
                        // entries whose ratio is A:D are left out.
                        val rows = { a.categoryFragment!!.adapter!!.currentList.filterNotNull().filter { it.ratio != "A:D" } }
                        // Waits up to 15 s for the first row to arrive.
                        run(15_000) { rows().isNotEmpty() }
                        // The start-up sync finishes and its state reaches the home tabs' observers.
                        run(3000)
                        for (row in rows()) println("  row: " + row.name + " (" + row.list.orEmpty().size + " templates)")
                        assertTrue(rows().isNotEmpty())
                        return
                    }
                }
                // nextStartedActivity also removes the Intent from the shadow's queue, so each
                // screen's start is read only once.
                val next: Intent = shadowOf(activity).nextStartedActivity ?: throw AssertionError("no screen after " + activity.javaClass.simpleName)
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<out Activity>
                // The next activity is built from that same Intent, so its extras reach it.
                activity = Robolectric.buildActivity(cls, next).setup().get()
            }
        } finally {
            backend.stop()
        }
    }
}
