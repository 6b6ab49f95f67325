/*
 * Builds a three-page intro pager. setupViews fills the slide texts and the image adapter, links
 * the dots to the pager, and shows the first slide's texts. IntroTabListener is given the same
 * slide list and binding, so it can change the texts when the selected tab changes. The next
 * button moves the pager one page past currentPage, and back marks the intro as seen before it
 * opens the subscription screen and finishes.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.os.Bundle
import app.base.BaseActivity
import app.callbacks3.ContentClass
import app.callbacks3.FirstIntroClickHandler
import app.callbacks3.IntroTabListener
import app.helpers.AdsHelper
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.ui2.CategoryAdapter
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityIntroLayoutBinding
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The legacy intro: three slides (image, title, description) with dots. Skip and "Let's start"
 * leave it like back does: the intro counts as seen and the subscription offer opens with the
 * splash extras (FirstIntroClickHandler's bundle).
 */
class FirstIntroAct : BaseActivity() {

    companion object {
        /** Code of the intro screen its click handlers read. */
        @JvmField
        var introCode: Int = 0
    }

    /**
     * Taken from the "keyword" extra in onCreate; it is empty when the extra is absent.
     */
    var keyword: String = ""
    /**
     * The next button asks for currentPage + 1. This class only reads it, starting from 0.
     */
    var currentPage: Int = 0

    /**
     * Lazy, so the binding is inflated on first use, which is the setContentView call in onCreate;
     * setupViews then works on the same instance.
     */
    val binding: ActivityIntroLayoutBinding by lazy { ActivityIntroLayoutBinding.inflate(layoutInflater) }

    private val slides = ArrayList<ContentClass>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyword = intent.getStringExtra("keyword") ?: ""
        setContentView(binding.root)
    }

    override fun setupViews() {
        // Cleared first so that a second setupViews call does not append a second copy of the
        // three slides.
        slides.clear()
        slides.add(ContentClass(getString(StringIds.design_stunning),
            getString(StringIds.design_attention_grabbing_posters_that_differentiate_your_nbusiness_and_establish_a_memorable_brand_image)))
        slides.add(ContentClass(getString(StringIds.create_impactful_visuals_that_connect),
            getString(StringIds.swiftly_create_designs_using_templates_freeing_up_more_time_nto_focus_on_your_business)))
        slides.add(ContentClass(getString(StringIds.expert_posters_quality),
            getString(StringIds.reduce_expenses_by_forgoing_costly_designers_and_maximizing_nyour_roi_return_on_investment)))

        val adapter = CategoryAdapter(1)
        adapter.activity = this
        // The image ids are in the same order as the slides, so page i shows the picture that
        // matches slides[i].
        adapter.items = arrayListOf<Any>(DrawableIds.intro_screen_one, DrawableIds.intro_screen_two, DrawableIds.intro_screen_three)
        binding.viewPager.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(IntroTabListener(this, binding, slides))
        // The mediator creates one tab per pager page, and the empty configure lambda leaves those
        // tabs without labels, so they show as dots.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
        // The first slide's texts are set here directly, so page 0 has its texts without waiting
        // for a tab change.
        binding.titleText.text = slides[0].tital
        binding.descriptionText.text = slides[0].description
    }

    override fun setupListeners() {
        // Skip and start use handler kinds 0 and 1; back uses kind 2 below.
        ViewUtils.setClickListener(binding.skipText, FirstIntroClickHandler(this, 0))
        ViewUtils.setClickListener(binding.startText, FirstIntroClickHandler(this, 1))
        ViewUtils.setClickListener(binding.nextText) {
            // ViewPager2 clamps the index to its last page, so on page 2 a request for page 3
            // leaves it where it is.
            binding.viewPager.currentItem = currentPage + 1
            Unit
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The flag is stored before leaving, so the intro counts as seen even though it is left
        // through back.
        AdsHelper.putBoolean("isIntro", true)
        ViewUtils.launchActivity(this, NewForYearSubAct::class.java, FirstIntroClickHandler(this, 2))
        // Finished, so back from the subscription screen does not return to the intro.
        finish()
    }
}
