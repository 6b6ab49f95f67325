package com.brirevio.design.digital.businessadsmaker.discovery

import android.os.Looper
import androidx.preference.PreferenceManager
import app.network.ApiServiceFactory
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The backend stand-in on loopback (serving [folder]), with the app pointed at it; [stop] points it back. */
class Backend(folder: File = BackendServer.defaultFolder()) {
    val server: BackendServer = BackendServer.start(0, folder)

    init {
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, server.apiUrl())
    }

    fun stop() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY)
        server.stop()
    }
}

/** Base of the discovery tests: the backend stand-in runs for each test, and the app starts in English. */
abstract class BackendTest {
    lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    @After
    fun stop() = backend.stop()
}

/** Runs the main looper (its clock along with real time) until [done] holds, at most 10 s: replies arrive from OkHttp's threads. */
fun waitFor(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
        if (done()) return true
        Thread.sleep(30)
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
    return done()
}

/** Lets posted work and replies run for [ms] milliseconds. */
fun settle(ms: Long = 800) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
}
