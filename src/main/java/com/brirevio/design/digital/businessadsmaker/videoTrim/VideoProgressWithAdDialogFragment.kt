/*
 * Shows export progress from broadcasts: a receiver registered between onStart and onStop writes
 * each percentage into the text view. At 100 or more it hides the progress part, shows the
 * complete part and sets isComplete. The views are found in onCreateView, which runs before
 * onStart, so completeLayout is set by the time the receiver runs.
 */
package com.brirevio.design.digital.businessadsmaker.videoTrim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Progress dialog of the trim screen's export: the export broadcasts its percentage
 * ("com.crop.photo.image.resize.cut.tools", extra "progress"), which shows in the progress layout;
 * at 100 the dialog switches to its complete layout.
 */
class VideoProgressWithAdDialogFragment : DialogFragment() {

    /** The in-progress part of the dialog (null before the view exists). */
    var progressLayout: View? = null

    /** The finished part of the dialog. */
    lateinit var completeLayout: View

    /**
     * Set once progress reaches 100; nothing here clears it.
     */
    var isComplete: Boolean = false

    /** The bar of the in-progress part (the animated-sticker frame extraction sets it per frame). */
    val progressBar: ProgressBar
        get() = requireView().findViewById(ResourceIds.progressBar)

    private var progressText: TextView? = null

    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent returns early; a missing extra counts as 0.
            val progress = intent?.getIntExtra("progress", 0) ?: return
            progressText?.text = "$progress%"
            if (progress >= 100) {
                isComplete = true
                progressLayout?.visibility = View.GONE
                completeLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutRes.layout_video_progress, container, false)
        // When an id is not found, the whole dialog view stands in for that part.
        progressLayout = view.findViewById(ResourceIds.flProgressbarLayout) ?: view
        completeLayout = view.findViewById(ResourceIds.imgDoneImage) ?: view
        progressText = view.findViewById(ResourceIds.tv_progress)
        return view
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter("com.crop.photo.image.resize.cut.tools")
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(progressReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(progressReceiver, filter)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering in onStop matches the registration in onStart; progress broadcast while
        // the dialog is stopped is not shown.
        requireContext().unregisterReceiver(progressReceiver)
    }
}
