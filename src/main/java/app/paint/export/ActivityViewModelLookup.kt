/*
 * Returns a ViewModel-related object from the given activity on demand. Selectors 0, 2, 4 and 6
 * return its viewModelStore, while every other value, including negatives and anything above 6,
 * returns its defaultViewModelCreationExtras.
 */
package app.paint.export

import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity

class ActivityViewModelLookup(
    private val activity: PaintMainActivity,
    private val selector: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (selector) {
            0 -> activity.viewModelStore
            1 -> activity.defaultViewModelCreationExtras
            2 -> activity.viewModelStore
            3 -> activity.defaultViewModelCreationExtras
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelCreationExtras
            6 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
