package app.callbacks2

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Root of the app's screens (BaseActivity and the editors extend it): an AppCompatActivity that
 * hands itself out as the context and activity its helpers work with.
 */
open class AppActivity : AppCompatActivity() {

    /** This screen, as the themed context for inflaters, dialogs, toasts and the database. */
    val hostContext: Context
        @JvmName("hostContextValue") get() = this

    fun getHostContext(): Context = this

    fun getHostActivity(): Activity = this
}
