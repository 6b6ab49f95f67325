/*
 * Builds one of the paint screen's view models for ViewModelProvider; the tool model is the only
 * one built without the application.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.paint.brush.BrushViewModel
import app.paint.brush.FontsViewModel
import app.paint.brush.GradientViewModel
import app.paint.brush.ToolsViewModel

/**
 * Factory of the paint screen's view models; kind picks the one built: 0 brush settings,
 * 1 gradient, 2 fonts, any other value the tool selection.
 */
class ViewModelFactory(
    private val application: Application,
    private val kind: Int,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ViewModel = when (kind) {
            0 -> BrushViewModel(application)
            1 -> GradientViewModel(application)
            2 -> FontsViewModel(application)
            else -> ToolsViewModel()
        }
        return model as T
    }
}
