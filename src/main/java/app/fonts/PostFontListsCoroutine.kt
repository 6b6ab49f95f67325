/*
 * Sets both font lists with setValue, so it must be called on the main thread; localFontList
 * receives the first list passed in.
 */
package app.fonts

class PostFontListsCoroutine(
    private val viewModel: FontPickerViewModel,
    private val localFonts: ArrayList<String>,
    private val downloadedFonts: ArrayList<String>,
) {
    operator fun invoke() {
        viewModel.localFontList.setValue(localFonts)
        viewModel.downloadedFontList.setValue(downloadedFonts)
    }
}
