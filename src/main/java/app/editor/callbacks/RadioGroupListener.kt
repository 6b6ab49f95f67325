/*
 * One RadioGroup listener shared by three screens; kind decides how target is cast and what a
 * checked button does. Kind 0 switches panels of the alignment screen, and kind 1 switches the
 * font source tabs of the text style screen and starts loading that tab's fonts. Other kinds write
 * a string to a StickerDownloader. A checked id that matches none of the listed buttons leaves
 * everything unchanged.
 */
package app.editor.callbacks

import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.viewModelScope
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AlignmentFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextStyleFragment
import app.utils2.ViewUtils
import app.resources2.ResourceIds
import app.data.StickerDownloader
import app.provider.ServiceFactory
import kotlinx.coroutines.launch
import android.content.Context
import app.fonts.FontPickerViewModel
import app.fonts.LoadFontsLauncherCoroutine

class RadioGroupListener(
    private val target: Any,
    private val kind: Int
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> {
                // Exactly one of the three containers is left VISIBLE and the other two GONE:
                // format shows containerFourteen, alignment shows containerTwelve and bullets show
                // containerThirteen.
                if (checkedId == ResourceIds.formatRadioButton) {
                    ViewUtils.log("Check ID formatRadio", "TRACE_EDITOR")
                    val fragment = target as AlignmentFragment
                    fragment.binding.containerFourteen .visibility = View.VISIBLE
                    fragment.binding.containerTwelve.visibility = View.GONE
                    fragment.binding.containerThirteen.visibility = View.GONE
                } else if (checkedId == ResourceIds.alignmentRadioButton) {
                    ViewUtils.log("alignmentRadioButton", "TRACE_EDITOR")
                    val fragment = target as AlignmentFragment
                    fragment.binding.containerFourteen.visibility = View.GONE
                    fragment.binding.containerTwelve.visibility = View.VISIBLE
                    fragment.binding.containerThirteen.visibility = View.GONE
                } else if (checkedId == ResourceIds.bulletsRadioButton) {
                    ViewUtils.log("bulletsRadioButton", "TRACE_EDITOR")
                    val fragment = target as AlignmentFragment
                    fragment.binding.containerFourteen.visibility = View.GONE
                    fragment.binding.containerTwelve.visibility = View.GONE
                    fragment.binding.containerThirteen.visibility = View.VISIBLE
                }
            }

            1 -> {
                ViewUtils.log("Radio Group", "TRACE_EDITOR")
                val fragment = target as TextStyleFragment
                // The free tab hides the pro view, the container and the divider, and sets the
                // panel flags through the extensions below. It then loads the free fonts in
                // viewModelScope, so that work is tied to the view model rather than to the
                // fragment's view.
                if (checkedId == ResourceIds.freeRadioButton) {
                    ViewUtils.hide(fragment.binding.pro)
                    fragment.binding.containerLayout.visibility = View.GONE
                    fragment.binding.divider.visibility = View.GONE
                    val mtextViewModel = fragment.viewModel
                    // The context is taken before launch, so the coroutine never calls
                    // requireContext later, when the fragment may be detached.
                    val context = fragment.requireContext()
                    mtextViewModel.freeTabSelected.setValue(true)
                    mtextViewModel.loadingVisible.setValue(true)
                    mtextViewModel.proTabSelected.setValue(false)
                    mtextViewModel.importTabSelected.setValue(false)
                    mtextViewModel.viewModelScope.launch {
                        mtextViewModel.loadFreeFonts(context)
                    }
                } else if (checkedId == ResourceIds.proRadioButton) {
                    ViewUtils.hide(fragment.binding.pro)
                    fragment.binding.containerLayout.visibility = View.GONE
                    fragment.binding.divider.visibility = View.GONE
                    val mtextViewModel = fragment.viewModel
                    // onReset is replaced before downloadFonts starts, so while this tab is active
                    // the reset handler is this ServiceFactory instance and not the one the import
                    // tab installs.
                    mtextViewModel.onReset = ServiceFactory(16)
                    mtextViewModel.downloadFonts(
                        fragment.requireContext(),
                        fragment.viewLifecycleOwner
                    )
                } else if (checkedId == ResourceIds.importRadioButton) {
                    // The import tab shows the pro view to users who are not pro and hides it for
                    // pro users. It then refreshes the font list both before and after loading the
                    // imported fonts.
                    if (!fragment.isProUser()) {
                        ViewUtils.show(fragment.binding.pro)
                    } else {
                        ViewUtils.hide(fragment.binding.pro)
                    }
                    fragment.refreshFonts()
                    val mtextViewModel = fragment.viewModel
                    mtextViewModel.onReset = TextStyleClickAction(fragment, 1)
                    mtextViewModel.loadImportedFonts(fragment.requireContext())
                    fragment.refreshFonts()
                }
            }

            else -> {
                // Other kinds treat target as a StickerDownloader. They write "0" to
                // failureCallback for the first dimension button and "1" for the second, logging
                // JPG and PNG respectively.
                if (checkedId == ResourceIds.dimentiononeid) {
                    (target as StickerDownloader).failureCallback = "0"
                    ViewUtils.log("JPG ", "TRACE_EDITOR")
                } else if (checkedId == ResourceIds.dimentiontwoid) {
                    ViewUtils.log("PNG", "TRACE_EDITOR")
                    (target as StickerDownloader).failureCallback = "1"
                }
            }
        }
    }

}

// The font panel's state under the names the tab switch sets it by: the free tab has the list
// loading, no import hint and no downloaded-fonts title (the same flags downloadFonts and
// loadImportedFonts set for the other tabs).
private val FontPickerViewModel.freeTabSelected get() = importAvailable
private val FontPickerViewModel.loadingVisible get() = importLoading
private val FontPickerViewModel.proTabSelected get() = downloadEmptyState
private val FontPickerViewModel.importTabSelected get() = importEmptyState

// The bundled and story fonts ("loadFreeFont"), scanned off the main thread.
private suspend fun FontPickerViewModel.loadFreeFonts(context: Context) = LoadFontsLauncherCoroutine(this, context)()
