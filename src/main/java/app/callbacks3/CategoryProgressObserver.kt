/*
 * Observes values for CategoryItemActivity, and the constructor's type decides how each value is
 * read. Type 0 takes the value as a nullable column count and stores it on the activity. Any other
 * type takes the value as a Boolean playing flag. Each false flag advances the activity's page
 * counter, which wraps at 3, and hides panelOne. The wrap also schedules a delayed
 * CategoryItemRunnable on the main thread.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity

internal class CategoryProgressObserver(
    private val activity: CategoryItemActivity,
    private val type: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // A null value is stored as the column count unchanged; a value that is not an Int
                // throws a ClassCastException.
                val count = value as Int?
                     val screenName = CategoryItemActivity.DEFAULT_INT
                     activity.columnCount = count
            }
            else -> {
                // This cast sits outside the try block, so a null or a non-Boolean value throws to
                // the caller instead of being swallowed.
                val isPlaying = value as Boolean
                     val screenName = CategoryItemActivity.DEFAULT_INT
                     try {
                         Log.d(
                             activity.tag,
                             "flProgressbarLayout: hide(2) $isPlaying ${activity.pageIndex}"
                         )
                         // A true flag only logs; the counter and panelOne are left unchanged.
                         if (!isPlaying) {
                             Log.d(
                                 activity.tag,
                                 "flProgressbarLayout: hide(3) ${activity.isLoaded} ${activity.isRefreshing} $isPlaying ${activity.pageIndex}"
                             )
                             Log.d(
                                 activity.tag,
                                 "flProgressbarLayout: hide(4) $isPlaying ${activity.pageIndex}"
                             )
                             // The counter goes 0, 1, 2. On the third false in a row it reaches 3
                             // and is reset to 0, and CategoryItemRunnable(activity, 1) is posted
                             // 500 ms later on the main looper.
                             activity.pageIndex++
                             if (activity.pageIndex == 3) {
                                 Log.d(
                                     activity.tag,
                                     "flProgressbarLayout: hide(5)"
                                 )
                                 activity.pageIndex = 0
                                 Handler(Looper.getMainLooper()).postDelayed(
                                     CategoryItemRunnable(activity, 1),
                                     500
                                 )
                             }
                             // panelOne is hidden on every false, including the one that wraps the
                             // counter. Any exception in this block is dropped without logging.
                             ViewUtils.hide(activity.binding.panelOne as FrameLayout)

                         }
                     } catch (_: Exception) {
                     }
            }
        }
    }
}
