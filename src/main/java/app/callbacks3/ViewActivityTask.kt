/*
 * Runs one of several small UI follow-ups on the view screen. Kinds 1, 2, 4 and 6 re-enable a
 * control. Kinds 3 and 5 and every unlisted value write NeedToOpenScreen as false into the
 * MySetting preferences and differ only in what they do afterwards. Kind 0 refreshes the content.
 */
package app.callbacks3

import android.content.Context
import android.content.SharedPreferences
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Runnable whose action is chosen by kind; any value outside 0 to 6 falls to the last branch.
 */
class ViewActivityTask : Runnable {
    /**
     * Both fields are set once by the constructor and never change, so each instance performs one
     * fixed action.
     */
    val activity: ViewActivity
    val kind: Int


    override fun run() {
        if (kind == 1) {

            activity.binding.backButton.isEnabled = true

        } else if (kind == 2) {
            activity.binding.actionLayout!!.isEnabled = true

        } else if (kind == 3) {
            SimpleDateFormat("dd/MM/yyyy").format(Date())
            val sharedPreferences: SharedPreferences =
                activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putBoolean("NeedToOpenScreen", false)
            // commit writes synchronously, so the stored flag is already false before the screen
            // state changes.
            editor.commit()
            activity.updateScreenState(false)
        } else if (kind == 4) {

            activity.binding.actionLayout!!.isEnabled = true

        } else if (kind == 5) {
            SimpleDateFormat("dd/MM/yyyy").format(Date())
            val sharedPreferences: SharedPreferences =
                activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putBoolean("NeedToOpenScreen", false)
            editor.commit()
            // Unlike kind 3, this passes true and then leaves for the home screen.
            activity.updateScreenState(true)
            activity.openHome()
        } else if (kind == 6) {

            activity.binding.actionLayout!!.isEnabled = true

        } else if (kind == 0) {

            // Only touch the UI while the activity is still alive
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.refreshContent()

            }
        } else {
            // Any other kind clears the flag and opens home without changing the screen state.
            SimpleDateFormat("dd/MM/yyyy").format(Date())
            val sharedPreferences: SharedPreferences =
                activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putBoolean("NeedToOpenScreen", false)
            editor.commit()
            activity.openHome()
        }


    }


    /**
     * Any kind value is accepted here without a range check; values the run method does not list
     * are handled by its final branch.
     */
    constructor(activity: ViewActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }
}
