package app.paint.brush

/**
 * Sets LiveData directly, so it must be called from the main thread; 25 becomes 0.25.
 */
suspend fun setAlphaCoroutine(viewModel: BrushViewModel, alpha: Int) {
    // Get current model
    val current = viewModel.paintLiveData.value
    // Apply alpha
    val updated = current!!.apply { this.alpha = (alpha / 100.0).toFloat() }
    // Update LiveData
    viewModel.paintLiveData.value = updated
}
