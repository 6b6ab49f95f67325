/*
 * Toggles a panel held in the main activity's fragment container when a view in a TrendingFragment
 * is clicked. The clicked view's tag holds the panel state: "close" means the panel is showing and
 * the click shuts it, while any other tag, null included, opens it. Both modes run the same steps
 * and differ only in their log messages, and each path reports the new state through
 * updatePanelState.
 */
package app.creation

import android.util.Log
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment

class PanelToggleListener(
    private val mode: Int,
    private val fragment: TrendingFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val f = fragment
                Log.d(f.className, "onAnimationEnd: hide 1")
                // The view is disabled on every click; nothing in this listener enables it again.
                view.isEnabled = false
                if (view.tag == "close") {
                    Log.d(f.className, "onAnimationEnd: hide 2")
                    (f.requireContext() as MainActivity).binding.fragmentContainer
                    Log.d(f.className, "onAnimationEnd: hide 3")
                    // Closing: the fragment's toggleView is tagged "open", the container's content
                    // is replaced by a new SizeFragment, the container is hidden, and the fragment
                    // is told the panel is shut.
                    f.toggleView?.tag = "open"
                    val transaction = f.requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace((f.requireContext() as MainActivity)
                        .binding.fragmentContainer.id, SizeFragment(), null)
                    transaction.commit()

                    Log.d(f.className, "onAnimationEnd: hide 4")
                    (f.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.GONE
                    f.updatePanelState(false)
                } else {
                    Log.d(f.className, "onAnimationEnd: hide 7")
                    (f.requireContext() as MainActivity).binding.fragmentContainer
                    Log.d(f.className, "onAnimationEnd: hide 8")
                    // Opening: the clicked view is tagged "close" so its next click takes the
                    // closing path, then the container is shown.
                    view.tag = "close"

                    Log.d(f.className, "onAnimationEnd: hide 9")
                    (f.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.VISIBLE
                    f.updatePanelState(true)
                }
                Log.d(f.className, "bindView: ${f.toggleView?.tag}")
            }
            else -> {
                val f = fragment
                view.isEnabled = false
                // Same closing and opening steps as mode 0; every mode other than 0 lands here.
                if (view.tag == "close") {
                    (f.requireContext() as MainActivity).binding.fragmentContainer
                    f.toggleView?.tag = "open"
                    Log.d(f.className, "onAnimationEnd: hide 18")
                    val transaction = f.requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(
                        (f.requireContext() as MainActivity)
                            .binding.fragmentContainer.id, SizeFragment(), null
                    )
                    transaction.commit()

                    Log.d(f.className, "onAnimationEnd: hide 7")
                    (f.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.GONE
                    f.updatePanelState(false)
                } else {
                    (f.requireContext() as MainActivity).binding.fragmentContainer
                    view.tag = "close"
                    Log.d(f.className, "onAnimationEnd: hide 191")
                    Log.d(f.className, "onAnimationEnd: hide 9")
                    (f.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.VISIBLE
                    f.updatePanelState(true)
                }


            }
        }
    }
}
