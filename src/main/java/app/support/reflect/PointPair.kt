/*
 * Answers a back-key event and the buttons of the leave dialog on StoriesActivity. In the dialog
 * callbacks, first is the activity; onDraft also takes second as the label of the pressed button.
 * Positive leaves the screen and starts a cleanup job, draft may snapshot the card to a PNG and
 * save it in the background before leaving, and negative or dismiss only clear the loading flag.
 */
package app.support.reflect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.callbacks3.AppGlobals
import app.callbacks3.saveDraftCoroutine
import app.callbacks3.StoriesCleanupJob
import app.utils.LogUtils
import app.ui.listeners.DialogListener
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * Multi-purpose holder; [kind] selects the role an instance plays and how
 * [first] and [second] are interpreted.
 */
class PointPair : DialogListener {
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Returns null for anything other than a back-key release, so key-down events are reported as
     * unhandled; on release, first must be a ViewGroup and second an optional click listener.
     */
    fun handleBackKey(event: KeyEvent?): Boolean? {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            val listener = second as View.OnClickListener?
            if (listener != null) {
                listener.onClick(first as ViewGroup)
                return true
            }
            return false
        }
        return null
    }

    override fun onClose(bottomSheetDialog: CustomDialog) {
        bottomSheetDialog.dismiss()
    }

    /**
     * Negative keeps the activity open and only clears isLoading so that another action can start.
     */
    override fun onNegative(bottomSheetDialog: CustomDialog) {
        Log.d("Dialog", "onNegative: click")
        bottomSheetDialog.dismiss()
        (first as StoriesActivity).isLoading = false
    }

    override fun onPositive(bottomSheetDialog: CustomDialog) {
        Log.d("Dialog", "onPositive: click")
        val value = AppGlobals.lastTitle
        val activity = first as StoriesActivity
        // A screen opened from a draft just closes, skipping the cleanup job and the isLeaving
        // flag.
        if (activity.isFromDraft) {
            bottomSheetDialog.dismiss()
            activity.finish()
            return
        }
        // The job runs on the IO dispatcher in the activity's lifecycleScope, so it is cancelled
        // once the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO, block = StoriesCleanupJob(activity))
        activity.isLeaving = true
        bottomSheetDialog.dismiss()
        val application = MyApplicationClass.instance
        try {
            activity.finish()
        } catch (e: Exception) {
        }
    }

    override fun onDismiss() {
        Log.d("Dialog", "onDismiss: click")
        val activity = first as StoriesActivity
        activity.isLoading = false
        // Dismissing the dialog in any way clears the loading state and shows the overlay again.
        ViewUtils.setShown(activity.binding.content.overlayView, true)
    }

    override fun onDraft(bottomSheetDialog: CustomDialog) {
        val activity = first as StoriesActivity
        LogUtils.logWithPrefix("onDraft: ", activity.isFromDraft, "Dialog")
        val string = activity.getString(R.string.draft)
        // The snapshot work runs only when the button label equals the draft string; any other
        // label goes straight to dismissing and closing.
        if ((second as String) == string) {
            activity.saveDraft = false
            Log.d(activity.tag, "saveDraft: false")
            if (activity.hasChanges) {
                if (activity.saveDraft) {
                    activity.saveDraft = false
                } else {
                    try {
                        // The overlay is hidden and stickers are deselected before drawing, so
                        // that neither shows up in the saved image.
                        ViewUtils.hide(activity.binding.content.overlayView)
                        activity.getStickerView().deselectAll()
                        val width = activity.binding.content.cardOne.width
                        // RGB_565 keeps no alpha, so transparent parts of the card are stored as
                        // opaque.
                        val bitmap = Bitmap.createBitmap(
                            width,
                            activity.binding.content.cardOne.height,
                            Bitmap.Config.RGB_565
                        )
                        val canvas = Canvas(bitmap)
                        activity.binding.content.cardOne.draw(canvas)
                        val fileRef = Ref.ObjectRef<File>()
                        val cacheDir = activity.cacheDir
                        val folderName = activity.getString(R.string.app_name)
                        val file = File(cacheDir, folderName)
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        val file1: File
                        if (activity.imageData != null) {
                            val absolutePath = file.absolutePath
                            val separator = File.separator
                            val imageData = activity.imageData!!
                            // Gives cacheDir/<app_name>/<name>_<millis>.png, for example an image
                            // named ad saved at 12345 ms becomes ad_12345.png.
                            val path = absolutePath + separator + imageData.name + "_" + System.currentTimeMillis() +
                                ".png"
                            file1 = File(path)
                        } else {
                            val path = file.absolutePath + File.separator + System.currentTimeMillis() + ".png"
                            file1 = File(path)
                        }
                        fileRef.element = file1
                        val output = fileRef.element
                        val stream = FileOutputStream(output)
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.close()
                        // GlobalScope is not tied to the activity, so the save keeps running after
                        // finish below; the Ref hands the written file to the coroutine.
                        GlobalScope.launch { saveDraftCoroutine(activity, fileRef, bitmap) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The snapshot could not be written, so the screen stays open with its content.
                        bottomSheetDialog.dismiss()
                        return
                    }
                }
            }
        }
        // A screen opened from a draft only loses the dialog and stays open, unlike in onPositive,
        // where it is finished.
        if (activity.isFromDraft) {
            bottomSheetDialog.dismiss()
            return
        }
        bottomSheetDialog.dismiss()
        val application = MyApplicationClass.instance
        try {
            activity.finish()
        } catch (e: Exception) {
        }
    }

}
