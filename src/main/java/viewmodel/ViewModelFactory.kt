/*
 * Creates the view model chosen by kind and casts it to the requested type without looking at
 * modelClass, so each caller must pair its kind with the class it asks for.
 */
package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch4.ApiRepository
import app.search.SearchViewModel2
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtViewModel

/**
 * Builds the view models of the graphic search and recent-art screens; kind picks the one: 0 the
 * search view model over the given ApiRepository, 1 the recent graphics of the given fragment's
 * context.
 */
class ViewModelFactory(private val source: Any, private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any kind other than 0 takes the fragment branch, so source must then be a Fragment
        // attached to a context; otherwise the cast or requireContext throws.
        val model: ViewModel = when (kind) {
            0 -> SearchViewModel2(source as ApiRepository)
            else -> RecentArtViewModel((source as Fragment).requireContext(), "Graphics")
        }
        return model as T
    }
}
