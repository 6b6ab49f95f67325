package com.brirevio.design.digital.businessadsmaker.money

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingPeriod
import app.config.AppConfig
import app.resources2.StringIds
import billing.BillingProduct
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.CachedBillingProductsToken
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.SizeDialog
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment
import com.google.gson.Gson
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The subscription store on the RevenueCat stand-in, and the premium gate it opens. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val subscribed get() = app.getSharedPreferences("MySetting", 0).getBoolean("subscribe", false)

    @Before
    fun store() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
        Purchases.configure(PurchasesConfiguration.Builder(app, "test").build())
        val offering = Offering(
            "default", "", emptyMap(),
            listOf(
                plan("weekly_pro", PackageType.WEEKLY, "$4.99", "P1W", freeTrial = "P3D"),
                plan("monthly_pro", PackageType.MONTHLY, "$9.99", "P1M"),
                plan("six_month_pro", PackageType.SIX_MONTH, "$29.99", "P6M"),
                plan("yearly_pro", PackageType.ANNUAL, "$49.99", "P1Y"),
                plan("lifetime_pro", PackageType.LIFETIME, "$99.99", null),
            ),
        )
        Purchases.setOfferingsForTesting(Offerings(offering, mapOf("default" to offering)))
    }

    @After
    fun noPurchase() {
        Purchases.setOfferingsForTesting(null)
        Purchases.setNextPurchaseResultForTesting(null, null)
        // The in-memory premium copy outlives the test's app; later tests start unpaid.
        AppConfig.subscribed = false
    }

    private fun plan(id: String, type: PackageType, price: String, period: String?, freeTrial: String? = null): Package {
        val micros = price.removePrefix("$").toDouble().times(1_000_000).toLong()
        val product = TestStoreProduct(
            id, id, id, id, Price(price, micros, "USD"), period?.let { Period.create(it) }, freeTrial?.let { Period.create(it) },
        )
        return Package(type.identifier!!, type, product, "default")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Home's upgrade button -> the offer screen, started as the app starts it. */
    private fun offerFromHome(): Pair<MainActivity, NewForYearSubAct> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        home.binding.upgradeButton.performClick()
        val next = shadowOf(home).nextStartedActivityForResult
        assertEquals(NewForYearSubAct::class.java.name, next.intent.component!!.className)
        assertEquals(6001, next.requestCode)
        shadowOf(home).nextStartedActivity
        val offer = Robolectric.buildActivity(NewForYearSubAct::class.java, next.intent).setup().get()
        idle()
        return home to offer
    }

    /** Home's size panel -> the "Custom" tile -> 1200 x 600 -> create; returns the screen the app starts. */
    private fun createCustomSize(home: MainActivity): Intent {
        val panel = SizeFragment()
        home.supportFragmentManager.beginTransaction().replace(home.binding.fragmentContainer.id, panel).commitNow()
        idle()
        val list: RecyclerView = panel.binding.recyclerViewSize
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val custom = panel.items.indexOfFirst { it.name == home.getString(StringIds.custom) }
        list.findViewHolderForAdapterPosition(custom)!!.itemView.performClick()
        idle()
        val dialog = panel.childFragmentManager.findFragmentByTag("size") as SizeDialog
        dialog.binding.widthInput.setText("1200")
        dialog.binding.heightInput.setText("600")
        dialog.binding.btnCreate.performClick()
        idle()
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun offerScreenListsTheStorePlansWithTheirPrices() {
        val (_, offer) = offerFromHome()
        val b = offer.binding
        assertEquals("$4.99", b.weeklyPrice.text.toString())
        assertEquals("$9.99", b.monthlyPrice.text.toString())
        assertEquals("$29.99", b.sixMonthPrice.text.toString())
        assertEquals("$49.99", b.yearlyPrice.text.toString())
        assertEquals("$99.99", b.lifetimePrice.text.toString())
        assertEquals(View.VISIBLE, b.lifetimeCard.visibility)

        // The plans are cached for the next visit.
        val cached = app.getSharedPreferences("DATA", 0).getString("pref_cached_subscription_products", null)
        val products: List<BillingProduct> = Gson().fromJson(cached, CachedBillingProductsToken().type)
        assertEquals(BillingPeriod.values().toSet(), products.map { it.packageType }.toSet())

        // The free-trial toggle puts the weekly plan's 3-day trial on its badge, and takes it off again.
        b.toggleOff.performClick()
        assertEquals("3 DAYS FREE TRIAL", b.weeklyBadge.text.toString())
        b.toggleOn.performClick()
        assertEquals(offer.getString(StringIds.most_popular), b.weeklyBadge.text.toString())
    }

    @Test
    fun unpaidPurchaseLeavesPremiumLocked() {
        val (home, offer) = offerFromHome()
        offer.binding.yearlyOptionBtn.performClick()
        idle()
        assertFalse(subscribed)
        assertFalse(offer.isFinishing)
        assertNotEquals(Activity.RESULT_OK, shadowOf(offer).resultCode)

        // The custom size still asks for premium.
        val next = createCustomSize(home)
        assertEquals(NewForYearSubAct::class.java.name, next.component!!.className)
        assertEquals("isSizedialog", next.getStringExtra("isFromNew"))
    }

    @Test
    fun purchaseSetByTheTestUnlocksPremium() {
        Purchases.setNextPurchaseResultForTesting(
            StoreTransaction("order-1", listOf("yearly_pro"), ProductType.SUBS, 0L, "token-1"),
            CustomerInfo(EntitlementInfos(mapOf("pro" to EntitlementInfo("pro", true, true, "yearly_pro"))), setOf("yearly_pro"), "user-1"),
        )
        val (home, offer) = offerFromHome()
        offer.binding.yearlyOptionBtn.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(subscribed)
        assertEquals(Activity.RESULT_OK, shadowOf(offer).resultCode)
        assertTrue(offer.isFinishing)

        // The custom size now opens the editor on a 1200 x 600 canvas.
        val canvas = createCustomSize(home)
        assertEquals(StoriesActivity::class.java.name, canvas.component!!.className)
        assertEquals(1200, canvas.getIntExtra("width", 0))
        assertEquals(600, canvas.getIntExtra("height", 0))
    }

    @Test
    fun restoreFindsNothing() {
        val (_, offer) = offerFromHome()
        offer.binding.restoreButton.performClick()
        idle()
        assertEquals(offer.getString(StringIds.nothing_to_restore), ShadowToast.getTextOfLatestToast())
        assertFalse(subscribed)
        assertFalse(offer.isFinishing)
    }

    @Test
    fun closeGoesBackToTheScreenItCameFrom() {
        // From home: the offer screen finishes and home is below it.
        val (_, offer) = offerFromHome()
        shadowOf(offer).clearNextStartedActivities()
        offer.binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(offer.isFinishing)
        assertNull(shadowOf(offer).nextStartedActivity)

        // Opened by the splash for a settings notification: closing opens the settings.
        val intent = Intent(app, NewForYearSubAct::class.java)
            .putExtra("AppOpen", "SplashScreen").putExtra("isOpenSettingAct", true)
        val fromSplash = Robolectric.buildActivity(NewForYearSubAct::class.java, intent).setup().get()
        fromSplash.binding.closeButton.performClick()
        idle()
        assertEquals(SettingActivity::class.java.name, shadowOf(fromSplash).nextStartedActivity.component!!.className)
    }

    @Test
    fun startUpSyncWritesTheStoreAnswer() {
        // A subscription flag left from an earlier install is cleared: the store knows no purchase.
        app.getSharedPreferences("MySetting", 0).edit().putBoolean("subscribe", true).commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertFalse(subscribed)
    }
}
