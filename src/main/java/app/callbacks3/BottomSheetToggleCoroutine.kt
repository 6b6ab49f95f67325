/*
 * When the sticker view is enabled, toggles the sticker card between open and closed as soon as
 * the object is constructed. The card's tag is the only record of which way the next toggle goes.
 * Each toggle first launches a main-thread coroutine that runs StoriesButtonsDisableJob. Opening
 * hides any visible bottom sheet and pops the navigation stack back to the main edit options
 * destination. It then launches the sticker layout and a StoriesSlideAnimation. Closing launches a
 * SheetSlideAnimation in the opposite direction.
 */
package app.callbacks3

import app.resources2.ResourceIds
import androidx.navigation.Navigation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BottomSheetToggleCoroutine(private val activity: StoriesActivity) {

    init {
        val editor = activity.binding.content
        val cardThree = editor.cardThree
        // When the sticker view is disabled, the constructor does nothing at all: the tag is not
        // flipped, no coroutine is launched and no view moves.
        if (editor.stickerView.isEnabled) {
            CoroutineScope(Dispatchers.Main).launch {
                StoriesButtonsDisableJob(activity).invoke(this)
            }
            // The tag is read before it is flipped. Only "close" opens the card; any other tag,
            // including null, takes the closing branch and sets the tag to "close".
            if (cardThree.tag == "close") {
                cardThree.tag = "open"
                try {
                    val i = activity.bottomSheetBehavior.state
                    // Only the three visible states are set to hidden. A sheet that is already
                    // hidden, dragging or settling keeps its state.
                    if (i == BottomSheetBehavior.STATE_HALF_EXPANDED || i == BottomSheetBehavior.STATE_EXPANDED || i == BottomSheetBehavior.STATE_COLLAPSED) {
                        activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                    // go back until the main edit options fragment is on top
                    while (true) {
                        val entry = Navigation
                            .findNavController(activity.binding.content.fragmentContainer).currentBackStackEntry
                        // A null back stack entry does not end the loop. Each pass calls
                        // onBackPressed and reads the current entry again.
                        if (entry != null && entry.destination.id == ResourceIds.mainEditOptionFragment) {
                            break
                        }
                        activity.onBackPressed()
                    }
                } catch (e: Exception) {
                    // If hiding the sheet or navigating back throws, the trace is printed and
                    // opening still goes on with the layout and the animation.
                    e.printStackTrace()
                }
                CoroutineScope(Dispatchers.Main).launch {
                    layoutStickers(activity)
                }
                // The distance is the card's width at the time of the toggle, negated. For a width
                // of 300, opening passes +300 to StoriesSlideAnimation. An unmeasured card has
                // width 0, which gives no offset.
                val translationDistance = -cardThree.width.toFloat()
                CoroutineScope(Dispatchers.Main).launch {
                    StoriesSlideAnimation(
                        activity,
                        -translationDistance,
                        cardThree
                    )
                }
            } else {
                cardThree.tag = "close"
                // Closing passes the negative width, so with a width of 300 SheetSlideAnimation
                // moves its views 300 pixels left of where they are now.
                val translationDistance = -cardThree.width.toFloat()
                CoroutineScope(Dispatchers.Main).launch {
                    SheetSlideAnimation(
                        activity,
                        translationDistance,
                        cardThree
                    )
                }
            }
        }
    }
}
