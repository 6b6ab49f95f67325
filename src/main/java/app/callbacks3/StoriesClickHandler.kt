/*
 * Routes UI events from the stories editor screen to the matching action on StoriesActivity,
 * choosing the action by an integer fixed when the handler is built. invoke casts its untyped
 * argument to the type the chosen handler expects, such as a View, Bundle, Boolean, String or
 * StickerItemView, and every branch returns Unit. All state is read from and written to fields of
 * the shared activity, so the handlers act on one screen's state rather than their own. The
 * longest path is saving: the sheet is hidden, navigation is popped back to the main edit options,
 * premium features are checked, and then a save-options sheet, a confirmation dialog or a storage
 * permission request is shown. The later callbacks finish a save, release editor stickers, and
 * switch layer and watermark states.
 */
package app.callbacks3

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.privevex.ClickAction
import app.helpers.AdsHelper
import app.search3.ActionCallback
import app.callbacks2.ActivityCallbacks
import app.config.AppConfig
import app.dialogs.SaveDialog
import app.dialogs.SaveDialogViews
import app.editor.callbacks.PermissionResultListener
import app.editor.callbacks.RadioGroupListener
import com.brirevio.design.digital.businessadsmaker.R
import app.billing.CallbackDispatcher as SaveCallback
import app.sticker2.StickerItemView
import app.tasks.DispatchRunnable
import app.threading.MainThreadPoster
import app.utils2.ViewUtils
import app.ui.listeners.RadioFormatListener
import app.ui.listeners.SaveDialogClickListener
import app.utils.AppUtils
import app.utils.LogUtils
import app.utils.MediaUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog
import com.karumi.dexter.Dexter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements the Kotlin function type (Any?) -> Any?, so an instance can be passed anywhere a
 * one-argument lambda is expected; actionId picks the behaviour once, at construction.
 */
