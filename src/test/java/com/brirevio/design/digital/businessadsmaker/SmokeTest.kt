/*
 * Checks that resources load under Robolectric. The app name string must resolve, and a Material
 * Components light theme must resolve colorPrimary, which needs the AppCompat and Material
 * resources on the test classpath.
 */
package com.brirevio.design.digital.businessadsmaker

import android.util.TypedValue
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// a plain Application: this test needs none of the app's start-up
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun resources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Business Ads Maker", app.getString(R.string.app_name))
        val themed = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val tv = TypedValue()
        // resolveAttribute returns false when neither the theme nor its parents give the attribute
        // a value.
        assertTrue(themed.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, tv, true))
    }
}
