/*
 * Handles clicks on the user details screen, with the action code picking the behaviour. The codes
 * share an app link, save every field and toggle to prefs and then schedule a finish runnable,
 * close the screen, confirm logo removal, open the image picker, or only request storage
 * permission. Every other code falls back to the default back handling. Preference writes use safe
 * calls, so they are all skipped when prefs is null.
 */
package app.callbacks3

import app.editor.callbacks.DialogAction
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.activities.UserDetails
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import androidx.appcompat.app.AlertDialog
import app.resources2.StringIds
import app.utils.AppUtils
import java.io.File

class UserDetailsClickListener(
    private val details: UserDetails,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                details.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_SUBJECT, "Go with Postcraft to Create post and banner with your own logo")
                            putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + details.packageName)
                        },
                        "Choose One"
                    )
                )
            }
            1 -> {
                val email = (details.binding.emailInput as EditText).text.toString().trim()
                // Only a non-empty email that fails the address pattern is rejected. A blank field
                // saves normally, while text such as "abc" shows the toast and stores nothing.
                if ((TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) && (details.binding.emailInput as EditText).text.toString().trim() != "") {
                    Toast.makeText(details, "Invalid email address", Toast.LENGTH_SHORT).show()
                } else {
                    // Each value is trimmed and applied through its own editor.
                    details.prefs?.edit()?.putString("User_Title", (details.binding.titleInput as EditText).text.toString().trim())?.apply()
                    details.prefs?.edit()?.putString("User_Mobile", (details.binding.mobileInput as EditText).text.toString().trim())?.apply()
                    details.prefs?.edit()?.putString("User_Gmail", (details.binding.emailInput as EditText).text.toString().trim())?.apply()
                    details.prefs?.edit()?.putString("User_Web", (details.binding.websiteInput as EditText).text.toString().trim())?.apply()
                    details.prefs?.edit()?.putString("User_Address", (details.binding.addressInput as EditText).text.toString().trim())?.apply()
                    details.prefs?.edit()?.putBoolean("toggleCompanyName", (details.binding.companyNameToggle as ToggleButton).isChecked)?.apply()
                    details.prefs?.edit()?.putBoolean("toggleWeb", (details.binding.webToggle as ToggleButton).isChecked)?.apply()
                    // The logo toggle is read from the view's tag, so it counts as on only when
                    // the tag equals the string "true".
                    details.prefs?.edit()?.putBoolean("toggleLogo", (details.binding.logoToggle as TextView).tag == "true")?.apply()
                    details.prefs?.edit()?.putBoolean("toggleGmail", (details.binding.gmailToggle as ToggleButton).isChecked)?.apply()
                    details.prefs?.edit()?.putBoolean("toggleMobile", (details.binding.mobileToggle as ToggleButton).isChecked)?.apply()
                    details.prefs?.edit()?.putBoolean("toggleAddress", (details.binding.addressToggle as ToggleButton).isChecked)?.apply()
                    val selectedLogoUri = details.selectedLogoUri
                    when {
                        // A shown logo with a chosen uri is copied into the cache UserLogo folder.
                        // A shown logo with no uri leaves the stored logo untouched.
                        details.binding.logoImage.drawable != null && selectedLogoUri != null -> {
                            Log.d("onActivityResult", "if: " + selectedLogoUri)
                            details.copyFilesRecursively(selectedLogoUri, File(details.cacheDir, "/UserLogo/").absolutePath)
                        }
                        // With no logo on screen, the logo toggle is forced off and the stored
                        // logo path is set to null.
                        details.binding.logoImage.drawable == null -> {
                            try {
                                details.prefs?.edit()?.putBoolean("toggleLogo", false)?.apply()
                                details.prefs?.edit()?.putString("User_Logo", null)?.apply()
                                val prefs = details.prefs
                                if (File(prefs!!.getString("User_Logo", null)!!).exists()) {
                                    File(details.prefs!!.getString("User_Logo", null)!!).delete()
                                }
                            } catch (_: Exception) { }
                        }
                    }
                    // isDetailSaved is set after every successful validation, whichever logo
                    // branch ran.
                    details.prefs?.edit()?.putBoolean("isDetailSaved", true)?.apply()
                    // The finish runnable gets code 0 when online and not subscribed (a null flag
                    // counts as not subscribed), 1 when subscribed and 2 when offline. Each is
                    // posted 200 ms later on the calling thread's looper.
                    if (AppUtils.isContextOnline(details)) {
                        if (details.getSubscribedFlag() != true) {
                            Handler().postDelayed(UserDetailsFinishRunnable(details, 0), 200L)
                        } else {
                            Handler().postDelayed(UserDetailsFinishRunnable(details, 1), 200L)
                        }
                    } else {
                        Handler().postDelayed(UserDetailsFinishRunnable(details, 2), 200L)
                    }
                }
            }
            2 -> details.finish()
            3 -> {
                try {
                    // Removal needs a logo on screen. Without one, a toast appears and no dialog
                    // opens.
                    if (details.binding.logoImage.drawable == null) {
                        Toast.makeText(details, "Add logo first", Toast.LENGTH_SHORT).show()
                        return
                    }
                } catch (_: Exception) { }
                val builder = AlertDialog.Builder(details.getHostContext())
                builder.setMessage("Are you sure want to remove logo from here?")
                builder.setNegativeButton("Cancel", DialogAction(9))
                // OK passes code 1 to UserDetailsDialogListener, and Cancel uses DialogAction 9.
                builder.setPositiveButton("OK", UserDetailsDialogListener(details, 1))
                builder.setOnDismissListener(SettingsDismissListener(1))
                builder.show()
            }
            4 -> {
                // Without storage permission the picker is not opened, and the permission request
                // is made instead.
                if (details.hasStoragePermission()) {
                    val res = details.getResources()
                    // The result returns under request code 100, while the config itself carries
                    // requestCode 103.
                    details.startActivityForResult(
                        Intent(details, ImagePickerActivity::class.java).putExtra(
                            "ImagePickerConfig",
                            ImagePickerConfig().apply {
                                multipleMode = true
                                folderMode = true
                                // Int.MAX_VALUE places no practical cap on how many images
                                // multiple mode may select.
                                maxSize = Int.MAX_VALUE
                                doneTitle = res.getString(StringIds.imagepicker_action_done)
                                folderTitle = res.getString(StringIds.imagepicker_title_folder)
                                imageTitle = res.getString(StringIds.imagepicker_title_image)
                                limitMessage = res.getString(StringIds.imagepicker_msg_limit_images)
                                cameraOption = CameraOption.DEFAULT
                                showCamera = false
                                alwaysShowDoneButton = false
                                requestCode = 103
                            }
                        ),
                        100
                    )
                } else {
                    details.requestStoragePermission()
                }
            }
            5 -> {
                // Code 5 only requests permission when it is missing and opens nothing.
                if (!details.hasStoragePermission()) {
                    details.requestStoragePermission()
                }
            }
            else -> UserDetails.callSuperBackPressed(details)
        }
    }
}
