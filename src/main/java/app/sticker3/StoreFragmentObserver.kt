/*
 * Observes values for a store placeholder fragment, with kind deciding how each value is read.
 * Kind 0 stores the next page number, kind 1 mirrors the loading flag and, once loading ends,
 * hides the header progress bar after 700 ms, and any other kind hides that bar as soon as loading
 * becomes true.
 */
package app.sticker3

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Observer
import app.utils2.hide
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.stores.progressBar12
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment

class StoreFragmentObserver(private val fragment: PlaceholderFragment, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(p0: Any?) {
        when (kind) {
            0 -> {
                // Throws if the value is null or not an Int.
                val next_page = p0 as Int
                fragment.currentPage = next_page
            }

            1 -> {
                val loading = p0 as Boolean
                fragment.apply {
                    isLoading = loading
                    Log.d(className, "mGraphicAdapter: isFirstNotify 3  $loading")
                    // Only the transition to not loading schedules the hide; a true value just
                    // updates isLoading.
                    if (!isLoading) {
                        // StoreFragmentRunnable kind 1 reads fragment.activity when it runs, so
                        // the fragment must still be attached to a StoreActivity 700 ms later.
                        Handler(Looper.getMainLooper()).postDelayed(
                            StoreFragmentRunnable(this, 1),
                            700
                        )
                    }
                }
            }

            else -> {
                val loading = p0 as Boolean
                if (loading) {
                    val tag: String = fragment.TAG
                    Log.d(tag, "mGraphicAdapter: isFirstNotify 4  $loading")
                    // Throws if the fragment is detached or hosted by another activity type.
                    val activity = (fragment.activity as StoreActivity)
                    val pbHeaderProgress = activity.binding.progressBar12
                    pbHeaderProgress.hide()
                }

            }
        }
    }
}
