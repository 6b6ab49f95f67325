/*
 * Handles taps on the home screen's tab buttons by moving the fragment's child navigation
 * controller to one add screen per `kind`: 0 text, 1 contact, 2 messenger, 3 website, and any
 * other value email. Each branch compares the current destination's label with the target's label
 * and navigates only when they differ. Tapping the tab of the screen already shown therefore
 * pushes no second copy of it onto the back stack.
 */
package app.qr

import android.view.View
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.HomeFragment

class NavClickListener(
    private val fragment: HomeFragment,
    private val kind: Int,
 ) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val homeFragment = fragment
                val navController = homeFragment.childNavController
                // When there is no current destination the label is null, which differs from the
                // string, so navigation goes ahead.
                if (navController.currentDestination?.label != "fragment_add_text") {
                    val controller = homeFragment.childNavController
                    // Navigates by destination id with no argument bundle; the duplicate guard
                    // above works only if the checked label is this destination's label.
                    controller.navigate(ResourceIds.addTextFragment, null)
                }
            }
            1 -> {
                val homeFragment2 = fragment
                val navController = homeFragment2.childNavController
                if (navController.currentDestination?.label != "fragment_add_contact") {
                    val controller = homeFragment2.childNavController
                    controller.navigate(ResourceIds.addContactFragment, null)
                }
            }
            2 -> {
                val homeFragment3 = fragment
                val navController = homeFragment3.childNavController
                if (navController.currentDestination?.label != "fragment_add_messenger") {
                    val controller = homeFragment3.childNavController
                    controller.navigate(ResourceIds.addMessengerFragment, null)
                }
            }
            3 -> {
                val homeFragment4 = fragment
                val navController = homeFragment4.childNavController
                if (navController.currentDestination?.label != "fragment_add_website") {
                    val controller = homeFragment4.childNavController
                    controller.navigate(ResourceIds.addWebsiteFragment, null)
                }
            }
            else -> {
                val homeFragment5 = fragment
                val navController = homeFragment5.childNavController
                if (navController.currentDestination?.label != "fragment_add_email") {
                    val controller = homeFragment5.childNavController
                    controller.navigate(ResourceIds.addEmailFragment, null)
                }
            }
        }
    }
}
