/*
 * No-argument click handler for the text-style screen whose mode picks the path: mode 0 always
 * triggers the import button, and any other mode does so only for pro users.
 */
package app.editor.callbacks

import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextStyleFragment
import app.utils2.ViewUtils

class TextStyleClickAction(
    private val fragment: TextStyleFragment,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> fragment.binding.includedToolbar.importButton.performClick()
            else -> {
                ViewUtils.log("Click Import Viewmodel", "DEVLOGGGGGGG")
                if (fragment.ProUser) fragment.binding.includedToolbar.importButton.performClick()
                else {
                    // Users who are not pro get the loading flag and the subscription screen
                    // instead of import.
                    fragment.viewModel.loading = true
                    AppUtils.openSubscriptionScreen(fragment.requireActivity(), "isTextStyleFragment")
                }
            }
        }
    }
}
