/*
 * Shows one PhotoModel from the fragment arguments, either as an image loaded with Glide or as a
 * video played in UniversalVideoViewOld with its media controller. onCreateView builds the binding
 * by hand from the inflated layout, and initViews reads that binding, so initViews must run after
 * onCreateView. For videos, a prepared listener installs a size listener that starts playback,
 * scales the frame size and writes it back into the model. onPause and onResume use the paused
 * flag to stop and restart playback.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.media.MediaPlayer
import android.media.MediaPlayer.OnVideoSizeChangedListener
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentViewBinding
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel
import com.brirevio.design.digital.businessadsmaker.universalVideoView.UniversalMediaControllerOld
import com.brirevio.design.digital.businessadsmaker.universalVideoView.UniversalVideoViewOld
import androidx.constraintlayout.widget.ConstraintSet
import app.utils2.ViewUtils
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import views.ViewFinder

class ViewFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentViewBinding

    /**
     * Read from the arguments. Only the video branch compares it with 14; the image branch checks
     * the model's own wallPaperId instead.
     */
    var wallPaperId = 0
    /**
     * Set only in onPause, and only for videos. onResume clears it when it restarts playback.
     */
    var paused = false
    var photo: PhotoModel? = null

    /**
     * With no model this is false, so initViews takes the image branch.
     */
    val isVideo: Boolean
        get() = if (photo != null) {
            photo!!.isVideo
        } else false

    override fun initViews(view: View) {
        // The arguments must hold a PhotoModel under "model", because the non-null cast throws if
        // the entry is absent.
        photo = arguments?.getSerializable("model") as PhotoModel
        // The "type" entry must be present, because the !! throws when getString returns null.
        val type: String = requireArguments().getString("type")!!
        wallPaperId = requireArguments().getInt("wallPaperId")
        Log.d(className, "bindView: " + photo?.wallPaperId)
        if (photo != null) {
            // Copies the container's constraints, changes only the card's dimension ratio to the
            // model's ratio string, and applies the result. For example, "1:1" gives a square
            // card.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.container)
            constraintSet.setDimensionRatio(binding.cardView.id, photo!!.ratio)
            constraintSet.applyTo(binding.container)
        }
        if (!isVideo) {
            ViewUtils.hide(binding.videoView)
            // The controller is gone, so it takes no space beside the image.
            binding.mediaController.setVisibility(View.GONE)
            Log.d("SAVEACTIVITY", "=========> 1 $isVideo")
            if (photo != null) Glide.with(appContext)
                .load(photo!!.path)
                .into(binding.imageView)
            // The cast assumes the host is a ViewActivity and throws with any other host.
            if (photo?.wallPaperId == 14) {
                (requireActivity() as ViewActivity).binding.panelThree.setVisibility(View.INVISIBLE)
                (requireActivity() as ViewActivity).binding.listContainer.setVisibility(View.VISIBLE)
            }
        } else {
            ViewUtils.hide(binding.imageView)
            ViewUtils.show(binding.videoView)
            binding.mediaController.show()
            Log.d("SAVEACTIVITY", "=========> 2 $isVideo")
            binding.videoView.setMediaController(binding.mediaController)
            binding.videoView.setVideoPath(photo!!.path)
            // Playback first starts once the player reports a video size, not when it is prepared.
            binding.videoView.setOnPreparedListener { mp: MediaPlayer ->
                mp.setOnVideoSizeChangedListener(
                    object :
                        OnVideoSizeChangedListener {
                        override fun onVideoSizeChanged(
                            mediaPlayer: MediaPlayer?,
                            width: Int,
                            height: Int
                        ) {
                            binding.videoView.start()
                            binding.videoView.setMediaController(binding.mediaController)
                            var videoWidth = mediaPlayer!!.videoWidth
                            var videoHeight = mediaPlayer.videoHeight
                            // Landscape frames are capped at 720 wide. For example, 1920x1080
                            // gives height 720*1080/1920 = 405 and width 720. Portrait or square
                            // frames are capped at 1080 high: 1080x1920 gives width 1080*1080/1920
                            // = 607 and height 1080.
                            if (videoWidth > videoHeight && videoWidth > 720) {
                                videoHeight = 720 * videoHeight / videoWidth
                                videoWidth = 720
                            }
                            if (videoHeight >= videoWidth && videoHeight > 1080) {
                                videoWidth = 1080 * videoWidth / videoHeight
                                videoHeight = 1080
                            }
                            // Odd sizes are rounded down to even, so 405 becomes 404 and 607
                            // becomes 606.
                            if (videoWidth % 2 != 0) {
                                videoWidth -= videoWidth % 2
                            }
                            if (videoHeight % 2 != 0) {
                                videoHeight -= videoHeight % 2
                            }
                            Log.e("TAG", "onBitmapReady:$videoWidth*$videoHeight")
                            Log.e("TAG", "$videoWidth*$videoHeight")
                            // Stores the scaled size on the shared model object, so any later
                            // reader of photo sees these values, not the raw ones.
                            photo!!.height = videoHeight
                            photo!!.width = videoWidth
                            // toInt keeps only the low 32 bits of the millisecond clock, so the id
                            // can be negative.
                            photo!!.id = System.currentTimeMillis().toInt()
                        }
                    })
            }
            // Also requests a start after the view's next layout pass, separate from the start in
            // the size listener.
            binding.videoView.post { binding.videoView.start() }
            if (wallPaperId == 14) {
                (requireActivity() as ViewActivity).binding.panelThree.setVisibility(View.INVISIBLE)
                (requireActivity() as ViewActivity).binding.listContainer.setVisibility(View.VISIBLE)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.fragment_view, container, false)
        val layout = view as ConstraintLayout
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = ResourceIds.cardView5
        val cardView = ViewFinder.findChildViewById(view, id) as CardView?
        if (cardView != null) {
            id = ResourceIds.imageView8
            val imageView = ViewFinder.findChildViewById(view, id) as ImageView?
            if (imageView != null) {
                id = ResourceIds.media_controller
                val mediaController =
                    ViewFinder.findChildViewById(view, id) as UniversalMediaControllerOld?
                if (mediaController != null) {
                    id = ResourceIds.videoView
                    val videoView = ViewFinder.findChildViewById(view, id) as UniversalVideoViewOld?
                    if (videoView != null) {
                        // The root layout serves as both the binding's root and its container.
                        binding = FragmentViewBinding(layout, layout, cardView, imageView, mediaController, videoView)
                        return layout
                    }
                }
            }
        }
        // id still holds the lookup that failed, so the error names the first missing child.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onPause() {
        super.onPause()
        // Image pages have nothing to pause, so paused stays false for them.
        if (isVideo) {
            paused = true
            binding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(className, "onResume: ")
        // When paused was set, start is called here and then again through the post below.
        if (isVideo && paused) {
            paused = false
            binding.videoView.start()
        }
        // Each resume of a video posts a start, whether or not it was paused.
        if (isVideo) binding.videoView.post { binding.videoView.start() }
    }
}
