package com.brirevio.design.digital.businessadsmaker.discovery

import android.os.Looper
import app.network.ApiServiceFactory
import backend.BackendServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The backend stand-in on loopback, with the app pointed at it; [stop] points it back. */
class Backend {
    val server: BackendServer = BackendServer.start()

    init {
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, server.apiUrl())
    }

    fun stop() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY)
        server.stop()
    }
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
