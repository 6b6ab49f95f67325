/*
 * Passes the content type into each new MediaViewModel, so one class serves every store tab
 * through a separate factory instance.
 */
package app.factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch4.ApiRepository
import app.search.MediaViewModel

/** Builds the store page's MediaViewModel for one content type ("Graphics", "Backgrounds" ...). */
class MediaViewModelFactory(
    private val context: Context,
    private val repository: ApiRepository,
    private val type: String
) : ViewModelProvider.Factory {
    /**
     * Each call builds a new MediaViewModel, whatever class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MediaViewModel(context, repository, type) as T
}
