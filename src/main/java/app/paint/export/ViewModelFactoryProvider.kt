/*
 * Supplies a ViewModelFactory for the activity's application, mapping mode 0 to factory argument
 * 1, mode 1 to 0, mode 2 to 2 and any other mode to 3.
 */
package app.paint.export

import app.viewmodel.ViewModelFactory
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity

class ViewModelFactoryProvider(
    private val activity: PaintMainActivity,
    private val mode: Int,
): Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> ViewModelFactory(activity.application, 1)
            1 -> ViewModelFactory(activity.application, 0)
            2 -> ViewModelFactory(activity.application, 2)
            else -> ViewModelFactory(activity.application, 3)
        }
    }
}
