/*
 * Toggles the panel in MainActivity's fragmentContainer, using the clicked view's tag as the
 * state: a "close" tag means the panel is shown and the click hides it, while any other tag, null
 * included, shows it and sets the tag to "close". Hiding also swaps a new SizeFragment into
 * binding.g, sets fragment.closeButton's tag to "open", makes the container GONE and calls
 * enterReveal(false); showing makes it VISIBLE and calls enterReveal(true). The two kinds take the
 * same steps and differ only in their log messages.
 */
package app.creation

import android.util.Log
import android.view.View
import androidx.fragment.app.commit
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment

class VideoPanelToggleListener(val fragment: VideoFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Log.d(fragment.className, "onAnimationEnd: hide 1")
                // Every click disables the clicked view, and this listener never enables it again.
                view!!.isEnabled = false
                // The tag is compared by equals, so a view with no tag yet counts as hidden: its
                // first click shows the panel.
                if (view.tag == "close") {
                    Log.d(fragment.className, "onAnimationEnd: hide 2")
                    (fragment.requireContext() as MainActivity).binding.fragmentContainer.also { fragmentContainer ->
                        Log.d(fragment.className, "onAnimationEnd: hide 3")
                        // The hide branch writes "open" on fragment.closeButton (skipped when it
                        // is null), whereas the show branch writes "close" on the clicked view
                        // itself.
                        fragment.closeButton?.tag = "open"
                        // Swapping in a fresh SizeFragment before hiding the container means the
                        // panel starts from a new instance the next time it is shown. It goes to the
                        // size panel's container (binding.g, named so by the image and creation
                        // tabs' own toggles): the fragment container holds this VideoFragment.
                        fragment.requireActivity().supportFragmentManager.commit {
                            replace(
                                (fragment.requireContext() as MainActivity).binding.g.id,
                                SizeFragment()
                            )
                        }
                        Log.d(fragment.className, "onAnimationEnd: hide 4")
                        (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility =
                            View.GONE
                        fragment.enterReveal(false)
                    }
                } else {
                    Log.d(fragment.className, "onAnimationEnd: hide 7")
                    (fragment.requireContext() as MainActivity).binding.fragmentContainer.also { fragmentContainer ->
                        Log.d(fragment.className, "onAnimationEnd: hide 8")
                        // Setting "close" here is what sends the next click on this view into the
                        // hide branch.
                        view.setTag("close");
                        Log.d(fragment.className, "onAnimationEnd: hide 9")
                        (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility =
                            View.VISIBLE
                        fragment.enterReveal(true)
                    }
                }
                // Logs closeButton's tag after the toggle, which stays unchanged when the panel
                // was just shown.
                Log.d(fragment.className, "bindView: ${fragment.closeButton?.tag}")
            }

            else -> {
                // Same toggle as kind 0, step for step, with different log messages.
                view!!.isEnabled = false
                if (view.tag == "close") {
                    (fragment.requireContext() as MainActivity).binding.fragmentContainer.also { fragmentContainer ->
                        fragment.closeButton?.setTag("open")
                        Log.d(fragment.className, "onAnimationEnd: hide 18")
                        // Same replacement as kind 0: a new SizeFragment goes into binding.g
                        // before the container is hidden.
                        fragment.requireActivity().supportFragmentManager.commit {
                            replace(
                                (fragment.requireContext() as MainActivity).binding.g.id,
                                SizeFragment()
                            )
                        }
                        Log.d(fragment.className, "onAnimationEnd: hide 7")
                        (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility =
                            View.GONE
                        fragment.enterReveal(false)
                    }
                } else {
                    (fragment.requireContext() as MainActivity).binding.fragmentContainer.also { fragmentContainer ->
                        view.setTag("close");
                        Log.d(fragment.className, "onAnimationEnd: hide 191")
                        Log.d(fragment.className, "onAnimationEnd: hide 9")
                        (fragment.requireContext() as MainActivity).binding.fragmentContainer.visibility =
                            View.VISIBLE
                        // As in kind 0, enterReveal gets true only on the path that makes the
                        // container VISIBLE.
                        fragment.enterReveal(true)
                    }
                }
            }
        }
    }

}
