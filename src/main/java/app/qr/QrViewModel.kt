/*
 * Holds the QR home screen's state as LiveData for observers. updateResult sets result.value, so
 * it must be called on the main thread, and each call replaces the previous pair.
 */
package app.qr

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the QR home screen: the highlighted input tab (icon and label) and the latest entered
 * content as (status, data). Status 1 carries content to generate a code from; HomeFragment opens
 * the generate screen with it and resets the result to (0, "").
 */
class QrViewModel : ViewModel() {
    val selectedTab = MutableLiveData<Pair<View, TextView>>()
    val result = MutableLiveData<Pair<Int, String>>()

    fun updateResult(status: Int, data: String) {
        result.value = Pair(status, data)
    }
}
