package com.brirevio.design.digital.businessadsmaker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The README's start command (`mvn test -Dtest=StartApp`): starts the backend stand-in and runs the
 * launcher under Robolectric, following each screen it opens and printing the screens reached.
 * (Kept in src/test/pending until SplashActivity and the classes it reaches are in the build.)
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val backend = BackendServer.startForApp()
        try {
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            println("screen: " + activity.javaClass.simpleName)
            repeat(MAX_SCREENS) {
                // The splash waits up to 15 s for its interstitial; ads answer no fill here.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
                val next: Intent = shadowOf(activity).nextStartedActivity ?: return
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<out Activity>
                activity = Robolectric.buildActivity(cls, next).setup().get()
                println("screen: " + cls.simpleName)
            }
        } finally {
            backend.stop()
        }
    }

    private companion object {
        const val MAX_SCREENS = 4
    }
}
