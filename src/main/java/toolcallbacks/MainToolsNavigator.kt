/*
 * Moves from the main tools screen to a tool screen chosen by mode. Mode 0 opens the logo screen,
 * 1 the QR color screen, 2 the eye screen, and any other mode the gradient screen. Every mode
 * shares one guard on the fragment's lastTime. A call navigates only when at least 1000 ms of
 * elapsed realtime have passed, and it saves the new time before navigating. Rapid taps on any
 * tool therefore give one navigation. Every branch returns Unit.
 */
package toolcallbacks

import android.os.SystemClock
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.MainToolsFragment
import app.resources2.ResourceIds

class MainToolsNavigator(
    val fragment : MainToolsFragment,
    val mode : Int
) : () -> Any? {
    override fun invoke() : Any?{
        when(mode){
            0 -> {
                // For example, with lastTime at 5000, a tap at 5600 (600 ms later) is ignored. A
                // tap at 6000 navigates and sets lastTime to 6000. elapsedRealtime keeps counting
                // while the device sleeps, so clock changes do not affect the guard.
                if (SystemClock.elapsedRealtime() - fragment.lastTime >= 1000L) {
                    fragment.lastTime = SystemClock.elapsedRealtime()
                    fragment.requestManager.navigate(ResourceIds.action_mainToolsFragment_to_logoToolFragment, null)
                }
                return Unit
            }
            1 -> {
                if(SystemClock.elapsedRealtime() - fragment.lastTime >= 1000L) {
                    fragment.lastTime = SystemClock.elapsedRealtime()
                    fragment.requestManager.navigate(ResourceIds.action_mainToolsFragment_to_qrColorFragment, null)
                }
                return Unit
            }
            2 -> {
                if(SystemClock.elapsedRealtime() - fragment.lastTime >= 1000L) {
                    fragment.lastTime = SystemClock.elapsedRealtime()
                    fragment.requestManager.navigate(ResourceIds.action_mainToolsFragment_to_eyeToolsFragment, null)
                }
                return Unit
            }
            else -> {
                if(SystemClock.elapsedRealtime() - fragment.lastTime >= 1000L) {
                    fragment.lastTime = SystemClock.elapsedRealtime()
                    fragment.requestManager.navigate(ResourceIds.action_mainToolsFragment_to_gradientToolFragment, null)
                }
                return Unit
            }
        }

    }
}
