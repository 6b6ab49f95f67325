package com.brirevio.design.digital.businessadsmaker.money

import android.content.Intent
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.config.AppConfig
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.TestStoreProduct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The poster's watermark and PDF export stay for subscribers; no rewarded ad fills. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class PosterPremiumTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
    }

    @After
    fun unpaid() {
        Purchases.setOfferingsForTesting(null)
        Purchases.setNextPurchaseResultForTesting(null, null)
        AppConfig.subscribed = false
    }

    private fun blankPoster(): StoriesActivity {
        val intent = Intent(app, StoriesActivity::class.java)
            .putExtra("isBlank", true).putExtra("ratio", "1:1").putExtra("catId", 3)
            .putExtra("width", 1080).putExtra("height", 1080)
        // The watermark button pulses without end; frames then run only as the clock advances.
        ShadowChoreographer.setPaused(true)
        val editor = Robolectric.buildActivity(StoriesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return editor
    }

    @Test
    fun watermarkTapWithoutRewardedAdOffersTheSubscription() {
        val editor = blankPoster()
        val watermark = editor.binding.content.waterMarkClickLayout
        assertEquals(View.VISIBLE, watermark.visibility)

        editor.binding.content.buttonFour.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(editor as Activity).nextStartedActivity
        assertEquals(NewForYearSubAct::class.java.name, next.component!!.className)
        assertEquals("isStories", next.getStringExtra("isFromNew"))
        assertEquals(View.VISIBLE, watermark.visibility)
    }

    @Test
    fun posterOfAPurchasedUserHasNoWatermark() {
        // The yearly plan, bought on the offer screen with a purchase this test sets on the store.
        Purchases.configure(PurchasesConfiguration.Builder(app, "test").build())
        val yearly = TestStoreProduct("yearly_pro", "yearly_pro", "Yearly", "", Price("$49.99", 49_990_000, "USD"), Period.create("P1Y"))
        val offering = Offering("default", "", emptyMap(), listOf(Package("\$rc_annual", PackageType.ANNUAL, yearly, "default")))
        Purchases.setOfferingsForTesting(Offerings(offering, mapOf("default" to offering)))
        Purchases.setNextPurchaseResultForTesting(
            StoreTransaction("order-2", listOf("yearly_pro"), ProductType.SUBS, 0L, "token-2"),
            CustomerInfo(EntitlementInfos(mapOf("pro" to EntitlementInfo("pro", true, true, "yearly_pro"))), setOf("yearly_pro"), "user-2"),
        )
        val offer = Robolectric.buildActivity(NewForYearSubAct::class.java, Intent(app, NewForYearSubAct::class.java).putExtra("isFromNew", "isStories"))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        offer.binding.yearlyOptionBtn.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertEquals(View.GONE, blankPoster().binding.content.waterMarkClickLayout.visibility)
    }
}
