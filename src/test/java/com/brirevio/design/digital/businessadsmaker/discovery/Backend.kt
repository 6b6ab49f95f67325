package com.brirevio.design.digital.businessadsmaker.discovery

import android.os.Looper
import app.network.ApiServiceFactory
import backend.BackendServer
import org.robolectric.Shadows.shadowOf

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

/** Idles the main looper until [done] holds (replies arrive on OkHttp's threads), at most 10 s. */
fun waitFor(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(30)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return done()
}

/** Lets posted work and replies run for [ms] milliseconds. */
fun settle(ms: Long = 800) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
