package app.measurement

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observer of a connection-state LiveData; [kind] tells which owner created it (1 is the
 * network-state LiveData itself). It logs each state it is told about.
 */
class StateObserver(
    private val source: LiveData<Boolean>,
    private val kind: Int
) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        when (kind) {
            1 -> Log.d("NetworkState", "connected=$value (active observers: ${source.hasActiveObservers()})")
        }
    }
}
