package app.message

import android.content.Context
import android.widget.Toast

/**
 * Short user messages of the home screen (the "press back again" hint, "internet required").
 */
object MessageUtils {
    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
