/*
 * Compares ShapeFragment's isSubscribed() with its isOnline field. Only on a difference does it
 * update the field, the view model's status and the grid.
 */
package app.welbetix.frames

import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment

/**
 * Posted when the online-shapes page resumes (kind 0): when the subscription changed while the
 * page was away (a purchase unlocks the premium shapes), the page takes the new state and redraws
 * its grid.
 */
class ReloadRunnable(private val fragment: ShapeFragment, private val kind: Int) : Runnable {
    override fun run() {
        // A posted runnable can run after the fragment is detached; then it does nothing.
        if (!fragment.isAdded) return
        // == true maps a null answer to false.
        val subscribed = fragment.isSubscribed() == true
        if (fragment.isOnline != subscribed) {
            fragment.isOnline = subscribed
            fragment.viewModel?.statusMessage?.value = subscribed
            fragment.gridAdapter?.notifyDataSetChanged()
        }
    }
}
