/*
 * Provides three callbacks for the trending screen, chosen by kind. Kind 0 takes a nullable
 * Boolean, stores it in isLoading and rearranges the loading and ads containers. When the value is
 * true it reloads the current tab. When it is false it cancels the app's unique WorkManager job if
 * the job is running or queued, then shows the empty state. Kind 1 ignores its String and shows
 * the empty state. Any other kind handles a retry click, which reloads only when isLoading is true
 * and shows a toast otherwise.
 */
package app.creation

import android.view.View
import android.widget.Toast
import app.resources2.StringIds
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import java.util.concurrent.ExecutionException

class TrendingAction(val fragment: TrendingFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val loading = obj as Boolean?
                val b = fragment

                // A null value changes nothing, not even isLoading.
                if (loading != null) {
                    b.isLoading = loading
                    var workActive = 0
                    if (b.isLoading) {
                        ViewUtils.show(b.binding.rootLayout)
                        // Without a connection the empty state is shown, but the load on the call
                        // to loadTrendingItems below still runs.
                        if (b.checkInternetConnection()) {
                            if (b.binding.adsContainer.visibility == View.VISIBLE) {
                                b.isSubscribed()
                            }
                            ViewUtils.show(b.binding.loadingContainer)
                            b.binding.adsContainer.requestLayout()
                            ViewUtils.hide(b.binding.adsContainer)
                        } else {
                            b.showEmptyState()
                        }

                        // This runs for both connection results and passes the fragment's current
                        // tabIndex.
                        b.loadTrendingItems(b.tabIndex)
                    } else {
                        ViewUtils.hide(b.binding.loadingContainer)

                        // If WorkManager cannot be obtained, the query is skipped and workActive
                        // stays 0, so nothing is cancelled.
                        val workManager = try {
                            androidx.work.WorkManager.getInstance(b.requireContext())
                        } catch (e: Exception) {
                            null
                        }

                        if (workManager != null) {
                            try {
                                // Only the state of the last listed work decides whether it gets cancelled.
                                for (workInfo in workManager.getWorkInfosForUniqueWork(MyApplicationClass.workName).get()) {
                                    val state = workInfo.state
                                    // Each pass overwrites workActive, so only the last work info
                                    // counts.
                                    workActive = if (state == androidx.work.WorkInfo.State.RUNNING || state == androidx.work.WorkInfo.State.ENQUEUED) 1 else 0
                                }
                            } catch (e: ExecutionException) {
                                e.printStackTrace()
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }

                        if (workActive != 0) {
                            // Cancelling uses the application context rather than requireContext.
                            androidx.work.WorkManager.getInstance(b.getAppContext()).cancelUniqueWork(MyApplicationClass.workName)
                        }

                        // The empty state is shown whether or not any work was cancelled.
                        b.showEmptyState()
                    }
                }

                return
            }
            1 -> {
                val p = obj as String
                val b = fragment

                b.showEmptyState()
                return
            }
            else -> {
                val it = obj as View
                val b = fragment

                // isLoading false means only the internet toast is shown and nothing reloads.
                if (!b.isLoading) {
                    Toast.makeText(
                        b.getAppContext(),
                        b.requireActivity().getString(StringIds.please_connect_internet), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // With a connection, the ads container is hidden before the reload; without
                    // one, the reload still runs.
                    if (b.checkInternetConnection()) {
                        b.binding.adsContainer.requestLayout()
                        ViewUtils.hide(b.binding.adsContainer)
                    }
                    b.loadTrendingItems(b.tabIndex)
                }

                return
            }
        }
    }

}
