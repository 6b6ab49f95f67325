/*
 * Robolectric tests that build MainActivity, or the splash that leads to it, and then drive it
 * with clicks and back presses. They read the results from view bindings, the shadow activity's
 * queues of started intents and permission requests, toasts and the update fake. The main looper
 * is paused, so every action is followed by idle() to run what it posted. run() adds real sleeps
 * where WorkManager or network replies arrive on other threads. The rule's provider setup runs
 * before the @Before language step, so each test starts with WorkManager ready and English stored.
 */
package com.brirevio.design.digital.businessadsmaker.start

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities.MainQrActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Run as on a device (the start-up provider sets up WorkManager): home after the start-up sync,
 * the home shell switches its Images / Video / Creations tabs, its tiles show and open their screens,
 * the upgrade button opens the offer (closing it asks for the notification permission), a double
 * back exits, an offline start shows the offline banner, and an available update starts the update flow.
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @get:Rule
    val startUp = StartUpProvider()

    @Before
    fun language() {
        // commit() writes synchronously, so "en" is stored before any activity reads the language,
        // and the text assertions here compare against English strings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task due by
     * then; with 0 it only runs what is already due, such as posted fragment transactions.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * setup() takes the activity through create, start and resume; the trailing idle() lets the
     * work it posted attach before the test reads views.
     */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** Runs the main looper along with real time (WorkManager and OkHttp answer on their own threads) until [done]. */
    private fun run(ms: Long, done: () -> Boolean = { false }): Boolean {
        // Each pass advances the simulated clock 100 ms and then sleeps 20 ms of real time, so the
        // limit is wall time while the simulated clock races ahead.
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // done() is checked once more after the deadline so a condition met in the last pass
        // counts; with the default predicate the call just runs for ms and returns false.
        return done()
    }

    /**
     * As on a device: the splash's start-up sync runs in WorkManager, and its state reaches both tabs'
     * observers (the Images tab's reads the state, the Video tab's a list of work infos); both tabs
     * show their rows, and the yearly calendar strip lays out its events side by side.
     */
    @Test
    fun afterTheStartUpSyncBothTabsShowTheirRows() {
        // The server is stopped in the finally block even when an assertion fails, so it never
        // outlives the test.
        val backend = BackendServer.startForApp()
        try {
            // With isIntro set, the splash routes to home instead of the language list, as
            // StartFlowTest.returningUserGoesHome checks.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isIntro", true).commit()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Sixteen simulated seconds pass the splash's longest wait, after which it has started
            // its next screen.
            idle(16)
            // Home is built from the very intent the splash started, so it receives the splash's
            // extras.
            val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            // getWorkInfoById returns a future, which each poll below reads again.
            val sync = WorkManager.getInstance(home).getWorkInfoById(MyApplicationClass.requestId)
            assertTrue(run(30_000) { sync.get()?.state == WorkInfo.State.SUCCEEDED })
            assertTrue(run(10_000) { home.categoryFragment!!.adapter!!.currentList.any { it?.name == "Business" } })
            val calendar = home.categoryFragment!!.binding.recyclerView
            // Both parts are needed: itemCount 12 shows the data arrived, and childCount > 0 shows
            // the strip was laid out before its orientation is checked.
            assertTrue(run(10_000) { calendar.adapter?.itemCount == 12 && calendar.childCount > 0 })
            assertEquals(RecyclerView.HORIZONTAL, (calendar.layoutManager as LinearLayoutManager).orientation)

            home.binding.videoButton.performClick()
            assertTrue(run(10_000) { home.videoFragment?.adapter?.currentList?.any { it?.name == "Promo Videos" } == true })
            // A further second of looper and real time lets the remaining callbacks finish before
            // the server stops.
            run(1000)
        } finally {
            backend.stop()
        }
    }

    /** The Video tab's custom-size tile opens the size panel and leaves the tab in place; its close icon takes it back. */
    @Test
    fun customSizeOnTheVideoTab() {
        val home = home()
        home.binding.videoButton.performClick()
        idle()
        val video = home.videoFragment!!
        // ivCustom belongs to the Video fragment's binding while ivClose sits on the activity's,
        // so the panel is closed from the activity.
        video.binding.ivCustom.performClick()
        idle(1)
        assertTrue(video.isAdded)
        // single() fails if there is no SizeFragment or more than one, so a doubled or leftover
        // panel is caught.
        val sizes = home.supportFragmentManager.fragments.filterIsInstance<SizeFragment>().single()
        assertTrue(sizes.sizeAdapter!!.currentList.isNotEmpty())
        home.binding.ivClose.performClick()
        idle(1)
        assertTrue(video.isAdded)
    }

    @Test
    fun tabsSwitch() {
        val home = home()
        assertEquals(0, home.binding.viewPager.currentItem)

        home.binding.videoButton.performClick()
        idle()
        // Video does not use the pager; it is shown in fragmentContainer under the tag
        // "video_fragment_tag".
        assertEquals(View.VISIBLE, home.binding.fragmentContainer.visibility)
        assertTrue(home.supportFragmentManager.findFragmentByTag("video_fragment_tag") is VideoFragment)

        home.binding.creationButton.performClick()
        idle()
        assertEquals(1, home.binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, home.binding.viewPager.visibility)

        home.binding.imageButton.performClick()
        idle()
        assertEquals(0, home.binding.viewPager.currentItem)
        // Going back to Images hides the video container again while the pager returns to item 0.
        assertEquals(View.INVISIBLE, home.binding.fragmentContainer.visibility)
    }

    @Test
    fun tilesOpenTheirScreens() {
        val home = home()
        val tiles = home.categoryFragment!!.binding
        // Each tile shows its placeholder and is large enough to tap (48 dp at least).
        val min = (48 * home.resources.displayMetrics.density).toInt()
        // At density 2.0, min would be (48 * 2.0).toInt() = 96 px; toInt() drops any fraction.
        for (tile in listOf(tiles.clSearchView, tiles.llBgCut, tiles.llPaint, tiles.llQrGen, tiles.ailogoid)) {
            assertTrue(tile.background != null && tile.width >= min && tile.height >= min)
        }
        for ((tile, screen) in listOf(
            tiles.ivSetting to SettingActivity::class.java,
            tiles.clSearchView to SearchDataActivity::class.java,
            tiles.llQrGen to MainQrActivity::class.java,
            tiles.llPaint to PaintMainActivity::class.java,
            tiles.ailogoid to LogoDetailAct::class.java,
        )) {
            // nextStartedActivity removes the intent it returns, so each pass reads only its own
            // tile's intent; idle(2) first lets delayed or posted click handling run.
            tile.performClick()
            idle(2)
            assertEquals(screen.name, shadowOf(home).nextStartedActivity?.component?.className)
        }
        // The background cut-out first asks for the media permissions.
        tiles.llBgCut.performClick()
        idle()
        assertEquals(true, shadowOf(home).lastRequestedPermission?.requestedPermissions?.contains("android.permission.READ_MEDIA_IMAGES"))
    }

    @Test
    fun upgradeOpensTheOfferAndClosingItAsksForNotifications() {
        val home = home()
        // The offer is started for a result, so it is read from the for-result queue, which also
        // carries the request code.
        home.binding.upgradeButton.performClick()
        val offer = shadowOf(home).nextStartedActivityForResult
        assertEquals(NewForYearSubAct::class.java.name, offer.intent.component?.className)
        assertEquals(6001, offer.requestCode)
        assertEquals("isHome", offer.intent.getStringExtra("isFromNew"))
        // Any request made before the offer is kept so the check below can tell a new request from
        // one made at start-up.
        val before = shadowOf(home).lastRequestedPermission

        // Robolectric does not launch started activities, so the offer is built by hand from the
        // captured intent.
        val subscription = Robolectric.buildActivity(NewForYearSubAct::class.java, offer.intent).setup().get()
        idle()
        subscription.bind.closeButton.performClick()
        idle(1)
        assertTrue(subscription.isFinishing)
        // The offer's close event reaches home, which asks (again) for the notification permission.
        val asked = shadowOf(home).lastRequestedPermission
        assertNotNull(asked)
        // Compared by identity: a different request object proves that closing the offer made a
        // fresh request.
        assertTrue(asked !== before)
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked.requestedPermissions.toList())
    }

    @Test
    fun doubleBackExits() {
        val home = home()
        // No idle runs between the two presses, so the simulated clock stays still and the second
        // press falls inside any time window the app applies.
        home.onBackPressed()
        assertEquals(false, home.isFinishing)
        assertEquals(home.getString(R.string.plz_back_again), ShadowToast.getTextOfLatestToast())
        home.onBackPressed()
        assertEquals(true, home.isFinishing)
    }

    @Test
    fun offlineStartShowsTheOfflineBanner() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network before home() makes this an offline start.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val home = home()
        // adContainer is cast to ViewGroup so its child retryButton can be searched for.
        val banner = home.categoryFragment!!.binding.include7.adContainer as ViewGroup
        assertNotNull(banner.findViewById<View>(R.id.retryButton))

        home.binding.headerButton.performClick()
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(shadows = [PlayUpdates::class])
    fun anAvailableUpdateStartsTheFlowAndADownloadedOneIsInstalled() {
        // setUpdateAvailable(2) makes the fake report an available update with version code 2.
        val store = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(2) }
        // The fake must be set before home() because the shadowed create() hands it out; it is
        // cleared in finally so no later test sees it.
        PlayUpdates.manager = store
        try {
            home()
            // A visible confirmation dialog in the fake means the app started an update flow, and
            // the type shows it chose FLEXIBLE.
            assertTrue(store.isConfirmationDialogVisible)
            assertEquals(AppUpdateType.FLEXIBLE, store.typeForUpdateInProgress)
            // These calls move the fake through acceptance, download start and download
            // completion; after idle(), a visible install splash shows the app asked to complete
            // the update.
            store.userAcceptsUpdate()
            store.downloadStarts()
            store.downloadCompletes()
            idle()
            assertTrue(store.isInstallSplashScreenVisible)
        } finally {
            PlayUpdates.manager = null
        }
    }
}

/** Hands the app the app-update library's own fake in place of the Play Store's update service. */
@Implements(AppUpdateManagerFactory::class)
class PlayUpdates {
    /**
     * manager is static and so shared across tests; create() throws from !! if a test enables this
     * shadow without setting it.
     */
    companion object {
        var manager: AppUpdateManager? = null

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = manager!!
    }
}
