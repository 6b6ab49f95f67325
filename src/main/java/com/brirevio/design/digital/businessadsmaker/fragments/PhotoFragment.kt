/*
 * Inflates a layout holding a progress bar and a RecyclerView and throws if either is missing. It
 * keeps a binding over the root and the list. onViewCreated removes the adapter from the list, so
 * it shows no items.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import app.scroll.VideoCatagoryFragmentBinding
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import views.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class PhotoFragment : Fragment() {
    private  val videoCatagoryList = ArrayList<Any>()
    private lateinit var bind: VideoCatagoryFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater argument. The progress
        // bar is required by the check below but is not passed to the binding.
        val itemView = layoutInflater.inflate(LayoutRes.video_catagory_fragment, container, false)
        val progressid = ViewFinder.findChildViewById<ProgressBar>(itemView, ResourceIds.progressid)
        val rvinterestid = ViewFinder.findChildViewById<RecyclerView>(itemView, ResourceIds.rvinterestid)

        return if (progressid != null && rvinterestid != null) {
            VideoCatagoryFragmentBinding(
                itemView as ConstraintLayout,
                rvinterestid
            ).also { bind = it }.root
        } else {
            // rvinterestid is reported only when progressid was found, since the else branch
            // covers the one remaining case.
            val missingId = itemView.resources.getResourceName(
                when {
                    progressid == null -> ResourceIds.progressid
                    else -> ResourceIds.rvinterestid
                }
            )
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null adapter leaves the list empty after every view creation.
        bind.recyclerView.adapter= null
    }
}
