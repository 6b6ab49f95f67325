/*
 * Runnable for the media viewer: kind 0 hides the media controller, and every other kind asks the
 * video view for a new layout pass, doing nothing when it is null. A controller of another type,
 * or a null one, makes kind 0 throw.
 */
package app.creation

import com.brirevio.design.digital.businessadsmaker.fragments.ViewFragment
import com.brirevio.design.digital.businessadsmaker.universalVideoView.UniversalMediaControllerOld
import com.brirevio.design.digital.businessadsmaker.universalVideoView.UniversalVideoViewOld

class ViewFragmentTask(val fragment: ViewFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (fragment.binding.mediaController as UniversalMediaControllerOld).hide()
            }

            else -> {
                (fragment.binding.videoView as UniversalVideoViewOld?)?.requestLayout()
            }
        }
    }
}
