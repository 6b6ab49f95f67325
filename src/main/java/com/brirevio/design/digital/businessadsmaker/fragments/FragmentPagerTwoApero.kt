/*
 * Shows an intro page with an image and next and skip buttons, with no ad. onCreateView looks up
 * the required views in order and throws with the resource name of the first missing one. It then
 * fills a PagerTwoBinding by assigning its properties, loads the page image with Glide and
 * attaches the two click listeners. onViewCreated only calls the superclass.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.R
import app.creation.PagerTwoClickListener
import pagers.PagerTwoBinding
import views.ViewFinder

class FragmentPagerTwoApero : Fragment() {

    /**
     * Assigned once all required views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PagerTwoBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root must be a ConstraintLayout for the later cast.
        val rootView = inflater.inflate(R.layout.fragment_pager_two_apero, container, false)

        // Look up the layout's views; the first missing required one is reported by its resource name
        ViewFinder.findChildViewById(rootView, R.id.constraintLayout11) as ConstraintLayout?
        var missingId = R.id.firsttv
        // missingId starts at firsttv because constraintLayout11 above is looked up without being
        // required.
        if ((ViewFinder.findChildViewById(rootView, missingId) as TextView?) != null) {
            missingId = R.id.img_one
            val introImage = ViewFinder.findChildViewById(rootView, missingId) as ImageView?
            if (introImage != null) {
                // letstartid is looked up but neither checked nor kept, so this page works without
                // it.
                ViewFinder.findChildViewById(rootView, R.id.letstartid) as TextView?
                missingId = R.id.lineone
                if ((ViewFinder.findChildViewById(rootView, missingId) as LinearLayout?) != null) {
                    missingId = R.id.maincons
                    if ((ViewFinder.findChildViewById(rootView, missingId) as ConstraintLayout?) != null) {
                        missingId = R.id.nextid
                        val nextButton = ViewFinder.findChildViewById(rootView, missingId) as TextView?
                        if (nextButton != null) {
                            missingId = R.id.secttv
                            if ((ViewFinder.findChildViewById(rootView, missingId) as TextView?) != null) {
                                missingId = R.id.skipid
                                val skipButton = ViewFinder.findChildViewById(rootView, missingId) as TextView?
                                if (skipButton != null) {
                                    missingId = R.id.tabBanner
                                    if ((ViewFinder.findChildViewById(rootView, missingId) as LinearLayout?) != null) {
                                        // The binding is built empty and then given four views,
                                        // the root, image, next and skip, by property assignment.
                                        val pagerTwoBinding = PagerTwoBinding()
                                        pagerTwoBinding.rootView = rootView as ConstraintLayout
                                        pagerTwoBinding.introImage = introImage
                                        pagerTwoBinding.nextButton = nextButton
                                        pagerTwoBinding.skipButton = skipButton
                                        binding = pagerTwoBinding


                                        // Load image with Glide
                                        val imageResource = R.drawable.intro_screen_two
                                        // Glide ties the image load to this fragment's lifecycle.
                                        Glide.with(this)
                                            .load(imageResource)
                                            .into(binding.introImage)


                                        // Both buttons use PagerTwoClickListener, told apart by
                                        // the second argument: 0 for next and 1 for skip.
                                        binding.nextButton.setOnClickListener(PagerTwoClickListener(this, 0))

                                        binding.skipButton.setOnClickListener(PagerTwoClickListener(this, 1))

                                        return binding.rootView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; for example, a missing maincons gives
        // a message ending in "id/maincons".
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Adds nothing beyond the superclass; all setup happens in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
