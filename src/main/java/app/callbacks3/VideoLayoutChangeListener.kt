/*
 * Watches a view's layout changes for VideoStoryActivity. When the view's top moves after the
 * story has loaded, it fits imageTwo into the space between the surface view's bottom and the new
 * top. It writes the new translation and scale into FloatRefs it shares with its creator. It sets
 * isEditing so that later changes are skipped while editing is on.
 */
package app.callbacks3

import android.util.Log
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import kotlin.jvm.internal.Ref

internal class VideoLayoutChangeListener(
    private val activity: VideoStoryActivity,
    private val translation: Ref.FloatRef,
    private val scale: Ref.FloatRef,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val screenName = VideoStoryActivity.INITIAL_INDEX
        Log.d(
            activity.tag,
            "bindCallbacks: $top $bottom $oldTop $oldBottom"
        )
        // Skips the first layout, where an old edge is 0, and any change before the story loads or
        // while isEditing is already true.
        if (!(oldTop == 0 || oldBottom == 0) && activity.isStoryLoaded && !activity.isEditing) {
            if (top != oldTop) {
                // Setting isEditing first means only one adjustment runs until something sets the
                // flag false again.
                activity.isEditing = true

                // fit the image into the space between the new top and the surface view
                val surfaceBottom = activity.binding.content.surfaceView.bottom
                // Example: top 1500 with surfaceBottom 300 gives videoHeight 1200. An imageTwo
                // height of 1600 gives center 600 + 800 = 1400, using integer halves. Starting
                // from translation 0, offset = 0 - 1400 - 300 = -1700, so translation becomes 1700
                // and scale becomes 1200/1600 = 0.75.
                val videoHeight = top - surfaceBottom
                val center = (videoHeight / 2) + (activity.binding.content.imageTwo.height / 2)
                val current = translation.element
                val offset = current - center - surfaceBottom
                translation.element = current - offset
                scale.element = videoHeight.toFloat() / activity.binding.content.imageTwo.height
                // The scale is capped at 1 so the image can shrink but never grow. An imageTwo
                // height of 0 gives an infinite ratio, which this cap also turns into 1 when
                // videoHeight is positive.
                if (scale.element > 1) {
                    scale.element = 1f
                }
                Log.d(activity.tag, "bindCallbacks: $top $offset ${scale.element}")
                // translationYBy is relative, so with the example numbers the image moves down
                // 1700 pixels while it scales to 0.75 over 250 ms, then VideoStoryRunnable code 10
                // runs.
                activity.binding.content.imageTwo.animate().translationYBy(-offset)
                    .scaleY(scale.element).scaleX(scale.element).setDuration(250)
                    .withEndAction(VideoStoryRunnable(activity, 10)).start()
            }
        }
    }
}
