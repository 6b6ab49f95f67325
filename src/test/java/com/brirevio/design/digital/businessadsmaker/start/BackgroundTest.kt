/*
 * Checks that data pushes naming a screen in "activity_name" become a notification whose content
 * intent opens that screen, and that the opened screen then works. Each push test calls
 * onMessageReceived, runs NotificationTask to build and post the notification, reads the single
 * posted notification through the shadow NotificationManager, and launches the intent wrapped in
 * its PendingIntent. The last two tests check state left by start-up: the resolved country
 * preferences and the default uncaught-exception handler.
 */
package com.brirevio.design.digital.businessadsmaker.start

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.resources2.CrashHandler2
import app.utils.NotificationTask
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.utility.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import messaging.NotificationContentSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push deep-links into its screen; the start-up resolves the country and installs the crash handler. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    /**
     * JUnit applies this rule around every test in the class.
     */
    @get:Rule
    val startUp = StartUpProvider()

    @Test
    fun pushOpensSettings() {
        // setupService creates the service and calls its onCreate.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The "gcm.notification." prefixed keys are where RemoteMessage reads a notification's
        // title and body from, so this Bundle looks like a delivered FCM message.
        val data = Bundle().apply {
            putString("activity_name", "SettingActivity")
            putString("gcm.notification.title", "Hello")
            putString("gcm.notification.body", "Open settings")
        }
        val message = RemoteMessage(data)
        service.onMessageReceived(message)
        // Calling run() directly builds and posts the notification on the test thread, so it
        // exists before the next lines read it.
        NotificationTask(NotificationContentSource(message), service).run()

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the push posted no notification or more than one.
        val posted = shadowOf(manager).allNotifications.single()
        // savedIntent is the Intent wrapped by the notification's PendingIntent, the one a tap
        // would launch.
        val target = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SettingActivity::class.java.name, target.component?.className)
        assertEquals(true, target.getBooleanExtra("isFromNotify", false))

        // Tapping the notification opens the settings screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
        // Launched with the notification's own intent, as if the user tapped it.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, target).setup().get()
        assertEquals("English", settings.binding.tvlanguageid.text.toString())
    }

    /** A push for the video screen opens home on the Video tab, as the Video button does. */
    @Test
    fun videoPushOpensTheVideoTab() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val message = RemoteMessage(Bundle().apply {
            // "VideoOpen" is expected to land on MainActivity with the video fragment shown.
            putString("activity_name", "VideoOpen")
            putString("gcm.notification.title", "New videos")
            putString("gcm.notification.body", "Open the videos")
        })
        service.onMessageReceived(message)
        NotificationTask(NotificationContentSource(message), service).run()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val target = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
        val home = Robolectric.buildActivity(MainActivity::class.java, target).setup().get()
        // Idles so the fragment transaction that shows the Video tab is committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag("video_fragment_tag") is VideoFragment)
        assertEquals(View.VISIBLE, home.binding.fragmentContainer.visibility)
    }

    /** A push for the language screen: the language picked there stays after next opens home. */
    @Test
    fun languagePushKeepsThePickedLanguage() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val message = RemoteMessage(Bundle().apply {
            putString("activity_name", "LanguageActivity")
            putString("gcm.notification.title", "Your language")
            putString("gcm.notification.body", "Pick a language")
        })
        service.onMessageReceived(message)
        NotificationTask(NotificationContentSource(message), service).run()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val target = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(FirstLanguageAct::class.java.name, target.component?.className)

        // A returning user: the first run's language list left "isFF" set when it closed.
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // "en" and "isFF" set together, as for a user who has already finished the first run.
        prefs.edit().putString("LanguageKey", "en").putBoolean("isFF", true).commit()
        val language = Robolectric.buildActivity(FirstLanguageAct::class.java, target).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Position of French in the activity's list; if the list had no "fr", -1 would find no
        // holder and the !! would fail.
        val french = language.languageList.indexOfFirst { it.code == "fr" }
        // The same row is tapped twice; the later assertion requires French to stay selected
        // rather than being toggled off.
        repeat(2) {
            language.binding.rvlanguageid.findViewHolderForAdapterPosition(french)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        language.binding.nexticon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Next opens MainActivity, and the pick is stored as "fr" under "LanguageKey".
        assertEquals(MainActivity::class.java.name, shadowOf(language).nextStartedActivity?.component?.className)
        assertEquals("fr", prefs.getString("LanguageKey", null))
    }

    @Test
    fun countryIsResolvedFromTheDeviceLocale() {
        // The start-up resolves the country off the main thread; the device reports en-US here.
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Polls for up to ten seconds, idling the looper so the result posted back by the
        // background lookup is applied.
        val deadline = System.currentTimeMillis() + 10_000
        while (!prefs.contains("USA_USER_CHECK") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(true, prefs.getBoolean("USA_USER_CHECK", false))
        // The last resolved code is kept separately under "last_code" in the
        // "country_resolver_prefs" file.
        assertEquals("US", app.getSharedPreferences("country_resolver_prefs", 0).getString("last_code", null))
    }

    @Test
    fun crashHandlerInstalled() {
        // Start-up must have installed CrashHandler2 as the process-wide default handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler2)
    }
}
