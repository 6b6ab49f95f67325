package com.brirevio.design.digital.businessadsmaker

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun resources() {
        assertEquals("Business Ads Maker", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
