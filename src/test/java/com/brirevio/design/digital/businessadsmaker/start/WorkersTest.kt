/*
 * Runs the start-up data sync worker against a local backend and waits for its font downloads to
 * appear in the cache folder. The API base address comes from a system property set in @Before and
 * cleared in @After, around a server started and stopped with each test.
 */
package com.brirevio.design.digital.businessadsmaker.start

import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.network.ApiServiceFactory
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.data.task.MainDataSyncWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The start-up data sync fetches the font list and its queued download unpacks the font pack. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    @get:Rule
    val startUp = StartUpProvider()

    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = BackendServer.start()
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.apiUrl())
    }

    @After
    fun stop() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY)
        backend.stop()
    }

    @Test
    fun syncDownloadsAndUnpacksTheFontPack() {
        val app = RuntimeEnvironment.getApplication()
        val sync = OneTimeWorkRequest.from(MainDataSyncWorker::class.java)
        WorkManager.getInstance(app).enqueue(sync)

        val fonts = File(app.cacheDir, "download_font")
        val end = System.currentTimeMillis() + 30_000
        // listFiles() is null while the folder does not exist, so isNullOrEmpty keeps waiting
        // until one file arrives or 30 s pass.
        while (fonts.listFiles().isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // The worker's state is checked once files exist; .get() blocks on the work-info future.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(sync.id).get().state)
        val names = fonts.listFiles().orEmpty().map { it.name }
        // The names are the failure message, so a miss shows what was unpacked; every file must
        // end with the pack's suffix.
        assertTrue(names.toString(), names.isNotEmpty() && names.all { it.endsWith("_kriadl_premium.ttf") })
    }
}
