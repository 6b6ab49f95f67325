/*
 * Ends the loading state by hiding the progress bar and showing the list. It swaps the list for
 * the empty text and image when photos is empty. Any exception, including a null photos, is only
 * printed.
 */
package app.creation

import android.view.View
import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment

fun CreationViewFragment.updateEmptyViewCoroutine(){
    try {
        binding?.progressBar?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE
        if (photos!!.size == 0) {
            binding?.recyclerView?.visibility = View.INVISIBLE
            binding?.emptyText?.visibility = View.VISIBLE
            binding?.emptyImage?.visibility = View.VISIBLE
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