class StoriesClickHandler(
    val activity: StoriesActivity,
    val actionId: Int
) : (Any?) -> Any? {
    /**
     * A mismatch between actionId and the argument's runtime type throws ClassCastException inside
     * the chosen handler. Any actionId outside 0..11, including a negative one, falls through to
     * onStickerViewClick.
     */
    override fun invoke(p1: Any?): Any? {
        when (actionId) {
            0 -> {
                onSaveClick(p1)
                return Unit
            }
            1 -> {
                onLayersClick(p1)
                return Unit
            }
            2 -> {
                onSaveCompleted(p1)
                return Unit
            }
            3 -> {
                onKeepOpenChanged(p1)
                return Unit
            }
            4 -> {
                onWatermarkResult(p1)
                return Unit
            }
            5 -> {
                onStickerSelected(p1)
                return Unit
            }
            6 -> {
                onWatermarkClick(p1)
                return Unit
            }
            7 -> {
                onBackClick(p1)
                return Unit
            }
            // Actions 8 and 10 fill the Bundle with the same set of keys.
            8 -> { putOpenExtras(p1); return Unit }
            9 -> { undo(p1); return Unit }
            10 -> { putEditExtras(p1); return Unit }
            11 -> { redo(p1); return Unit }
            else -> {
                onStickerViewClick(p1)
                return Unit
            }
        }
    }

    /**
     * Save is disabled in both branches. While the layer panel's tag reads "open", the click only
     * closes that panel. Otherwise task 4 is scheduled, the pressed button is disabled and the
     * sticker view redoes its last step.
     */
    private fun redo(p1: Any?) {
        val view = p1 as View
        activity.binding.editorLayout.btnSave.isEnabled = false
        if (activity.binding.editorLayout.layerToggle.tag == "open") {
            activity.closeOpenPanel()
        } else {
            // The runnable is posted on the main looper and runs two seconds later, whatever the
            // redo does.
            Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(activity, 4), 2000L)
            view.isEnabled = false
            activity.stickerView.redo(activity.binding.editorLayout.ibRedo)
        }
    }

    /**
     * Writes into the caller's Bundle in place and returns nothing. The ratio comes from the
     * selected item when there is one, otherwise from defaultRatio, and type is always "image".
     */
    private fun putEditExtras(p1: Any?) {
        val bundle = p1 as Bundle
        bundle.putString("path", activity.filePath)
        val item = activity.selectedItem
        if (item != null) {
            bundle.putString("ratio", item.ratio)
        } else {
            bundle.putString("ratio", activity.defaultRatio)
        }
        bundle.putString("type", "image")
        bundle.putBoolean("isFromLogo", activity.isFromLogo)
        bundle.putBoolean("isWallPaper", activity.wallPaperSource.getBoolean("isWallPaper"))
        bundle.putInt("wallPaperId", activity.wallPaperSource.getInt("wallPaperId"))
    }

    /**
     * Same panel check as redo, but without the delayed task and without touching the save button.
     */
    private fun undo(p1: Any?) {
        val view = p1 as View
        if (activity.binding.editorLayout.layerToggle.tag == "open") {
            activity.closeOpenPanel()
        } else {
            view.isEnabled = false
            activity.stickerView.undo(activity.binding.editorLayout.ibUndo)
        }
    }

    /**
     * Fills the Bundle with the same keys and fallbacks as putEditExtras.
     */
    private fun putOpenExtras(p1: Any?) {
        val bundle = p1 as Bundle
        bundle.putString("path", activity.filePath)
        val item = activity.selectedItem
        if (item != null) {
            bundle.putString("ratio", item.ratio)
        } else {
            bundle.putString("ratio", activity.defaultRatio)
        }
        bundle.putString("type", "image")
        bundle.putBoolean("isFromLogo", activity.isFromLogo)
        bundle.putBoolean("isWallPaper", activity.wallPaperSource.getBoolean("isWallPaper"))
        bundle.putInt("wallPaperId", activity.wallPaperSource.getInt("wallPaperId"))
    }

    /**
     * The cast only checks that a View was passed; the work is delegated to the activity's back
     * handling.
     */
    private fun onBackClick(p1: Any?) {
        p1 as View
        activity.onBackPressed()
    }

    /**
     * Runs the whole save flow. The steps are: tidy the UI, pop back to the main edit options,
     * check for premium features, close an open layer panel, validate the post image, then branch.
     * A static design with no video opens the save-options sheet. Anything else on Android 13 and
     * above opens a confirmation dialog, and on older versions it requests storage permission
     * first.
     */
    private fun onSaveClick(p1: Any?) {
        val view = p1 as View
        // Redo and preview are disabled here, and tasks 6 and 7 are queued for 1 s and 2 s later.
        activity.binding.editorLayout.ibRedo.isEnabled = false
        activity.binding.editorLayout.btnPreview.isEnabled = false
        // Both runnables are posted before the isProcessing check, so they still run when the save
        // returns early.
        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(activity, 6), 1000L)
        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(activity, 7), 2000L)
        // While another save is processing, the method leaves after the timers but before
        // disabling the pressed view.
        if (activity.isProcessing) {
            return
        }
        view.isEnabled = false
        val behavior = activity.bottomSheetBehavior
        val state = behavior.state
        // An open bottom sheet is hidden before navigating.
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // go back until the main edit options screen is on top
        while (true) {
            // Each pass reads the current back-stack entry and presses back until
            // mainEditOptionFragment is on top. The loop exits only at that destination, so it
            // depends on back presses reaching it.
            val entry = androidx.navigation.Navigation.findNavController(activity.binding.editorLayout.navHostView).currentBackStackEntry
            if (entry != null && entry.destination.id == R.id.mainEditOptionFragment) {
                break
            }
            activity.onBackPressed()
        }

        // Repeats the hide after the back presses. It is wrapped in try/catch, so an exception is
        // printed and the save continues.
        try {
            val sheetBehavior = activity.bottomSheetBehavior
            val sheetState = sheetBehavior.state
            if (sheetState == BottomSheetBehavior.STATE_HALF_EXPANDED || sheetState == BottomSheetBehavior.STATE_EXPANDED || sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // collect premium features used in the design
        if (activity.isCheckingPremium) {
            activity.binding.editorLayout.btnSave.isEnabled = true
        } else {
            try {
                // The flag is cleared again only at the end of the non-premium path; returning for
                // premium leaves it set.
                activity.isCheckingPremium = true
                // A mutable holder starting at "" is handed to DispatchRunnable, so both sides
                // share one reference to the value.
                val featureName = kotlin.jvm.internal.Ref.ObjectRef<String>()
                featureName.element = ""
                val premiumFeatures = ArrayList<String>()
                Log.d(activity.logTag, "sticker_View: " + activity.stickerView.stickers.size)
                var hasPremium = false
                // Each text sticker can add tags to premiumFeatures. A plain sticker in a premium
                // font with format "bullet3" adds "font" and "format". A sticker with a regular
                // font and "bullet1" adds nothing and skips hasPremium. A curve sticker always
                // adds "curve". The list can hold repeated tags across stickers.
                for (sticker in activity.stickerView.stickers) {
                    if (sticker is StickerItemView && sticker.isTextSticker()) {
                        Log.d(activity.logTag, "mTextFormat: " + sticker.getTextInfo()?.mTextFormat)
                        if (sticker.getTextInfo()?.textEffect != "CURVE") {
                            val fontName = sticker.getTextInfo()?.mFontName
                            // The match is case-sensitive (ignoreCase is false) and succeeds when
                            // the marker appears anywhere in the font name.
                            if (fontName != null && fontName.contains("kriadl_premium", false)) {
                                premiumFeatures.add("font")
                                // 2 until 10 yields bullet2 through bullet9. A format equals at
                                // most one of these names, so one "format" tag at most is added
                                // per sticker.
                                for (index in 2 until 10) {
                                    val format = "bullet$index"
                                    if (sticker.getTextInfo()?.mTextFormat == format) {
                                        Log.d(activity.logTag, "bindCallbacks: $format")
                                        premiumFeatures.add("format")
                                    }
                                }
                            } else {
                                // With a regular font, only a premium bullet format counts. When
                                // none matches, continue skips the hasPremium assignment below.
                                var formatFound = false
                                for (index in 2 until 10) {
                                    val format = "bullet$index"
                                    if (sticker.getTextInfo()?.mTextFormat == format) {
                                        premiumFeatures.add("format")
                                        formatFound = true
                                        break
                                    }
                                }
                                if (!formatFound) {
                                    continue
                                }
                            }
                        } else {
                            // The curve effect alone counts as premium; a premium font and a
                            // bullet format are recorded as extra tags.
                            premiumFeatures.add("curve")
                            val textInfo = sticker.getTextInfo()
                            if (textInfo != null) {
                                val fontName = textInfo.mFontName
                                if (fontName != null && fontName.contains("kriadl_premium", false)) {
                                    premiumFeatures.add("font")
                                }
                            }
                            for (index in 2 until 10) {
                                val format = "bullet$index"
                                if (sticker.getTextInfo()?.mTextFormat == format) {
                                    Log.d(activity.logTag, "bindCallbacks: $format")
                                    premiumFeatures.add("format")
                                }
                            }
                        }
                        // Reached for a premium font, a premium bullet format, or a curve effect.
                        hasPremium = true
                    }
                }
                // The category list is rebuilt on every save: it is cleared, then filled with each
                // category sticker's non-empty name.
                val categories = activity.stickerCategories
                categories.clear()
                for (sticker in activity.stickerView.stickers) {
                    if (sticker is StickerItemView && sticker.isCategorySticker()) {
                        val category = sticker.getCategoryInfo()
                        if (category != null && category.categoryName != "") {
                            categories.add(category.categoryName)
                        }
                    }
                }
                val animationType = activity.animationType
                // These two animation types mark the design as premium even without premium
                // stickers.
                if (animationType == 2 || animationType == 5) {
                    premiumFeatures.add("anim")
                    hasPremium = true
                }
                // Saving is blocked only when the canvas has stickers, a premium feature was found
                // and the user is not subscribed. DispatchRunnable then runs after 200 ms with the
                // tag list, and the method returns with save still disabled. A subscribed user
                // with a curve sticker falls through and save is re-enabled.
                if (activity.stickerView.stickers.size != 0 && hasPremium && !activity.isSubscribed()) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        DispatchRunnable(premiumFeatures, activity, featureName, 28), 200L
                    )
                    return
                }
                activity.binding.editorLayout.btnSave.isEnabled = true
                activity.isCheckingPremium = false
            } catch (e: Exception) {
                activity.binding.editorLayout.btnSave.isEnabled = true
                e.printStackTrace()
            }
        }

        // An open layer panel is closed and save re-enabled instead of continuing. This runs even
        // when the premium scan was skipped.
        if (activity.binding.editorLayout.layerToggle.tag == "open") {
            activity.closeOpenPanel()
            ViewUtils.setEnabledState(activity.binding.editorLayout.btnSave, true)
            return
        }
        // Cancels any panel that onStickerViewClick deferred.
        activity.isPanelPending = false

        // check post image
        val item = activity.selectedItem
        // Any post image whose icon is null or empty sets hasPostImage to false. Nothing here sets
        // it to true, so it otherwise keeps its earlier value.
        if (item != null) {
            val postImages = item.postImage
            if (postImages != null) {
                for (postImageItem in postImages) {
                    if (postImageItem.icon != null && postImageItem.icon != "") {
                        continue
                    }
                    activity.hasPostImage = false
                }
            }
        }
        // These toasts only inform and do not stop the flow; the Android 13+ branch checks both
        // flags again before its dialog.
        if (!activity.hasPostImage) {
            Toast.makeText(
                activity.appContext(),
                activity.getString(R.string.please_select_post_image), Toast.LENGTH_SHORT
            ).show()
        }
        if (!activity.isImageLoaded) {
            Toast.makeText(
                activity.appContext(),
                activity.getString(R.string.please_wait_for_image_is_loading), Toast.LENGTH_SHORT
            ).show()
        }

        // Animation type 0 without video is saved as a still image through the save-options sheet;
        // everything else goes on to the video path below.
        val animationType = activity.animationType
        if (animationType == 0) {
            val hasVideo = activity.hasVideo
            if (!hasVideo) {
                LogUtils.log("=====?1 " + animationType + " ++" + hasVideo)
                // The canvas needs at least one sticker, otherwise the "Please add one view."
                // toast is shown.
                if (activity.stickerView.stickers.isNotEmpty()) {
                    // The canvas container's pixel size feeds the quality labels. A 540 × 960
                    // canvas reads "540 X 960" for normal and "1080 X 1920" for high.
                    val width = activity.binding.editorLayout.canvasContainer.width
                    val height = activity.binding.editorLayout.canvasContainer.height
                    val saveCallback = SaveCallback(activity, 1)
                    val saveDialog = SaveDialog()
                    saveDialog.callback = saveCallback
                    // With Material's BottomSheetDialog, a theme of 0 falls back to the theme
                    // resolved from the context.
                    val dialog = BottomSheetDialog(activity, 0)
                    saveDialog.dialog = dialog
                    // Inflated with a null parent, so the view is not attached until
                    // setContentView.
                    val dialogView = LayoutInflater.from(activity)
                        .inflate(R.layout.savedialog_layout, null, false)
                    // missingId always holds the id being looked up. The first lookup that returns
                    // null leaves the labelled block, and the NullPointerException below then
                    // names that id's resource.
                    var missingId = R.id.closeid
                    run bind@{
                        val closeButton = ViewBindings.findChildViewById<ImageFilterView>(dialogView, missingId)
                            ?: return@bind
                        missingId = R.id.dimentionid
                        val qualityGroup = ViewBindings.findChildViewById<RadioGroup>(dialogView, missingId)
                            ?: return@bind
                        missingId = R.id.dimentiononeid
                        val normalOption: TextView =
                            ViewBindings.findChildViewById<RadioButton>(dialogView, missingId) ?: return@bind
                        missingId = R.id.dimentiontwoid
                        val highOption: TextView =
                            ViewBindings.findChildViewById<RadioButton>(dialogView, missingId) ?: return@bind
                        missingId = R.id.formate
                        val formatLabel = ViewBindings.findChildViewById<TextView>(dialogView, missingId)
                            ?: return@bind
                        missingId = R.id.formategroupid
                        val formatGroup = ViewBindings.findChildViewById<RadioGroup>(dialogView, missingId)
                            ?: return@bind
                        missingId = R.id.jpgid
                        // The JPG, PDF and PNG buttons are looked up only to confirm they exist;
                        // they are not kept.
                        ViewBindings.findChildViewById<RadioButton>(dialogView, missingId) ?: return@bind
                        missingId = R.id.pdfid
                        ViewBindings.findChildViewById<RadioButton>(dialogView, missingId) ?: return@bind
                        missingId = R.id.pdfproiconid
                        val pdfProIcon: View =
                            ViewBindings.findChildViewById<ImageFilterView>(dialogView, missingId) ?: return@bind
                        missingId = R.id.pdfproid
                        val pdfProBadge: View =
                            ViewBindings.findChildViewById<ImageFilterView>(dialogView, missingId) ?: return@bind
                        missingId = R.id.pngid
                        ViewBindings.findChildViewById<RadioButton>(dialogView, missingId) ?: return@bind
                        missingId = R.id.qulity
                        val qualityLabel = ViewBindings.findChildViewById<TextView>(dialogView, missingId)
                            ?: return@bind
                        missingId = R.id.saveAs
                        val saveAsLabel = ViewBindings.findChildViewById<TextView>(dialogView, missingId)
                            ?: return@bind
                        missingId = R.id.savebtn
                        val saveButton = ViewBindings.findChildViewById<TextView>(dialogView, missingId)
                            ?: return@bind
                        // The cast throws ClassCastException if the layout's root is not a
                        // RelativeLayout.
                        val root = dialogView as RelativeLayout
                        val dialogViews = SaveDialogViews()
                        dialogViews.normalOption = normalOption
                        dialogViews.highOption = highOption
                        dialogViews.proIcon = pdfProIcon
                        dialogViews.proBadge = pdfProBadge
                        // Format and quality are blanked first and set to "JPG" and "0" further
                        // down, before the sheet is shown.
                        saveDialog.format = ""
                        saveDialog.quality = ""
                        // !! throws if formatEvent returns null, before the dialog gets any
                        // content.
                        val eventText = AdsHelper.formatEvent(AppUtils.eventName)!!
                        AppUtils.logEvent(activity, eventText)
                        dialog.setContentView(root)
                        dialog.setCancelable(true)
                        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        // Makes the Material sheet container transparent, so only the inflated
                        // layout's own background is visible.
                        dialog.window!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                            .setBackgroundResource(android.R.color.transparent)
                        val normalText = activity.resources.getString(R.string.normal) + "\n " +
                                width + " X " + height
                        val highText = activity.resources.getString(R.string.high) + "\n" +
                                width * 2 + " X " + height * 2
                        qualityLabel.text = activity.getString(R.string.quallity)
                        saveAsLabel.text = activity.getString(R.string.saveAs)
                        formatLabel.text = activity.getString(R.string.format)
                        saveButton.text = activity.getString(R.string.SAVE)
                        ViewUtils.onSingleClick(closeButton, SaveDialogClickListener(saveDialog, 0))
                        // 8 is View.GONE and 0 is View.VISIBLE. Both PDF pro views always get the
                        // same value: hidden for premium users and shown for everyone else.
                        pdfProBadge.visibility = if (AppConfig.isPremiumUser) 8 else 0
                        pdfProIcon.visibility = if (!AppConfig.isPremiumUser) 0 else 8
                        normalOption.text = normalText
                        highOption.text = highText
                        saveDialog.format = "JPG"
                        saveDialog.quality = "0"
                        // The format listener receives both label texts along with the dialog's
                        // view holder.
                        formatGroup.setOnCheckedChangeListener(
                            RadioFormatListener(saveDialog, dialogViews, normalText, highText)
                        )
                        // The SaveDialog object is itself the quality group's checked-change
                        // listener.
                        qualityGroup.setOnCheckedChangeListener(saveDialog)
                        ViewUtils.onSingleClick(saveButton, SaveDialogClickListener(saveDialog, 1))
                        dialog.show()
                        // Returning here after show keeps the missing-view exception below from
                        // being reached.
                        return
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + dialogView.resources.getResourceName(missingId)
                    )
                }
                ViewUtils.showToast(activity, "Please add one view.")
                return
            }
        }

        // Reached for animated content, for designs with video, and on Android 13+ as the gate
        // before the confirmation dialog.
        ViewUtils.logDebug("is Video Saving", "DEVTESTTTTT")
        LogUtils.log("=====?3  " + activity.animationType + " ++" + activity.hasVideo)
        // From Android 13 (API 33), no storage permission is requested; older versions ask for
        // WRITE_EXTERNAL_STORAGE through Dexter at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LogUtils.log("=====?2 " + activity.animationType + " ++" + activity.hasVideo)
            try {
                // commit writes synchronously so the flag is stored before the dialog appears.
                val editor = activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                editor.putBoolean("ActivityOpen", false)
                editor.commit()
            } catch (ignored: Exception) {
            }
            // The confirmation dialog opens only when a post image is present, the image has
            // loaded and no save dialog is showing yet. The flag is set before showing, so a
            // second click cannot open another. When a check fails, the method returns without a
            // dialog.
            if (activity.hasPostImage && activity.isImageLoaded && !activity.isSaveDialogShown) {
                activity.isSaveDialogShown = true
                ViewUtils.hide(activity.binding.editorLayout.btnSave)
                // The BooleanRef is shared with SaveDialogCallback as a mutable flag both can read
                // and write.
                val confirmed = kotlin.jvm.internal.Ref.BooleanRef()
                val isDesign = activity.animationType == 0 && !activity.hasVideo
                val title = if (isDesign) activity.getString(R.string.save_design)
                else activity.getString(R.string.save_video)
                val message = activity.getString(
                    if (activity.animationType == 0 && !activity.hasVideo)
                        R.string.are_you_sure_want_to_save_this_post
                    else R.string.are_you_sure_want_to_save_this_video
                )
                val positiveText = activity.getString(R.string.save)
                val negativeText = activity.getString(R.string.cancel)
                val icon = if (activity.animationType == 0 && !activity.hasVideo) R.drawable.ic_save_dialog
                else R.drawable.ic_save_video_dialog
                val callback = app.callbacks5.SaveDialogCallback(activity, confirmed, 1)
                val fragment: DialogFragment = CustomDialog(title, message, positiveText, negativeText, icon, callback)
                // Non-cancelable, so the dialog closes only through its own buttons.
                fragment.isCancelable = false
                // Any exception from show is ignored, and the method returns either way.
                try {
                    fragment.show(activity.supportFragmentManager, "save_dialog")
                    return
                } catch (ignored: Exception) {
                    return
                }
            }
            return
        }
        // On older Android versions, the save continues in PermissionResultListener action 3 once
        // Dexter reports the result.
        Dexter.withContext(activity)
            .withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
            .withListener(PermissionResultListener(activity, 3))
            .check()
    }

    /**
     * When no rewarded ad is ready, the subscription screen opens directly. Otherwise the
     * watermark click area is disabled and a lock dialog is shown, with strings for getting pro or
     * watching an ad. ActivityCallbacks handles the button the user picks.
     */
    private fun onWatermarkClick(p1: Any?) {
        p1 as View
        if (!AppUtils.isRewardAdReady) {
            AppUtils.openSubscriptionScreen(activity, "isStories")
        } else {
            val watermarkClick: View = activity.binding.editorLayout.rlWaterMarlClick
            watermarkClick.isEnabled = false
            val string = activity.getString(R.string.remove_watermark)
            val string1 = activity.getString(R.string.get_pro)
            val string2 = activity.getString(R.string.to_remove_watermark)
            val icon = R.drawable.ic_watermark_dialog_icon
            val string3 = activity.getString(R.string.watch_video_ad)
            val string4 = activity.getString(R.string.to_edit_image_without_watermark)
            val fragment: DialogFragment = CustomLockDialog(
                string, string1, string2, icon, string3, string4, ActivityCallbacks(activity)
            )
            fragment.isCancelable = false
            fragment.show(activity.supportFragmentManager, "ads_dialog")
        }
    }

    /**
     * The subscription dialog is requested first, then ClickAction 11 with the sticker is posted
     * to the main thread, so it runs after the current event finishes.
     */
    private fun onStickerSelected(p1: Any?) {
        val sticker = p1 as StickerItemView
        activity.showSubscriptionDialog()
        MainThreadPoster.post(ClickAction(11, activity, sticker))
    }

    /**
     * true makes the watermark click area visible again; false opens the subscription screen for a
     * result.
     */
    private fun onWatermarkResult(p1: Any?) {
        if (p1 as Boolean) {
            ViewUtils.show(activity.binding.editorLayout.rlWaterMarlClick)
        } else {
            AppUtils.openSubscriptionScreenForResult(activity, "isStories")
        }
    }

    /**
     * A null value is ignored. Otherwise keepOpen is updated, and when back is not allowed and the
     * value is false, a back press is triggered.
     */
    private fun onKeepOpenChanged(p1: Any?) {
        val value = p1 as Boolean?
        if (value != null) {
            activity.keepOpen = value
            if (!activity.isBackAllowed && !value) {
                activity.onBackPressed()
            }
        }
    }

    /**
     * Receives the saved file's path. The file is scanned into the media store, the loading state
     * is turned off and the sticker list cleared. A failure here is printed and stops before the
     * editor stickers are released.
     */
    private fun onSaveCompleted(p1: Any?) {
        val path = p1 as String
        try {
            MediaUtils.scanFile(activity.appContext(), path)
            activity.onLoadingChanged.invoke(false)
            activity.stickerList.clear()
        } catch (exception: Exception) {
            exception.printStackTrace()
            return
        }
        val stickerIds = activity.stickerIds
        try {
            // Each registered sticker id is removed from the video editor, then the editor's
            // stickers are released and the map cleared, so old ids are not deleted twice.
            for (stickerId in stickerIds.values) {
                activity.videoEditor.deleteSticker(stickerId.toInt())
            }
            activity.videoEditor.releaseSticker()
            stickerIds.clear()
            // GlobalScope is tied to no lifecycle, so clearing the draft background keeps running
            // even if the activity finishes.
            GlobalScope.launch { DraftBackgroundClearer(activity, path).clearBackground() }
            // StoriesSubscribeAction 0 with the saved path is posted to the main thread after the
            // cleanup.
            MainThreadPoster.post(StoriesSubscribeAction(0, activity, path))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Switches the editor into layer mode. Editing is disabled, save, preview and the edit-layer
     * icon are hidden, and the layer list is refreshed and shown. Task 5 runs 1.5 s later.
     */
    private fun onLayersClick(p1: Any?) {
        p1 as View
        activity.setEditingEnabled(false)
        ViewUtils.hide(activity.binding.editorLayout.btnPreview)
        ViewUtils.hide(activity.binding.editorLayout.btnSave)
        activity.isLayerMode = true
        ViewUtils.hide(activity.binding.editorLayout.ivEditLayer)
        activity.isLayerPanelVisible = true
        // The list shows the stickers now on the canvas.
        activity.updateLayerList()
        ViewUtils.show(activity.binding.editorLayout.layerContainer)
        ViewUtils.show(activity.binding.editorLayout.layerHeader)
        ViewUtils.invisible(activity.binding.editorLayout.toolsPanel)
        activity.binding.editorLayout.layerSlider.setPosition(1.0f, false)
        activity.binding.editorLayout.ivEditLayer.setImageDrawable(
            ContextCompat.getDrawable(activity, R.drawable.ic_close_edit_layer)
        )
        // In ConstraintLayout, a guideline percent of 1.0 places the guideline at the parent's far
        // edge.
        activity.binding.editorLayout.guideline.setGuidelinePercent(1.0f)
        // The options panel is slid down only when it is visible, so a hidden panel is not
        // animated.
        if (activity.binding.editorLayout.optionsPanel.visibility == View.VISIBLE) {
            activity.slideDown(activity.binding.editorLayout.optionsPanel)
        }
        ViewUtils.invisible(activity.binding.editorLayout.bottomBar)
        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(activity, 5), 1500L)
    }

    /**
     * view.tag must hold a View; a null or other tag throws on the cast. When canShowPanel is
     * true, the panel is only marked pending, and onSaveClick clears that flag. Otherwise the
     * panel is shown at once.
     */
    private fun onStickerViewClick(p1: Any?) {
        val view = p1 as View
        activity.isTouched = true
        activity.selectedView = view.tag as View
        if (activity.canShowPanel()) {
            activity.isPanelPending = true
        } else {
            activity.showPanel()
        }
    }

}
