/*
 * ViewModelProvider calls create once for each owner, and this factory always builds a
 * ShapeViewModel.
 */
package app.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch4.ApiRepository
import app.search.ShapeViewModel
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase

/**
 * Builds the online-shapes page's ShapeViewModel over the database and the API repository; the
 * model starts with the page's subscription state.
 */
class ShapeFactory(
    private val database: AppDatabase,
    private val repository: ApiRepository,
    private val subscribed: Boolean,
    private val kind: Int
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = ShapeViewModel(database, repository)
        // Sets statusMessage before the model is returned, so the first value the page observes is
        // the subscription flag.
        model.statusMessage.value = subscribed
        // Callers must ask for ShapeViewModel, the only type built here.
        return model as T
    }
}
