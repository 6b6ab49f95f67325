/*
 * Click handler that dismisses the dialog held as the holder's pending task; for any action other
 * than 0 it then passes the holder's handler and failure-callback strings to the holder's
 * dispatcher.
 */
package app.ui.listeners

import android.view.View
import app.billing.CallbackDispatcher
import app.data.StickerDownloader
import android.app.Dialog as ConfirmDialog

class ConfirmActionListener(private val holder: StickerDownloader, private val action: Int) : (View) -> Unit  {
    override fun invoke(p1: View) {
        when(action)
        {
            0->{
                (holder.pendingTask as ConfirmDialog).dismiss()
            }
            else->{
                (holder.pendingTask as ConfirmDialog).dismiss()
                (holder.executor as CallbackDispatcher).invoke(holder.handler as String,holder.failureCallback as String)
            }
        }
    }
}
