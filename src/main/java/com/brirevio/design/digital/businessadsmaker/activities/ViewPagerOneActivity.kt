/*
 * Runs the onboarding pager. onCreate builds a TabPagerAdapter whose page list depends on
 * connectivity, the native-ad flags and premium status, attaches it to the binding's ViewPager,
 * and registers a page-change listener. nextPage moves one page forward and stops at the last
 * page. A back press that came from the splash flow stores the intro flag and opens
 * NewForYearSubAct instead of going back.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import app.ui2.TabPagerAdapter
import android.os.Bundle
import app.base.BaseActivity
import billing.BillingManager
import app.callbacks3.ActionHandler as IntroExitListener
import app.callbacks3.PagerPageListener
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerOneApero
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerThreeApero
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerThreeFullNative
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerTwoApero
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerTwoFullApero
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerTwoFullNative
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityOnBoardingBinding
import views.ViewFinder
import app.helpers.AdsHelper
import app.utils2.ViewUtils

class ViewPagerOneActivity : BaseActivity() {
    lateinit var binding2: ActivityOnBoardingBinding
    /** The pager screen's views, as the page listener names them. */
    val binding: ActivityOnBoardingBinding get() = binding2
    lateinit var viewPagerOne: TabPagerAdapter

    val pageTag: String = ""

    companion object {
        const val REQUEST_CODE: Int = 0
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created first, and pages appear in the order addFragment is called.
        viewPagerOne = TabPagerAdapter(supportFragmentManager)

        AppUtils.logScreenVisitIfFirstTime(this, "First_intro1")
        binding2 = ActivityOnBoardingBinding.inflate(layoutInflater)
        val rootView = binding2.root

        ViewFinder.setupActivity(this)
        setContentView(rootView)
        // Initialize ViewPager
        viewPagerOne.addFragment(FragmentPagerOneApero(), "First")
        viewPagerOne.addFragment(FragmentPagerTwoApero(), "Second")
        // Online, with both native flags on and no premium, there are six pages: First, Second,
        // SecondFullNative, SecondFull, ThirdFullNative and Third. Offline there are four: First,
        // Second, SecondFull and Third.
        if (AppUtils.isOnline(this)) {
            if (AppUtils.isSecondFullNativeEnabled && AppUtils.isNativeEnabled && !BillingManager.getInstance(this).isPremium()) {
                viewPagerOne.addFragment(FragmentPagerTwoFullNative(), "SecondFullNative")
            }
            viewPagerOne.addFragment(FragmentPagerTwoFullApero(), "SecondFull")
            if (AppUtils.isThirdFullNativeEnabled && AppUtils.isNativeEnabled && !BillingManager.getInstance(this).isPremium()) {
                viewPagerOne.addFragment(FragmentPagerThreeFullNative(), "ThirdFullNative")
            }
            viewPagerOne.addFragment(FragmentPagerThreeApero(), "Third")
        } else {
            viewPagerOne.addFragment(FragmentPagerTwoFullApero(), "SecondFull")
            viewPagerOne.addFragment(FragmentPagerThreeApero(), "Third")
        }
        // The adapter is attached only after every page is added, so the pager starts with the
        // complete list.
        binding2.viewPager.adapter = viewPagerOne
        binding2.viewPager.addOnPageChangeListener(PagerPageListener(this, 2))
    }

    fun nextPage() {
        val currentItem = binding2.viewPager.currentItem
        // With four pages the last index is 3, so a call while on page 3 leaves the pager where it
        // is.
        if (currentItem < viewPagerOne.fragments.size - 1) { // Check for last page
            binding2.viewPager.currentItem = currentItem + 1
        }
    }

    override fun onBackPressed() {
        ViewUtils.logDebug("onBackPres", "DEVTAGGGGGGGGGGG")
        val direction = intent.getStringExtra("AppOpen")
        // The comparison is case-sensitive. A missing "AppOpen" extra gives null, which compares
        // false and falls through to normal back handling.
        if (direction.equals("SplashScreen", false)) {
            ViewUtils.logDebug("True From Splace11111 screen", "DEVTAGGGGGGGGGGG")
            MyApplicationClass.instance
            // Stores the flag before launching the next screen. finish() then removes this screen
            // from the back stack.
            AdsHelper.put("isIntro", true)
            val IS_ALREADY_SOME = AdsHelper.get("isIntro") == false
            ViewUtils.launchActivity(this, NewForYearSubAct::class.java, IntroExitListener(this, 3))
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
