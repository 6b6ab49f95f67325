/*
 * Handles clicks on alert dialogs for several screens, choosing the action from the integer mode
 * given at construction and casting the untyped target to the type that mode expects. Most modes
 * dismiss the dialog and send the user to the system app-details page for this package, where a
 * denied permission can be granted by hand. Mode 2 works with a CutOutView and its
 * FreeHandCropNewActivity host instead: the negative button clears the crop, and the positive
 * button hands the cached cropped bitmap back to the activity. Each branch casts without checking,
 * so a mode paired with the wrong target throws ClassCastException.
 */
package app.editor.callbacks

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.util.Log
import app.crop.draw.CutOutView
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AddItemsFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.LogoToolFragment
import java.io.ByteArrayOutputStream

/**
 * Dialog click listener shared by several screens; [mode] selects the behaviour
 * and [target] is the screen or object it acts on.
 */
class DialogClickListener(
    val target: Any,
    val mode: Int
) : DialogInterface.OnClickListener {

    /**
     * The result depends only on mode. The pressed button, which, is read only in mode 2, so in
     * every settings mode any button wired to this listener leads to the settings page.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {

        // A mode without its own branch, including 3 and 4, falls to else and must be paired with
        // a RecentArtFragment.
        when (mode) {

            0 -> {
                // AddItemsFragment: open app settings after permission denial
                dialog.dismiss()
                // requireActivity throws IllegalStateException once the fragment is detached, so
                // the click has to arrive while AddItemsFragment is still attached.
                val activity = (target as AddItemsFragment).requireActivity()
                if (activity != null) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI opens the page of a
                    // single app. For a package name com.example.app, the data is
                    // package:com.example.app.
                    intent.data = Uri.parse("package:${activity.packageName}")
                    // NEW_TASK starts Settings in its own task, NO_HISTORY drops it from the back
                    // stack once the user leaves it, and EXCLUDE_FROM_RECENTS keeps it out of the
                    // recents list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                // MainEditOptionFragment: open app settings after permission denial
                val frag = target as MainEditOptionFragment
                // The dismiss is skipped while the host activity is finishing, but the settings
                // intent below is started either way.
                if (!frag.requireActivity().isFinishing) dialog.dismiss()
                val activity = frag.requireActivity()
                if (activity != null) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                }
            }

            2 -> {
                // CutOutView: positive = apply cropped bitmap, negative = clear crop
                val cutOutView = target as CutOutView
                // Negative means discard: the drawn cut-out is wiped and the done button is
                // re-enabled at full opacity. The overlay view is cleared and its dialog
                // dismissed, and each of these calls is skipped by the safe call when the overlay
                // or its dialog is null.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    cutOutView.clear()
                    // The host is reached through holder.target and cast, so this mode needs a
                    // CutOutView whose holder points at a FreeHandCropNewActivity.
                    val activity = cutOutView.holder.target as FreeHandCropNewActivity
                    activity.doneButton.isEnabled = true
                    activity.doneButton.alpha = 1f
                    activity.overlayView?.clear()
                    activity.overlayView?.dialog?.dismiss()
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The cropped result is read from the static bitmapCache under the key
                    // "bitmap". The !! throws NullPointerException when bitmapCache has not been
                    // set.
                    val croppedBitmap = CutOutView.bitmapCache!!.get("bitmap")
                    Log.d("EditImageActivity", "onClickDialogPositiveButton: ${CutOutView.bitmapCache!!.get("inverted")}")
                    val stream = ByteArrayOutputStream()
                    // This encodes losslessly as PNG, where the quality value 100 has no effect,
                    // into an in-memory stream. The safe call skips the encode when the bitmap is
                    // null.
                    croppedBitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    // The static cutBitmap is assigned before the apply call, so it holds the new
                    // bitmap even when the apply step throws.
                    FreeHandCropNewActivity.cutBitmap = croppedBitmap
                    try {
                        val activity = cutOutView.holder.target as FreeHandCropNewActivity
                        // croppedBitmap!! throws when the cache entry is null. That exception and
                        // any exception from the cast or from applyCroppedBitmap are caught here,
                        // so a positive click then applies nothing.
                        FreeHandCropNewActivity.applyCroppedBitmap(activity, croppedBitmap!!)
                    } catch (e: Exception) {
                    }
                }
            }

            5 -> {
                // GenerateFragment: open app settings after permission denial
                dialog.dismiss()
                val fragment = target as GenerateFragment
                val context = fragment.requireContext()
                // NeedToOpenScreen=false is written to MySetting with commit, which writes
                // synchronously, so the value is on disk before the settings screen takes over.
                val prefs = context.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    .edit()
                context
                    .getSharedPreferences("SubscriptionNewLocal", 0)
                prefs.putBoolean("NeedToOpenScreen", false)
                prefs.commit()
                val activity = fragment.requireActivity()
                if (activity != null) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                }
            }

            6 -> {
                // LogoToolFragment: open app settings after permission denial
                dialog.dismiss()
                // This is the same settings hand-off as mode 0, reached from LogoToolFragment.
                // PermissionResultListener mode 2 builds it as the OK button of its
                // permanent-denial dialog.
                val activity = (target as LogoToolFragment).requireActivity()
                if (activity != null) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                }
            }

            7 -> {
                // CategoryFragment: open app settings after permission denial
                dialog.dismiss()
                // This is the same settings hand-off for a CategoryFragment target. As in every
                // settings branch, the detach check of requireActivity applies.
                val activity = (target as CategoryFragment).requireActivity()
                if (activity != null) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                }
            }

            8 -> {
                // TrendingFragment: open app settings after permission denial
                dialog.dismiss()
                val activity = (target as TrendingFragment).requireActivity()
                if (activity != null) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                }
            }

            9 -> {
                // VideoFragment: open app settings after permission denial
                dialog.dismiss()
                val activity = (target as VideoFragment).requireActivity()
                if (activity != null) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                }
            }

            else -> {
                // RecentArtFragment: open app settings after permission denial
                dialog.dismiss()
                // Because this is the fallback branch, this cast is where any unlisted mode paired
                // with a non-RecentArtFragment target fails.
                val activity = (target as RecentArtFragment).requireActivity()
                if (activity != null) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:${activity.packageName}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
