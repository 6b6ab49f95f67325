/*
 * Dispatches clicks and callbacks from VideoStoryActivity by kind. Each branch casts its argument
 * to the type it expects (a View, a StickerItemView, or a saved-path String) and returns Unit. The
 * export branch gathers premium text features from the stickers. It then either shows a pro prompt
 * through VideoStoryRunnable2, or pauses playback, hides the bottom sheet and asks for save
 * confirmation. Playback branches share mHandler and mRunnable with the activity, and they remove
 * pending callbacks before reposting so that one pending progress post remains.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageButton
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import app.callbacks4.FolderSelectionListener
import app.privevex.ClickAction
import app.resources2.DrawableIds
import app.sticker2.StickerItemView
import app.threading.MainThreadPoster
import app.utils.ResultSaver
import app.utils2.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog
import kotlin.jvm.internal.Ref

/**
 * kind is fixed at construction and picks the branch, and an argument of the wrong type for that
 * kind throws ClassCastException at its cast.
 */
class VideoStoryClickListener(
    val activity: VideoStoryActivity,
    val kind: Int,
) : (Any?) -> Any {

    override fun invoke(view: Any?): Any {
        when (kind) {
            0 -> run {
                view as View
                // The dialog reports back through a FolderSelectionListener of kind 7, and the tag
                // ads_dialog names it in the fragment manager.
                CustomLockDialog(
                    "Remove Watermark","Get PRO","To Permanently Remove Watermark",
                    DrawableIds.ic_watermark_dialog_icon,"Watch Video Ad","To Edit Image Without Watermark",
                    FolderSelectionListener(activity,7)
                ).show(activity.supportFragmentManager,"ads_dialog")

                return Unit
            }
            1 -> run {
                view as View
                activity.stickerView.clearSelection()
                activity.toggleDragPanel()

                return Unit
            }
            2 -> run {
                view as View
                // The view's tag holds the playback state. complete restarts through play(false),
                // play resumes, and any other tag, including null, pauses and drops the pending 10
                // ms progress post.
                val tag = view.tag
                if (tag == "complete") {
                    activity.mVideoEditor.play(false)
                    activity.mHandler.removeCallbacks(activity.mRunnable)
                    activity.mHandler.postDelayed(activity.mRunnable, 10L)
                    activity.setPlayingState(true)
                } else if (tag == "play") {
                    activity.mVideoEditor.resume()
                    activity.mHandler.removeCallbacks(activity.mRunnable)
                    activity.mHandler.postDelayed(activity.mRunnable, 10L)
                    activity.setPlayingState(true)
                } else { // pause
                    activity.mVideoEditor.pause()
                    activity.mHandler.removeCallbacks(activity.mRunnable)
                    activity.setPlayingState(false)
                }

                return Unit
            }
            3 -> run {
                view as View
                activity.onBackPressed()

                return Unit
            }
            4 -> run {
                view as View
                // A card tagged open is closed instead of opening the layers panel. Otherwise the
                // button stays disabled while the panel opens.
                if ((activity.binding.layoutContent.cardPanel as CardView).tag == "open") {
                    activity.toggleDragPanel()
                } else {
                    view.isEnabled = false
                    activity.stickerView.openLayerPanel(activity.binding.layoutContent.btnLayers as ImageButton)
                }

                return Unit
            }
            5 -> run {
                view as View
                (activity.binding.layoutContent.btnExport as ImageButton).isEnabled = false
                if ((activity.binding.layoutContent.cardPanel as CardView).tag == "open") {
                    activity.toggleDragPanel()
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(VideoStoryRunnable(activity, 8, 0.toByte()), 2000)
                    view.isEnabled = false

                    activity.stickerView.openEditPanel(activity.binding.layoutContent.btnEdit as ImageButton)
                }

                return Unit
            }
            6 -> run {
                view as View
                (activity.binding.layoutContent.btnEdit as ImageButton).setEnabled(false)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(VideoStoryRunnable(activity, 9, 0.toByte()), 2000)
                try {
                    view.isEnabled = false
                    // While isExporting is true, a click only logs and re-enables the view,
                    // skipping the feature scan.
                    if (!activity.isExporting) {
                        activity.isExporting = true
                        // effectName stays empty here and reaches the pro prompt only as a
                        // reference.
                        val effectName = Ref.ObjectRef<String>()
                        effectName.element = ""
                        val list = Ref.ObjectRef<ArrayList<String>>()
                        list.element = ArrayList()
                        var isTextSticker = false
                        // collect the premium text features used by the stickers
                        for (i in activity.stickerView.stickers) {
                            if (i is StickerItemView) {
                                if (i.hasText()) {
                                    if (i.getTextStickerOrNull()?.getTextEffect() == "CURVE") {
                                        list.element.add("curve")
                                        if (i.getTextStickerOrNull()?.getMFontName()?.let { it.contains("kriadl_premium", false) } == true) {
                                            list.element.add("font")
                                        }
                                        // The range 2..9 tests the formats bullet2 through
                                        // bullet9. A format string equals at most one of them, so
                                        // at most one format entry is added per sticker.
                                        for (j in 2..9) {
                                            val bullet = "bullet$j"
                                            if (i.getTextStickerOrNull()?.getMTextFormat() == bullet) {
                                                Log.d(activity.logTag, "bindCallbacks: $bullet")
                                                list.element.add("format")
                                            }
                                        }
                                        isTextSticker = true
                                    } else if (i.getTextStickerOrNull()?.getMFontName()?.let { it.contains("kriadl_premium", false) } == true) {
                                        list.element.add("font")
                                        for (j in 2..9) {
                                            val bullet = "bullet$j"
                                            if (i.getTextStickerOrNull()?.getMTextFormat() == bullet) {
                                                Log.d(activity.logTag, "bindCallbacks: $bullet")
                                                list.element.add("format")
                                            }
                                        }
                                        isTextSticker = true
                                    } else {
                                        // A sticker with neither a curve nor a premium font counts
                                        // only when its format is one of bullet2 to bullet9.
                                        for (j in 2..9) {
                                            val bullet = "bullet$j"
                                            if (i.getTextStickerOrNull()?.getMTextFormat() == bullet) {
                                                list.element.add("format")
                                                isTextSticker = true
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A non-premium user with premium text gets the pro prompt after 200 ms.
                        // The branch then returns early, with isExporting still true, and skips
                        // the pause and save steps below.
                        if (isTextSticker && !activity.isPremiumUser()) {
                            Handler(Looper.getMainLooper()).postDelayed(VideoStoryRunnable2(list,activity,effectName,0), 200)
                            return Unit
                        }
                        // This is reached when no premium text was found or the user is premium,
                        // and the flag is cleared before the save flow continues.
                        activity.isExporting = false
                    } else {
                        Log.d(activity.logTag, "binding.layoutContent.btnExport: 4")
                        view.isEnabled = true
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Playback is paused and the progress post removed only when isPlaying is false.
                // The playing state is then set to false in either case.
                if (!activity.isPlaying) {
                    activity.mVideoEditor.pause()
                    activity.mHandler.removeCallbacks(activity.mRunnable)
                }
                activity.setPlayingState(false)
                activity.resetEditingState()
                try {
                    // A half expanded, expanded or collapsed sheet is hidden, while other states
                    // such as dragging or settling are left unchanged.
                    if (activity.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || activity.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
                        || activity.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED
                    ) {
                        activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Without storage permission, this click only requests it.
                if (activity.hasStoragePermission()) {
                    // isExportPending prevents a second save dialog. Export and done stay disabled
                    // while the dialog is up, and MultiCallbackHolder gets the shared BooleanRef
                    // for the answer.
                    if (!activity.isExportPending) {
                        activity.isExportPending = true
                        ViewUtils.disableView(activity.binding.layoutContent.btnExport as ImageButton)
                        ViewUtils.disableView(activity.binding.layoutContent.btnDone as ImageButton)
                        val confirmed = Ref.BooleanRef()
                        val saveDialog: DialogFragment = CustomDialog(
                            "Save Design", "Are you sure want to save?", "Save", "Cancel", DrawableIds.ic_save_dialog,
                            MultiCallbackHolder(activity,confirmed)
                        )
                        // With cancelling disabled, back presses and outside touches do not
                        // dismiss the dialog.
                        saveDialog.isCancelable = false
                        saveDialog.show(activity.supportFragmentManager, "save_dialog")
                    }
                } else {
                    activity.requestStoragePermission()
                }

                return Unit
            }
            7 -> run {
                // Any open panel is hidden first, then a ClickAction of kind 12 for the tapped
                // sticker is posted to the main thread.
                view as StickerItemView
                activity.hideOpenPanel()
                MainThreadPoster.post(ClickAction(12,activity,view))

                return Unit
            }
            else -> {

                // Every kind above 7 lands here with the saved path, which is stored as a result
                // before the video is unlocked and the done button re-enabled.
                view as String
                ViewUtils.logDebug("VideoCallback: Success ", "JOHNDOEEEEEE")
                ResultSaver.saveResult(activity.resultContext(),view)
                activity.isVideoLocked = false
                ViewUtils.setViewEnabled(activity.binding.layoutContent.btnDone as ImageButton, true)
                // Each sticker id recorded in stickerIdMap is deleted from the editor, then the
                // map is emptied.
                activity.stickerIdMap?.entries?.forEach {
                    activity.mVideoEditor.deleteSticker(it.value)
                }
                activity.stickerIdMap!!.clear()
                ViewUtils.hideView(activity.binding.layoutContent.progressLayout)
                // Once the progress layout is hidden, the remaining handling of the saved path
                // runs as SaveVideoAction kind 0 on the main thread.
                MainThreadPoster.post(SaveVideoAction(0,activity,view))

                return Unit
            }
        }
    }

}
