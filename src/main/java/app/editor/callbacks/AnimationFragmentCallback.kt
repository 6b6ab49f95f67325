/*
 * Function object for the animation screen; its kind picks which field of the view model's
 * eventCallback the incoming value updates.
 */
package app.editor.callbacks

import com.brirevio.design.digital.businessadsmaker.navigation.segments.AnimationFragment

class AnimationFragmentCallback(private val fragment: AnimationFragment, private val kind: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // Kind 0 expects a Boolean, sets enabled and calls notifyDataSetChanged so the list
        // redraws. Any other kind expects an Int position and only stores it.
        return when (kind) {
            0 -> {
                fragment.viewModel.eventCallback.enabled = (p1 as Boolean)
                fragment.viewModel.eventCallback.notifyDataSetChanged()
                Unit
            }

            else -> {
                fragment.viewModel.eventCallback.selectedPosition = p1 as Int
                Unit
            }
        }
    }
}
