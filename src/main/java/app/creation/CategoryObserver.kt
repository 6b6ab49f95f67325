/*
 * Reacts to LiveData emissions for a CategoryFragment, and the constructor's action code chooses
 * one of three behaviours for the same observer type. Action 0 takes a nullable Boolean. It sets
 * the fragment's revealed flag and, when true, either starts loading or shows the loader depending
 * on connectivity. Action 1 takes a list that replaces the fragment's selected items and gets a
 * fresh CategoryAdapter bound to the recycler. Any other code takes a Boolean that shows or hides
 * the payload progress view.
 */
package app.creation

import android.view.View
import androidx.lifecycle.Observer
import app.ui2.CategoryAdapter
import app.data.ReflectionHelper
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment

class CategoryObserver(
    private val action: Int,
    private val fragment: CategoryFragment
) : Observer<Any?> {

    /** The argument order the home tab uses: (fragment, kind). */
    constructor(fragment: CategoryFragment, action: Int) : this(action, fragment)
    
    override fun onChanged(arg: Any?) {
        when (action) {
            0 -> {
                // A null emission returns before the fragment is touched, so isRevealed keeps its
                // previous value.
                val isCorrect = arg as Boolean? ?: return
                val f = fragment
                f.isRevealed = isCorrect
                if (isCorrect) {
                    ViewUtils.show(f.binding.shimmerContainer)
                    if (f.checkInternetConnection()) {
                        f.loadData(f.mediaType)
                        f.setupViewModels()
                        f.binding.payload.frame.requestLayout()
                        ViewUtils.hide(f.binding.payload.frame)
                    } else {
                        f.showLoader()
                    }
                }
            }
            
            1 -> {
                val items = arg as List<*>
                val f = fragment
                f.selectedItems.clear()
                f.selectedItems.addAll(items)
                ReflectionHelper.isLoading = false
                ViewUtils.logDebug("Calender Data: " + ViewUtils.toLogString(f.selectedItems), "PPPP")
                ViewUtils.reveal(f.binding.viewFour)
                val binding = f.binding
                val activity = f.requireActivity()
                val adapter = CategoryAdapter(0)
                adapter.activity = activity
                adapter.items = f.selectedItems as ArrayList<Any>
                binding.recyclerView.adapter = adapter
            }
            
            else -> {
                val show = arg as Boolean
                val f = fragment
                // Progress appears only while the payload frame is not yet visible; once the frame
                // shows, even a true value hides the progress view.
                if (show && f.binding.payload.frame.visibility != View.VISIBLE) {
                    ViewUtils.show(f.binding.payload.progress)
                } else {
                    ViewUtils.hide(f.binding.payload.progress)
                }
            }
        }
    }
}
