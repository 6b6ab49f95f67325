package app.callbacks3

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import app.ads.AdListener
import app.helpers.AdsHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.clicks.ClickHandler
import app.measurement.StringHelper
import androidx.print.PrintHelper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.ResourceStyles
import app.resources2.StringIds
import app.results.ResultUtils
import app.ui.listeners.DialogDismissListener
import app.utils.AppUtils
import app.utils2.ViewUtils
import views.ViewFinder
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements a Kotlin function type, so one instance can be passed wherever an (Any?) -> Any
 * callback is expected; action selects the behaviour and cannot change after construction.
 */
class ViewActionListener(
    val activity: ViewActivity,
    val action: Int
) : (Any?) -> Any {

    /**
     * A p1 of the wrong type throws ClassCastException at the branch's first cast, before any side
     * effect; any action outside 0 to 15, negative ones included, falls to the else branch.
     */
    override fun invoke(p1: Any?): Any {
        when (action) {
            // Action 0 shares through the system chooser, and it also disables panelThree and
            // schedules ViewActivityTask with kind 1.
            0 -> {
                val code = p1 as View
                ResultUtils.skipResult = true
                try {
                    // A failure writing this preference is swallowed, and the share still goes
                    // ahead.
                    val prefs = activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    // commit writes synchronously on the calling thread, unlike apply.
                    prefs.commit()
                } catch (e: Exception) {
                    e.message
                }
                activity.binding.panelThree.isEnabled = false
                val delayedTask = ViewActivityTask(activity,1)
                // The 2000 ms delay is measured from this click on the main looper's uptime clock.
                Handler(Looper.getMainLooper()).postDelayed(delayedTask, 2000L)
                SimpleDateFormat("dd/MM/yyyy").format(Date())
                // Unlike the block above, this write has no try around it, so an exception here
                // ends the branch before the share starts.
                activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit().apply {
                    putBoolean("NeedToOpenScreen", false)
                    commit()
                }
                // The authority is packageName + ".provider", e.g. "com.example.app.provider"; it
                // must match a FileProvider declared in the manifest whose paths cover filePath,
                // otherwise getUriForFile throws IllegalArgumentException, which this branch does
                // not catch.
                val uri = FileProvider.getUriForFile(
                    activity,
                    StringHelper.concatPair(activity.packageName, ".provider"),
                    File(activity.filePath)
                )
                val shareIntent = Intent().apply {
                    action = "android.intent.action.SEND"
                    putExtra("android.intent.extra.STREAM", uri)
                    putExtra("android.intent.extra.SUBJECT", activity.getString(StringIds.app_name))
                    putExtra("android.intent.extra.TEXT", activity.shareText)
                    if (activity.mediaKind == "video") {
                        type = "video/mp4"
                    } else {
                        type = "image/*"
                    }
                    // This lets the receiving app read the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // createChooser wraps the intent so the user picks the target app each time.
                activity.startActivity(Intent.createChooser(shareIntent, "Share with.."))
                return Unit
            }

            // Action 1 either previews the file as a video or offers the wallpaper options sheet.
            1 -> {
                val code = p1 as View
                try {
                    val prefs = activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                    e.message
                }
                // Only still images get the wallpaper dialog; anything else is opened as a video
                if (activity.mediaType.lowercase() != "image" || activity.filePath.endsWith(".mp4",false)) {
                    // mediaType is lowercased before comparing, but endsWith is called with
                    // ignoreCase false; e.g. type "Image" with a path ending ".MP4" gives "image"
                    // and no ".mp4" match, so the wallpaper path is taken.
                    activity.isVideoOpen = true
                    if ("file".equals(File(activity.filePath).toURI().scheme, ignoreCase = true)) {
                        // Every preview copies to the same destination, file.mp4 in filesDir.
                        activity.copyFile(
                            File(activity.filePath),
                            File(activity.filesDir.toString() + "/file.mp4")
                        )
                        activity.openPreview(activity)
                        return Unit
                    }
                    activity.copyFile(
                        File(activity.filePath),
                        File(activity.filesDir.toString() + "/file.mp4")
                    )
                    // Only this path logs before opening the preview; otherwise it performs the
                    // same copy and preview as the block above.
                    Log.d(activity.logTag, "bindCallbacks: saddasadsadsads")
                    activity.openPreview(activity)
                    return Unit
                }
                // Without the grant it requests SET_WALLPAPER with request code 235 and ends this
                // click without showing the dialog.
                if (ContextCompat.checkSelfPermission(
                        activity.applicationContext,
                        "android.permission.SET_WALLPAPER"
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    try {
                        val prefs = activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                        prefs.putBoolean("ActivityOpen", false)
                        prefs.commit()
                    } catch (e: Exception) {
                    }
                    val array = arrayOf("android.permission.SET_WALLPAPER")
                    ActivityCompat.requestPermissions(activity, array, 235)
                    return Unit
                }
                val list = activity.binding.listContainer
                // listContainer is disabled before the sheet appears; nothing in this branch
                // enables it again.
                list.isEnabled = false
                val dialog2 = BottomSheetDialog(activity, ResourceStyles.CustomBottomSheetDialogTheme)
                // Feature 1 is Window.FEATURE_NO_TITLE; requestWindowFeature has to run before
                // setContentView, which comes next.
                dialog2.requestWindowFeature(1)
                dialog2.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // Inflating with a null parent drops any layout params set on the XML root view.
                val inflate = activity.layoutInflater.inflate(LayoutRes.dialog_setwallpaper, null)
                dialog2.setContentView(inflate)
                dialog2.show()
                // The listener is set after show() but still fires on any later dismissal,
                // whichever button or gesture causes it.
                dialog2.setOnDismissListener(ViewDismissListener(activity,1))
                val btnHomeScreen = (inflate.findViewById(ResourceIds.btnHomeScreen) as LinearLayout)
                val btnBoth = (inflate.findViewById(ResourceIds.btnBoth) as LinearLayout)
                val btnLockScreen = (inflate.findViewById(ResourceIds.btnLockScreen) as LinearLayout)
                val btnClose = (inflate.findViewById(ResourceIds.btnClose) as ImageView)
                // Below API 24 only btnHomeScreen and btnClose remain visible.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    btnBoth.visibility = View.GONE
                    btnLockScreen.visibility = View.GONE
                }
                // ClickHandler receives the dialog and the value 20.
                btnClose.setOnClickListener(ClickHandler(dialog2,20))
                // The three option buttons share ViewDismissClickListener over the same dialog,
                // told apart only by the last argument: 0 for btnLockScreen, 1 for btnHomeScreen,
                // 2 for btnBoth.
                btnLockScreen.setOnClickListener(
                    ViewDismissClickListener(
                        dialog2,
                        activity,
                        0
                    )
                )
                btnHomeScreen.setOnClickListener(
                    ViewDismissClickListener(
                        dialog2,
                        activity,
                        1
                    )
                )
                btnBoth.setOnClickListener(
                    ViewDismissClickListener(
                        dialog2,
                        activity,
                        2
                    )
                )
                return Unit
            }

            // Action 2 opens MainActivity and then finishes this activity.
            2 -> {
                val code = p1 as View
                val homeIntent = Intent(
                    activity,
                    MainActivity::class.java
                ).apply {
                    // setFlags replaces any flags already on the intent instead of adding to them;
                    // with CLEAR_TOP an existing MainActivity in the task has the activities above
                    // it removed.
                    this.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activity.startActivity(homeIntent)
                activity.finish()
                return Unit
            }

            // Actions 3 and 4 only forward the click to the activity.
            3 -> {
                val code = p1 as View
                activity.showOptions()
                return Unit
            }

            4 -> {
                val code = p1 as View
                activity.resetState()
                return Unit
            }

            // Action 5 shows activity.filePath in a cancellable dialog with a cancel control.
            5 -> {
                val code = p1 as View
                val path = activity.filePath
                val dialogPath = Dialog(activity)
                val inflatePath = activity.layoutInflater.inflate(LayoutRes.tvpath_dialog, null, false)
                // Both views are required; if either ID is missing from the inflated layout, the
                // NullPointerException names that resource and the dialog is never shown.
                val path_cancel = (ViewFinder.findOptional(inflatePath,ResourceIds.cancelid) as TextView?) ?: throw NullPointerException("Missing required view with ID: ".plus(inflatePath.resources.getResourceName(ResourceIds.cancelid)))
                val path_tv = (ViewFinder.findOptional(inflatePath,ResourceIds.tvpath) as TextView?) ?: throw NullPointerException("Missing required view with ID: ".plus(inflatePath.resources.getResourceName(ResourceIds.tvpath)))
                dialogPath.setContentView(inflatePath)
                dialogPath.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialogPath.setCancelable(true)
                // Showing is skipped while the activity is finishing or destroyed, because a
                // window added for a dead activity fails; the text and listener are still set on
                // the hidden dialog.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialogPath.show()
                }
                // Setting the text after show() still updates the visible dialog.
                path_tv.text = path
                ViewUtils.setOnSafeClickListener(path_cancel, DialogDismissListener(dialogPath,1))
                return Unit
            }

            // Action 6 targets the com.twitter.android package directly; if no activity there
            // handles the intent, startActivity throws ActivityNotFoundException, which the outer
            // catch turns into a toast.
            6 -> {
                val code = p1 as View
                try {
                    ResultUtils.skipResult = true
                    val twitterIntent = Intent()
                    twitterIntent.action = "android.intent.action.SEND"
                    twitterIntent.setPackage("com.twitter.android")
                    // If getUriForFile throws here, the outer catch shows the same not-installed
                    // toast.
                    val twitterUri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".provider",
                        File(activity.filePath)
                    )
                    // Only putExtra failures are caught here, so the intent is still sent without
                    // its extras.
                    try {
                        twitterIntent.putExtra("android.intent.extra.STREAM", twitterUri)
                        twitterIntent.putExtra("android.intent.extra.TEXT", activity.shareText)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                    twitterIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (activity.mediaKind == "video") {
                        twitterIntent.type = "video/mp4"
                    } else {
                        twitterIntent.type = "image/*"
                    }
                    activity.startActivity(twitterIntent)
                    return Unit
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    Toast.makeText(
                        activity,
                        activity.getString(StringIds.twitter_have_been_not_installed),
                        Toast.LENGTH_SHORT
                    ).show()
                    return Unit
                }
            }

            // Action 7 follows the same flow for the com.facebook.katana package, using its own
            // toast string.
            7 -> {
                val code = p1 as View
                try {
                    ResultUtils.skipResult = true
                    val facebookIntent = Intent()
                    facebookIntent.action = "android.intent.action.SEND"
                    facebookIntent.setPackage("com.facebook.katana")
                    val facebookUri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".provider",
                        File(activity.filePath)
                    )
                    try {
                        facebookIntent.putExtra("android.intent.extra.STREAM", facebookUri)
                        facebookIntent.putExtra("android.intent.extra.TEXT", activity.shareText)
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                    }
                    facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (activity.mediaKind == "video") {
                        facebookIntent.type = "video/mp4"
                    } else {
                        facebookIntent.type = "image/*"
                    }
                    activity.startActivity(facebookIntent)
                    return Unit
                } catch (e3: Exception) {
                    e3.printStackTrace()
                    Toast.makeText(
                        activity,
                        activity.getString(StringIds.facebook_have_been_not_installed),
                        Toast.LENGTH_SHORT
                    ).show()
                    return Unit
                }
            }

            // Action 8 receives the AdListener and loads a banner only when the binding has an
            // adContainer; otherwise it does nothing.
            8 -> {
                val listener1 = p1 as AdListener
                val frameLayout = activity.binding.adContainer
                if (frameLayout != null) {
                    AdsHelper.loadBanner(listener1, frameLayout)
                    return Unit
                }
                return Unit
            }

            // Actions 9 and 10 receive Unit: 9 hides the ad container and 10 removes its child
            // views, and both do nothing when adContainer is null.
            9 -> {
                val unit = p1 as Unit
                val adContainer = activity.binding.adContainer
                adContainer?.visibility = View.GONE
                return Unit
            }

            10 -> {
                val unit = p1 as Unit
                val adContainer = activity.binding.adContainer
                adContainer?.removeAllViews()
                return Unit
            }

            11 -> {
                // p1 may be null; only an exact true calls isContextOnline, while null and false
                // return at once.
                val isOnline = p1 as Boolean?
                if (isOnline == true) {
                    AppUtils.isContextOnline(activity)
                    return Unit
                }
                return Unit
            }

            // Action 12 prints the image at filePath through the system print framework.
            12 -> {
                val code = p1 as View
                ViewUtils.checkTag("Pdf Click", "JANEDOEEEEEE")
                val pdfActivity = activity
                val pdfExport = PrintHelper(pdfActivity)
                val layout = 1
                // Scale mode 1 is PrintHelper.SCALE_MODE_FIT, which fits the whole bitmap inside
                // the page.
                pdfExport.scaleMode = layout
                val path1 = pdfActivity.filePath
                val title = pdfActivity.getString(StringIds.app_name)
                val options1 = BitmapFactory.Options()
                // decodeFile returns null when the file is missing or not a decodable image, such
                // as a video path, and that null is passed on to printBitmap.
                val bitmap1 = BitmapFactory.decodeFile(File(path1).absolutePath, options1)
                pdfExport.printBitmap(title, bitmap1)
                return Unit
            }

            // Action 13 marks ActivityOpen false and then runs the activity's normal back
            // handling.
            13 -> {
                val v = p1 as View
                try {
                    val editor = activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    editor.putBoolean("ActivityOpen", false)
                    editor.commit()
                } catch (e: Exception) {
                    e.message
                }
                activity.onBackPressed()
                return Unit
            }

            // Action 14 shares to the com.whatsapp package and, unlike the other direct shares,
            // picks the URI kind by API level.
            14 -> {
                val code = p1 as View
                try {
                    val prefs = activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                    e.message
                }
                try {
                    ResultUtils.skipResult = true
                    val shareIntent = Intent()
                    shareIntent.setAction("android.intent.action.SEND")
                    shareIntent.setPackage("com.whatsapp")
                    val shareUri: Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        shareUri = FileProvider.getUriForFile(
                            activity,
                            activity.packageName + ".provider",
                            File(activity.filePath)
                        )
                    } else {
                        shareUri = Uri.fromFile(File(activity.filePath))
                    }
                    try {
                        shareIntent.putExtra("android.intent.extra.STREAM", shareUri)
                        shareIntent.putExtra("android.intent.extra.TEXT", activity.shareText)
                    } catch (e6: Exception) {
                        e6.printStackTrace()
                    }
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (activity.mediaKind == "video") {
                        shareIntent.type = "video/mp4"
                        Log.d(activity.logTag, "shareWp: video/mp4")
                    } else {
                        shareIntent.type = "image/*"
                    }
                    activity.startActivity(shareIntent)
                    return Unit
                } catch (e6: Exception) {
                    e6.printStackTrace()
                    Toast.makeText(
                        activity,
                        activity.getString(StringIds.whatsapp_have_been_not_installed),
                        Toast.LENGTH_SHORT
                    ).show()
                    return Unit
                }
            }

            // Action 15 follows the same direct-share flow for the com.linkedin.android package.
            15 -> {
                val code = p1 as View
                try {
                    ResultUtils.skipResult = true
                    val linkedinIntent = Intent()
                    linkedinIntent.action = "android.intent.action.SEND"
                    linkedinIntent.setPackage("com.linkedin.android")
                    val linkedinUri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".provider",
                        File(activity.filePath)
                    )
                    try {
                        linkedinIntent.putExtra("android.intent.extra.STREAM", linkedinUri)
                        linkedinIntent.putExtra("android.intent.extra.TEXT", activity.shareText)
                    } catch (e4: Exception) {
                        e4.printStackTrace()
                    }
                    linkedinIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (activity.mediaKind == "video") {
                        linkedinIntent.type = "video/mp4"
                    } else {
                        linkedinIntent.type = "image/*"
                    }
                    activity.startActivity(linkedinIntent)
                    return Unit
                } catch (e4: Exception) {
                    e4.printStackTrace()
                    Toast.makeText(
                        activity,
                        activity.getString(StringIds.linkedin_have_been_not_installed),
                        Toast.LENGTH_SHORT
                    ).show()
                    return Unit
                }
            }

            else -> {
                // The else branch shares to the com.instagram.android package for any action not
                // matched above.
                val code = p1 as View
                try {
                    ResultUtils.skipResult = true
                    val instagramIntent = Intent()
                    instagramIntent.setAction("android.intent.action.SEND")
                    instagramIntent.setPackage("com.instagram.android")
                    val instagramUri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".provider",
                        File(activity.filePath)
                    )
                    // Only FileNotFoundException is caught here, unlike the Exception catches in
                    // the other share branches; any other putExtra failure reaches the outer catch
                    // and shows the not-installed toast.
                    try {
                        instagramIntent.putExtra("android.intent.extra.STREAM", instagramUri)
                        instagramIntent.putExtra("android.intent.extra.TEXT", activity.shareText)
                    } catch (e5: FileNotFoundException) {
                        e5.printStackTrace()
                    }
                    instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (activity.mediaKind == "video") {
                        instagramIntent.type = "video/mp4"
                        Log.d(activity.logTag, "shareWp: video/mp4")
                    } else {
                        instagramIntent.type = "image/*"
                    }
                    activity.startActivity(instagramIntent)
                    return Unit
                } catch (e5: Exception) {
                    e5.printStackTrace()
                    Toast.makeText(
                        activity,
                        activity.getString(StringIds.instagram_have_been_not_installed),
                        Toast.LENGTH_SHORT
                    ).show()
                    return Unit
                }
            }
        }
    }
}
