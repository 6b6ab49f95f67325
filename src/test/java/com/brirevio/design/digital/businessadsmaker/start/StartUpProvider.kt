/*
 * A JUnit rule that creates the start-up content provider before each test and, after it, nulls
 * the static singleton fields by reflection so the next test initializes again.
 */
package com.brirevio.design.digital.businessadsmaker.start

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric

/**
 * The manifest's androidx.startup provider set up as the OS does at process start (it initializes
 * WorkManager); afterwards the start-up and WorkManager instances, kept in statics, are dropped, as a
 * new process starts without them (later tests get a fresh application).
 */
class StartUpProvider : ExternalResource() {
    override fun before() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    override fun after() {
        // Left set, this instance would be reused by the next test with the old application.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            // A later initialize would otherwise find a WorkManager still set from the previous
            // application.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
