/*
 * Function object handed to the text-style screen, where the mode fixed at construction decides
 * what each call does with its argument.
 */
package app.editor.callbacks

import android.util.Log
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextStyleFragment
import app.config.AppConfig
import app.utils2.ViewUtils

class TextStyleCallback(
    private val fragment: TextStyleFragment,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(text: Any) {
        when (mode) {
            0 -> {
                // Mode 0 expects a String font name, stores it on the fragment and returns it as
                // the textStyle result.
                fragment.fontName = text as String
                Log.d("BBBBBB", "jjj $text")
                AppConfig.setResult(fragment, text, "textStyle")
            }
            1 -> {
                // Mode 1 ignores the argument, marks the view model as loading and opens the
                // subscription screen, and any other mode clicks import.
                fragment.viewModel.loading = true
                ViewUtils.log("Click isPro: true", "DEVLOGGGGGGG")
                AppUtils.openSubscriptionScreen(fragment.requireActivity(), "isTextStyleFragment")
            }
            else -> fragment.binding.includedToolbar.importButton.performClick()
        }
    }
}
