/*
 * A Runnable keyed on action: 0 sets the adapter's isFirst flag and throws if the adapter is null.
 * Any other value refreshes the adapter if one exists.
 */
package app.creation

import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment

class CreationViewTask(val fragment: CreationViewFragment, val action: Int) :
    Runnable {
    override fun run() {
        when(action) {
            0 -> {
                fragment.adapter!!.isFirst = true
            }
            else -> {
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }
}
