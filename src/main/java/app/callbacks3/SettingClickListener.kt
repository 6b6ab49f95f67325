/*
 * Handles a click on one of the settings screen's options, chosen by the id fixed at construction.
 * Each branch first reads SettingActivity.NOTIFY_NONE and then acts. Id 0 goes back, 1 opens the
 * subscription screen when online and not subscribed, and 2 opens the language screen. Id 3 builds
 * and shows a rating dialog, 4 launches a share chooser, and any other id opens the Play Store.
 * Because it is a Function1 over View, it can be used as a click handler.
 */
package app.callbacks3

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.ResourceStyles
import app.resources2.StringIds
import app.tasks.RatingChangeListener
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.willy.ratingbar.ScaleRatingBar

class SettingClickListener(
    private val id: Int,
    private val activity: SettingActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (id) {
            0 -> {
                SettingActivity.NOTIFY_NONE
                activity.onBackPressed()
            }
            1 -> {
                SettingActivity.NOTIFY_NONE
                // The online check comes first, so an offline user gets only the toast and no
                // analytics event is logged.
                if (AppUtils.isOnline(activity)) {
                    AppUtils.logFirebaseEventKey(activity, "Premium_Click_SettingAct_KR")
                    // A user who is already subscribed still has the event logged, but no screen
                    // opens.
                    if (!activity.subscribedFlag) {
                        AppUtils.openSubscriptionScreenForResult(activity, "isSetting")
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(StringIds.no_internet_connection_found_ncheck_your_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            2 -> {
                SettingActivity.NOTIFY_NONE
                AppUtils.logFirebaseEventKey(activity, "language_Click_SettingAct_KR")
                activity.startActivity(
                    Intent(activity, FirstLanguageAct::class.java).putExtra(
                        "FROM_SETTING",
                        true
                    )
                )
            }
            3 -> {
                SettingActivity.NOTIFY_NONE
                val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                // Inflating with the content root as parent but attachToRoot false gives the
                // layout its parent's layout params without adding it to the activity's view.
                val dialogView = LayoutInflater.from(activity).inflate(
                    LayoutRes.dialog_rate_app_new,
                    rootView,
                    false
                )
                val builder = AlertDialog.Builder(activity, ResourceStyles.RatingDialogTheme)
                builder.setView(dialogView)
                val dialog = builder.create()
                // A transparent window background lets the dialog layout's own shape show in place
                // of the default dialog frame.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setOnCancelListener(DialogCancelListener(dialog, 0))
                val btnClose = dialogView.findViewById<ImageView>(ResourceIds.btnClose)
                val txtNextTime = dialogView.findViewById<TextView>(ResourceIds.txtNextTime)
                // The close button, the "next time" text and the btnNextTime view all use the same
                // dismiss listener, told apart by the codes 0, 1 and 2.
                btnClose.setOnClickListener(DialogDismissClickListener(dialog, 0))
                txtNextTime.setOnClickListener(DialogDismissClickListener(dialog, 1))
                val ratingBar = dialogView.findViewById<ScaleRatingBar>(ResourceIds.ratingBar)
                ratingBar.setOnRatingChangeListener(
                    RatingChangeListener(22, activity, dialog)
                )
                dialogView.findViewById<View>(ResourceIds.btnNextTime)
                    .setOnClickListener(DialogDismissClickListener(dialog, 2))
                // Showing a dialog on a finishing or destroyed activity can fail with a bad window
                // token, so it is shown only while the activity is alive.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.show()
                }
            }
            4 -> {
                SettingActivity.NOTIFY_NONE
                MyApplicationClass.instance
                // The SEND action with the text/plain type lets any app that accepts shared text
                // appear in the chooser.
                val share = Intent("android.intent.action.SEND")
                share.type = "text/plain"
                share.putExtra(
                    "android.intent.extra.SUBJECT",
                    "Go with Kriadl to Create post and banner with your own logo"
                )
                share.putExtra(
                    "android.intent.extra.TEXT",
                    "https://play.google.com/store/apps/details?id=" + activity.packageName
                )
                share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The chooser is started for a result with request code 3000, so the activity's
                // result handler can recognise when the share flow returns.
                activity.startActivityForResult(Intent.createChooser(share, "Choose One"), 3000)
            }
            else -> {
                SettingActivity.NOTIFY_NONE
                // Every id outside 0 to 4 ends up here.
                activity.openPlayStore()
            }
        }
    }
}
