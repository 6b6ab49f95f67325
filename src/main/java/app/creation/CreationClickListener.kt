/*
 * Toggles the creation fragment's container on tap, by the same steps as the category listener's
 * toggles; kind 0 takes the quieter path and any other kind the one with extra debug logs. A tag
 * of exactly "close" places a fresh SizeFragment in the container, hides it and calls
 * animateReveal(false). Any other tag, null included, shows the container and calls
 * animateReveal(true).
 */
package app.creation

import android.util.Log
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment

class CreationClickListener(
    private val fragment: CreationFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any non-zero kind, negatives included, runs onClick1.
        if (kind == 0) {
            onClick0(v)
        } else {
            onClick1(v)
        }
    }

    private fun onClick0(v: View) {
        // Stops a second tap mid-animation; FragmentAnimatorListener with kind 1 re-enables
        // closeButton when an animation ends.
        v.isEnabled = false

        if (v.tag == "close") {
            (fragment.requireContext() as MainActivity).binding.fragmentContainer

            // The hide branch retags closeButton rather than the tapped view, so the next
            // closeButton tap shows the container.
            fragment.closeButton?.tag = "open"

            Log.d(fragment.className, "onAnimationEnd: hide 18")
            // Each hide swaps in a new SizeFragment; commit() only schedules the replacement,
            // which runs after this method returns.
            fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                replace((fragment.requireContext() as MainActivity).binding.fragmentContainer.id, SizeFragment())
                commit()
            }

            Log.d(fragment.className, "onAnimationEnd: hide 7")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.GONE

            fragment.animateReveal(false)
        } else {
            (fragment.requireContext() as MainActivity).binding.fragmentContainer

            // Marks the view as shown, so its next tap takes the hide branch.
            v.tag = "close"

            Log.d(fragment.className, "onAnimationEnd: hide 191")
            Log.d(fragment.className, "onAnimationEnd: hide 9")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.VISIBLE

            fragment.animateReveal(true)
        }
    }

    private fun onClick1(v: View) {
        Log.d(fragment.className, "onAnimationEnd: hide 1")
        v.isEnabled = false

        // Same tag rule as onClick0: only "close" hides, and every other tag shows.
        if (v.tag == "close") {
            Log.d(fragment.className, "onAnimationEnd: hide 2")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer

            Log.d(fragment.className, "onAnimationEnd: hide 3")
            fragment.closeButton?.tag = "open"

            fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                replace((fragment.requireContext() as MainActivity).binding.fragmentContainer.id, SizeFragment())
                commit()
            }

            Log.d(fragment.className, "onAnimationEnd: hide 4")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.GONE

            fragment.animateReveal(false)
        } else {
            Log.d(fragment.className, "onAnimationEnd: hide 7")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer

            Log.d(fragment.className, "onAnimationEnd: hide 8")
            v.tag = "close"

            Log.d(fragment.className, "onAnimationEnd: hide 9")
            (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility = View.VISIBLE

            fragment.animateReveal(true)
        }

        // Logs closeButton's tag after the toggle, which is "open" after a hide.
        Log.d(fragment.className, "bindView: " + fragment.closeButton?.tag)
    }
}
