/*
 * Runnable for the video screen chosen by `kind`: kind 0 observes the HelperSession data for
 * MyApplicationClass.sessionId with the fragment as lifecycle owner, passing updates through
 * FragmentObserverDispatcher to VideoFragmentHandler kind 4, and silently drops any exception
 * thrown while setting that up; every other kind calls MainActivity.backCallback, which needs
 * MainActivity as the host.
 */
package app.creation

import app.editor.callbacks.FragmentObserverDispatcher
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import app.dispatch.HelperSession

class VideoFragmentTask(val fragment: VideoFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                try {
                    val handler = VideoFragmentHandler(fragment, 4)
                    HelperSession.getInstance(fragment.appContext).withApplication(MyApplicationClass.sessionId)
                        .observe(fragment, FragmentObserverDispatcher(handler, 1));
                } catch (e: java.lang.Exception) {
                }
            }

            else -> {
                (fragment.requireContext() as MainActivity).backCallback();
            }

        }
    }

}
