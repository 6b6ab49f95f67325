/*
 * Runs one of two deferred tasks for a CategoryFragment, picked by the action code. Action 0 casts
 * the fragment's context to MainActivity and calls its backCallback. Any other code subscribes the
 * fragment, as lifecycle owner, to the request LiveData keyed by MyApplicationClass.requestId,
 * using a CategoryFragmentCallback of kind 2.
 */
package app.creation

import paint.brush.ui.ObserverAdapter as FunctionObserver
import app.dispatch.HelperSession
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment

class CategoryRunnable(private val action: Int, private val fragment: CategoryFragment) : Runnable {

    /** The argument order the home tab uses: (fragment, kind). */
    constructor(fragment: CategoryFragment, action: Int) : this(action, fragment)
    override fun run() {
        when (action) {
            0 -> {
                val context = fragment.requireContext() as MainActivity
                context.backCallback()
            }
            
            else -> {
                val f = fragment
                try {
                    val callback = CategoryFragmentCallback(f, 2)
                    HelperSession.getSession(f.getAppContext())
                        .getRequestLiveData(MyApplicationClass.requestId)
                        .observe(f, FunctionObserver(callback, 1))
                } catch (e: Exception) {
                }
            }
        }
    }
}
