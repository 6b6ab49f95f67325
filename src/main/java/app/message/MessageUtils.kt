package app.message

import android.content.Context
import android.widget.Toast

/**
 * Short user messages.
 */
object MessageUtils {
    /**
     * Shows [message] as a short toast.
     */
    @JvmStatic
    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
