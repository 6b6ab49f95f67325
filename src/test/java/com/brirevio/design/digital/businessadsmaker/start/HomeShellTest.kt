package com.brirevio.design.digital.businessadsmaker.start

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities.MainQrActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
 * M2: the home shell switches its Images / Video / Creations tabs, its tiles open their screens,
 * the upgrade button opens the offer (closing it asks for the notification permission), a double
 * back exits, an offline start shows the offline banner, and an available update starts the update flow.
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun tabsSwitch() {
        val home = home()
        assertEquals(0, home.binding.viewPager.currentItem)

        home.binding.videoButton.performClick()
        idle()
        assertEquals(View.VISIBLE, home.binding.fragmentContainer.visibility)
        assertTrue(home.supportFragmentManager.findFragmentByTag("video_fragment_tag") is VideoFragment)

        home.binding.creationButton.performClick()
        idle()
        assertEquals(1, home.binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, home.binding.viewPager.visibility)

        home.binding.imageButton.performClick()
        idle()
        assertEquals(0, home.binding.viewPager.currentItem)
        assertEquals(View.INVISIBLE, home.binding.fragmentContainer.visibility)
    }

    @Test
    fun tilesOpenTheirScreens() {
        val home = home()
        val tiles = home.categoryFragment!!.binding
        for ((tile, screen) in listOf(
            tiles.ivSetting to SettingActivity::class.java,
            tiles.clSearchView to SearchDataActivity::class.java,
            tiles.llQrGen to MainQrActivity::class.java,
            tiles.ailogoid to LogoDetailAct::class.java,
        )) {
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
        home.binding.upgradeButton.performClick()
        val offer = shadowOf(home).nextStartedActivityForResult
        assertEquals(NewForYearSubAct::class.java.name, offer.intent.component?.className)
        assertEquals(6001, offer.requestCode)
        assertEquals("isHome", offer.intent.getStringExtra("isFromNew"))
        val before = shadowOf(home).lastRequestedPermission

        val subscription = Robolectric.buildActivity(NewForYearSubAct::class.java, offer.intent).setup().get()
        idle()
        subscription.bind.closeButton.performClick()
        idle(1)
        assertTrue(subscription.isFinishing)
        // The offer's close event reaches home, which asks (again) for the notification permission.
        val asked = shadowOf(home).lastRequestedPermission
        assertNotNull(asked)
        assertTrue(asked !== before)
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked.requestedPermissions.toList())
    }

    @Test
    fun doubleBackExits() {
        val home = home()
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
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val home = home()
        val banner = home.categoryFragment!!.binding.include7.adContainer as ViewGroup
        assertNotNull(banner.findViewById<View>(R.id.retryButton))

        home.binding.headerButton.performClick()
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(shadows = [PlayUpdates::class])
    fun anAvailableUpdateStartsTheFlowAndADownloadedOneIsInstalled() {
        val store = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(2) }
        PlayUpdates.manager = store
        try {
            home()
            assertTrue(store.isConfirmationDialogVisible)
            assertEquals(AppUpdateType.FLEXIBLE, store.typeForUpdateInProgress)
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
    companion object {
        var manager: AppUpdateManager? = null

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = manager!!
    }
}
