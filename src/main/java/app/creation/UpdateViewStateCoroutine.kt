/*
 * Ends loading by showing the list and hiding the progress bar. It then refreshes an existing
 * adapter, shows the empty state when photos is empty, or builds the list through
 * setupRecyclerView.
 */
package app.creation

import android.view.View
import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment
import app.utils2.hideView

fun CreationViewFragment.updateViewStateCoroutine() {
    try {
        binding.recyclerView.visibility = View.VISIBLE
        binding.progressBar.hideView()
        // An existing adapter takes precedence, so the empty-state views are not shown here even
        // when photos is empty.
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        } else if (photos!!.size == 0) {
            binding.recyclerView.visibility = View.INVISIBLE
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyImage.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.INVISIBLE
            binding.emptyImage.visibility = View.INVISIBLE
            setupRecyclerView()
        }
    } catch (e: Exception) {
        // On any exception, including a null photos, the progress bar is still hidden, so the
        // screen does not stay in the loading state.
        binding.progressBar.visibility = View.GONE
        e.printStackTrace()
    }
}
