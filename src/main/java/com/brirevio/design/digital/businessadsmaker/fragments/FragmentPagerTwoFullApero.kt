/*
 * Shows an intro page with an image and next and skip buttons, with no ad. onCreateView checks the
 * required views in order, with the start-button text among them, and throws with the resource
 * name of the first missing one. It then builds the binding through its constructor from the root,
 * image and both buttons, loads the page image with Glide and sets the click listeners.
 * onViewCreated only calls the superclass.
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
import app.creation.PagerTwoFullClickListener
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentPagerTwoFullAperoBinding
import views.ViewFinder

class FragmentPagerTwoFullApero : Fragment() {

    /**
     * Assigned only after every required view has been found.
     */
    lateinit var binding: FragmentPagerTwoFullAperoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the root must be a ConstraintLayout for the cast in the
        // binding construction.
        val rootView = inflater.inflate(R.layout.fragment_pager_two_full_apero, container, false)

        // Look up the layout's views; the first missing required one is reported by its resource name
        ViewFinder.findChildViewById(rootView, R.id.constraintLayout11) as ConstraintLayout?
        var missingId = R.id.firsttv
        // The chain starts at firsttv because constraintLayout11 is looked up without being
        // required.
        if ((ViewFinder.findChildViewById(rootView, missingId) as TextView?) != null) {
            missingId = R.id.img_one
            val introImage = ViewFinder.findChildViewById(rootView, missingId) as ImageView?
            if (introImage != null) {
                // Unlike FragmentPagerTwoApero, letstartid is required here, though it is not kept
                // in the binding.
                missingId = R.id.letstartid
                if ((ViewFinder.findChildViewById(rootView, missingId) as TextView?) != null) {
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
                                            // Only four views are kept, the root, image, next and
                                            // skip; the other required views serve only as a
                                            // layout check.
                                            binding = FragmentPagerTwoFullAperoBinding(
                                                rootView as ConstraintLayout,
                                                introImage,
                                                nextButton,
                                                skipButton
                                            )


                                            // Load image with Glide

                                            val imageResource = R.drawable.introfullone
                                            // Glide ties the load of introfullone to this
                                            // fragment's lifecycle.
                                            Glide.with(this)
                                                .load(imageResource)
                                                .into(binding.introImage)


                                            // The next and skip buttons share
                                            // PagerTwoFullClickListener, told apart by the second
                                            // argument: 0 for next and 1 for skip.
                                            binding.nextButton.setOnClickListener(PagerTwoFullClickListener(this, 0))

                                            binding.skipButton.setOnClickListener(PagerTwoFullClickListener(this, 1))

                                            return binding.rootView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; the message gives the full resource
        // name of missingId.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Adds nothing beyond the superclass; all setup happens in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
