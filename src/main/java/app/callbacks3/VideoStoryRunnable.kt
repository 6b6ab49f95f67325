/*
 * Performs one step of VideoStoryActivity's editor flow, chosen by action. The steps include
 * clearing editing flags, re-enabling the menu, export, options or play buttons, sliding the menu
 * aside, pausing on resume, exporting stickers before the progress dialog, reloading the video
 * config and starting playback after loading. Each instance carries only the activity and the
 * code, and all state lives in the activity. Most branches change the activity's views, so run()
 * must execute on the main thread.
 */
package app.callbacks3

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.ProgressDialog
import com.brirevio.design.digital.businessadsmaker.model.Anim
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel

import app.sticker2.StickerItemView
import kotlinx.coroutines.launch
import app.utils2.hide
import app.utils2.setEnabledState
import app.utils2.show

import java.io.File

class VideoStoryRunnable(val activity: VideoStoryActivity, val action: Int) :
    Runnable {

    /** Form used by the decompiled callers; the trailing byte is an unused marker. */
    constructor(activity: VideoStoryActivity, action: Int, marker: Byte) : this(activity, action)

    override fun run() {
        when (action) {
            0 -> {
                activity.isEditingEnabled = false
            }

            // Shifts both the menu card and the menu button left by the card's width, placing them
            // just past the left edge. Width is 0 before layout, so running this too early moves
            // nothing.
            1 -> {
                val binding1 = activity.getBinding()
                val card = binding1.layoutContent.cardMenu
                card.translationX = -card.width.toFloat()
                activity.getBinding().layoutContent.btnMenu.translationX = -binding1.layoutContent.cardMenu.width.toFloat()
            }

            // Codes 2 to 7 all do the same thing: they re-enable the menu button.
            2 -> {
                activity.getBinding().layoutContent.btnMenu.isEnabled = true
            }

            3 -> {
                activity.getBinding().layoutContent.btnMenu.isEnabled = true
            }

            4 -> {
                activity.getBinding().layoutContent.btnMenu.isEnabled = true
            }

            5 -> {
                activity.getBinding().layoutContent.btnMenu.isEnabled = true
            }

            6 -> {
                activity.getBinding().layoutContent.btnMenu.isEnabled = true
            }

            7 -> {
                activity.getBinding().layoutContent.btnMenu.isEnabled = true
            }

            // Codes 8 and 13 both re-enable export. Code 8 calls setEnabled directly, 13 goes
            // through the setEnabledState extension, and each logs its own marker.
            8 -> {
                Log.d(activity.tag, "binding.layoutContent.btnExport: 12")
                activity.getBinding().layoutContent.btnExport.setEnabled(true)
            }

            9 -> {
                activity.getBinding().layoutContent.btnOptions.isEnabled = true
            }

            10 -> {
                activity.isEditing = false
            }

            11 -> {
                // Until the editor exists, reading videoEditor throws
                // UninitializedPropertyAccessException, and that exception is swallowed here.
                try {
                    activity.videoEditor.setSurfaceView(activity.getBinding().layoutContent.surfaceView as android.view.SurfaceView)
                } catch (e: UninitializedPropertyAccessException) {
                    // the editor has not been created yet
                }
                Log.d(activity.tag, "onResume: ${activity.progressPercent}")
                val videoEditor = activity.videoEditor
                videoEditor.pause()
                activity.handler.removeCallbacks(activity.progressRunnable)
                activity.isPlaying = true
                // Progress near either end snaps the bar back to 0. A value of 99 or 100 resets
                // it, as does 2 or less, while 50 leaves it alone.
                if (activity.progressPercent >= 99 || activity.progressPercent <= 2) {
                    (activity.getBinding().layoutContent.progressBar as android.widget.ProgressBar).setProgress(0)
                }
            }

            // Export step. It stops playback, locks the video and rebuilds every visible sticker
            // as an image overlay in the editor. Then it opens the progress dialog with the export
            // parameters.
            12 -> {
                Log.d(
                    "FATZ",
                    "saveVideo: save video true: Video Width: ${activity.pendingPosition} | Video Height: ${activity.lastIndex}"
                )
                activity.setPlayState(false)
                activity.isVideoLocked = true
                activity.getBinding().layoutContent.viewOverlay.hide()
                activity.getStickerView().clearSelection()
                val cacheDir = activity.getCacheDir()
                val file = File(cacheDir?.getAbsolutePath().toString() + "/sticker")
                activity.clearFolder(file)
                activity.stickerList.clear()
                // Overlays added by an earlier export are deleted from the editor by their stored
                // ids, and the map is emptied so this pass starts fresh.
                activity.stickerIdMap?.let { deleteItems ->
                    deleteItems.values.forEach { id ->
                        activity.videoEditor.deleteAction(id)
                    }
                    deleteItems.clear()
                }
                val stickers = activity.getStickerView().getSticker()
                // Only StickerItemView children that are visible and have positive width and
                // height are exported; all others are skipped.
                stickers.forEach { sticker ->
                    if (sticker is StickerItemView && sticker.mVisible && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
                        sticker.getBitmap()?.let { bitmap ->
                            val path = activity.saveBitmap(bitmap)
                            // An empty path from saveBitmap is treated as a failure, and that
                            // sticker is skipped.
                            if (path.isNotEmpty()) {
                                val centerx = sticker.getX()
                                val centery = sticker.getY()
                                val rotate = -sticker.getRotation()
                                val anim = Anim(1, 400.0f, 0.0f)
                                // The config gets the view's x and y, scale 1, negated rotation,
                                // the sticker's size, the sticker view's size and a centre
                                // computed with integer halving. For example, x 100 and width 201
                                // give 100 + 100 = 200.
                                val item = StickerConfigModel(
                                    "${System.currentTimeMillis()}Sticker",
                                    path,
                                    centerx,
                                    centery,
                                    1.0f,
                                    rotate,
                                    sticker.getWidth().toFloat(),
                                    sticker.getHeight().toFloat(),
                                    activity.getStickerView().getWidth(),
                                    activity.getStickerView().getHeight(),
                                    sticker.getX() + (sticker.getWidth() / 2),
                                    sticker.getY() + (sticker.getHeight() / 2),
                                    anim
                                )
                                // Right and bottom edges are stored as position plus size. For
                                // example, x 100, y 50, width 200 and height 80 give right 300 and
                                // bottom 130.
                                item.tempTyBottom = centery + sticker.getHeight()
                                item.tempTxRight = centerx + sticker.getWidth()

                                activity.stickerList.add(item)
                                val addJson = Gson().toJson(item)
                                // The editor returns an id for the JSON sticker, which is kept
                                // under the config's name so the next export can delete it. The
                                // sticker spans time 0 to the end of the first entry of
                                // timeRanges, so timeRanges must not be empty.
                                val id = activity.videoEditor.addSticker(addJson)
                                activity.stickerIdMap!!.put(item.name, id)
                                activity.videoEditor.updateSticker(0, activity.timeRanges.get(0).getEnd().toInt(), id)
                            }
                        }
                    }
                }

                // pendingPosition and lastIndex go to the dialog as the output width and height.
                val w = activity.pendingPosition
                val h = activity.lastIndex
                val dur = activity.getBinding().layoutContent.txtDuration.text.toString()

                // imageDataModel must be non-null here, or the !! throws before the dialog opens.
                val model: ImageDataModel = activity.imageDataModel!!
                val isSub = activity.isSubscribed()

                // The export settings reach ProgressDialog as fragment arguments, and the dialog
                // is shown under the "progress_dialog" tag.
                ProgressDialog().apply {
                    arguments = Bundle().apply {
                        putInt("width", w)
                        putInt("height", h)
                        putBoolean("isSub", isSub)
                        putString("duration", dur)
                        putSerializable("model", model)
                    }
                }.show(activity.supportFragmentManager, "progress_dialog")
                return
            }

            13 -> {
                Log.d(activity.tag, "binding.layoutContent.btnExport: 2")
                activity.getBinding().layoutContent.btnExport.setEnabledState(true)
            }

            14 -> {
                activity.onBackPressed()
            }

            // Empties and hides the card container, then reloads the video config in
            // lifecycleScope, so the load is cancelled if the activity is destroyed.
            15 -> {
                activity.getBinding().layoutContent.cardContainer.removeAllViews()
                activity.getBinding().layoutContent.cardContainer.hide()
                activity.lifecycleScope.launch { videoConfigLoader(activity, false) }
            }

            // Starts playback once loading ends. The play result is checked only after the UI is
            // restored. A nonzero code shows a toast and closes the activity, and 0 marks the
            // state as playing.
            16 -> {
                val videoEditor = activity.videoEditor
                val errorPlay = videoEditor.play(false)
                // Unlike the default branch, this branch sets loadingState to true and does not
                // start progressRunnable.
                activity.loadingState.setValue(true)

                activity.getBinding().layoutContent.btnPlay.isEnabled = true
                Log.d(activity.tag, "binding.layoutContent.btnExport: 7")
                activity.getBinding().layoutContent.btnExport.setEnabled(true)
                activity.canNavigateBack = true

                val binding1 = activity.getBinding()
                binding1.layoutContent.stickerView.setVisibility(View.VISIBLE)
                binding1.layoutContent.progressLoading.hide()
                binding1.layoutContent.fragmentContainer.show()
                VideoStoryActivity.setupLayoutListeners(activity)
                if (errorPlay != 0) {
                    Toast.makeText(
                        activity.getHostContext(),
                        "Playback failed: $errorPlay",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.finish()
                } else {
                    activity.setPlayState(true)
                }
            }

            else -> {
                // Default branch, with the same start-up as code 16. It first removes any pending
                // progressRunnable and reposts it after 10 ms, so only one copy of the progress
                // loop is queued.
                val videoEditor = activity.videoEditor
                val errorPlay = videoEditor.play(false)
                activity.handler.removeCallbacks(activity.progressRunnable)
                activity.handler.postDelayed(activity.progressRunnable, 10)
                activity.getBinding().layoutContent.btnPlay.setEnabled(true)
                Log.d(activity.tag, "binding.layoutContent.btnExport: 9")
                activity.getBinding().layoutContent.btnExport.setEnabled(true)
                activity.canNavigateBack = true

                val binding1 = activity.getBinding()
                binding1.layoutContent.stickerView.setVisibility(View.VISIBLE)
                binding1.layoutContent.progressLoading.hide()
                binding1.layoutContent.fragmentContainer.show()
                VideoStoryActivity.setupLayoutListeners(activity)
                if (errorPlay != 0) {
                    Toast.makeText(
                        activity.getHostContext(),
                        "Playback failed: $errorPlay",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.finish()
                } else {
                    activity.setPlayState(true)
                }
            }
        }
    }
}
