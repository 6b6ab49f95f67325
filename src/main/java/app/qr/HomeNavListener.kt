package app.qr

import J0.v_2
import J0.y_2
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.HomeFragment

internal class HomeNavListener(
    private val fragment: HomeFragment,
) {

    fun onDestinationChanged(navController: y_2, destination: v_2) {
        // Matches the destination's route string; unknown routes leave tab highlighting unchanged.
        val route = destination.d_3.toString()
        val first = fragment.binding
        // These route names must stay in step with the ones NavClickListener checks before
        // navigating.
        when (route) {
            "fragment_add_text" -> {
                // Each pair is the tab's view pair highlighted for that destination.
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
