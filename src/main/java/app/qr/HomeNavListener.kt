/*
 * Keeps the home screen's tab highlight in step with the child navigation graph. On each
 * destination change it matches the destination by its label, and the fragment highlights the pair
 * of binding views that belongs to that add screen.
 */
package app.qr

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import android.os.Bundle
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.HomeFragment

internal class HomeNavListener(
    private val fragment: HomeFragment,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(navController: NavController, destination: NavDestination, arguments: Bundle?) {
        // A null label becomes the string "null", which matches no case, so such a destination
        // leaves the highlight as it was. For example, "fragment_add_email" highlights
        // statusBarView and toolbarView.
        val route = destination.label.toString()
        val first = fragment.binding
        when (route) {
            "fragment_add_text" -> {
                fragment.highlightTab(Pair(first.listView, first.footerView))
            }
            "fragment_add_messenger" -> {
                fragment.highlightTab(Pair(first.listHeader, first.noDataView))
            }
            "fragment_add_email" -> {
                fragment.highlightTab(Pair(first.statusBarView, first.toolbarView))
            }
            "fragment_add_contact" -> {
                fragment.highlightTab(Pair(first.searchIcon, first.titleText))
            }
            "fragment_add_website" -> {
                fragment.highlightTab(Pair(first.recyclerView, first.bottomDivider))
            }
        }
    }
}
