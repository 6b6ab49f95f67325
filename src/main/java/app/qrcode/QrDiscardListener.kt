/*
 * Routes the dialog's two buttons. Both dismiss the dialog first, and only cancel then finishes
 * MainQrActivity, so the dialog is gone before the activity closes.
 */
package app.qrcode

import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities.MainQrActivity
import dialog.DialogListener

/**
 * Buttons of the "discard QR code" dialog of the QR home screen: confirm ("continue") closes the
 * dialog and stays, cancel ("discard") closes the QR screens.
 */
class QrDiscardListener(private val activity: MainQrActivity) : DialogListener {
    override fun onConfirm(customDialog: CustomDialog) {
        customDialog.dismiss()
    }

    override fun onCancel(customDialog: CustomDialog) {
        customDialog.dismiss()
        activity.finish()
    }

    /** Closing the dialog by itself leaves the screen as it is. */
    override fun onDismiss() = Unit
}
