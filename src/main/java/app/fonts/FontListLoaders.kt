/*
 * Finishers and factories for the font picker's loading flow. Each loader ends by clearing
 * importLoading and setting itemsLoaded from the list it filled. The WorkManager observer decides
 * whether to read the downloaded fonts or show the empty state.
 */
package app.fonts

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import app.ui.adapter.FontAdapter
import kotlinx.coroutines.launch

/** The imported fonts are published: the list stops loading and shows whether it has items. */
fun finishCachedFonts(viewModel: FontPickerViewModel) {
    viewModel.importLoading.value = false
    // A null list and an empty list both count as having no items.
    viewModel.itemsLoaded.value = !viewModel.fontCacheList.value.isNullOrEmpty()
}

/** The downloaded fonts are published: the list stops loading and shows whether it has items. */
fun finishDownloadedFonts(viewModel: FontPickerViewModel) {
    viewModel.importLoading.value = false
    // Checks fontCacheList, the same list that finishCachedFonts checks, so both finishers give
    // the same result.
    viewModel.itemsLoaded.value = !viewModel.fontCacheList.value.isNullOrEmpty()
}

/** Last step of loading the bundled and template fonts. */
class FontListFinalizer(private val viewModel: FontPickerViewModel) {
    operator fun invoke() {
        viewModel.importLoading.value = false
        // The bundled and template fonts are judged by localFontList instead.
        viewModel.itemsLoaded.value = !viewModel.localFontList.value.isNullOrEmpty()
    }
}

/**
 * Builds a font list adapter of the font panel for its lazy property: kind 0 the panel's list,
 * any other kind the list of downloaded fonts, which shows the premium marks.
 */
class FontPickerLazyInit(private val viewModel: FontPickerViewModel, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Every invoke builds a fresh adapter, and only kinds other than 0 set premium.
        0 -> FontAdapter(viewModel)
        else -> FontAdapter(viewModel).apply { premium = true }
    }
}

/**
 * Follows the font pack download (work tagged "DownloadWorker-tag-task"): once a download has
 * finished the downloaded fonts are read; with no download, or a failed one, the list shows its
 * empty state.
 */
class DownloadWorkObserver(
    private val viewModel: FontPickerViewModel,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
) : Observer<List<WorkInfo>> {
    override fun onChanged(value: List<WorkInfo>) {
        when {
            // One succeeded entry is enough even if others failed. The read runs in the view
            // model's scope, so it stops when the model is cleared.
            value.any { it.state == WorkInfo.State.SUCCEEDED } -> viewModel.viewModelScope.launch {
                startDownloadedFonts(context, viewModel)
            }

            // Reached only when nothing has succeeded. An empty list, or entries that all failed
            // or were cancelled, shows the empty state; while any work is still enqueued or
            // running, nothing changes.
            value.isEmpty() || value.all { it.state.isFinished } -> {
                viewModel.importLoading.value = false
                viewModel.downloadEmptyState.value = true
            }
        }
    }
}
