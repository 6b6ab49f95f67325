/*
 * Runs one of five TrimActivity jobs as a Runnable, chosen by kind. Kind 0 is the playback
 * progress loop, which reposts itself on the timeline view. Kind 1 starts an export on an io
 * thread and reports back on the main looper. Kinds 2 and 3 are the success and failure endings of
 * a conversion, and each releases the wake lock and stops ExportService. Any other kind resets the
 * preview to the trim start. TrimClickListener posts kind 1 after disabling the next button, and
 * ActionHandler kind 1 handles its errors.
 */
package app.callbacks3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.Toast
import app.config.AppConfig
import app.async.HandlerExecutor
import app.services.ConvertService as ExportService
import app.export.ExportStorage
import app.tasks.RatingChangeListener
import app.resources2.StringIds
import app.rx.RxCallbacks
import app.binding.ActivityBindingHolder as VideoSaver
import app.billing.CallbackDispatcher as SaveResultCallback
import app.callbacks3.ClickHandler as SubscribeCallback
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class TrimActivityTask(private val activity: TrimActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val trimActivity = activity
                // When there is no video or it is not playing, queued copies of the updater are
                // removed, so only the one posted at the end of this run remains.
                if (trimActivity.videoView == null || !trimActivity.videoView!!.isPlaying()) {
                    trimActivity.timelineView!!.removeCallbacks(trimActivity.progressUpdater)
                }
                var progress = 0f
                if (trimActivity.videoView != null) {
                    // Progress starts as the played fraction of the whole video. When the timeline
                    // is visible, it is rescaled to the trimmed window and clamped to 0..1. For
                    // example, 3000 of 10000 ms gives 0.3, and with left 0.2 and right 0.6 this
                    // becomes 0.1 / 0.4 = 0.25.
                    progress = trimActivity.videoView!!.currentPosition.toFloat() / trimActivity.videoView!!.duration.toFloat()
                    if (trimActivity.timelineView!!.visibility == View.VISIBLE) {
                        progress -= trimActivity.timelineView!!.leftProgress
                        if (progress < 0) {
                            progress = 0f
                        }
                        progress /= (trimActivity.timelineView!!.rightProgress - trimActivity.timelineView!!.leftProgress)
                        if (progress > 1) {
                            progress = 1f
                        }
                    }
                }
                trimActivity.timelineView!!.setProgress(progress)
                // Reposting every 17 ms gives roughly 60 updates per second.
                trimActivity.timelineView!!.postDelayed(trimActivity.progressUpdater, 17)
            }
            1 -> {
                val trimActivity = activity
                val outputDir = ExportStorage.getOutputDirPath(trimActivity)
                val fileOutput = File(outputDir)
                if (!fileOutput.exists()) {
                    fileOutput.mkdirs()
                }
                val outputPath = fileOutput.absolutePath
                // The shared dialog is shown only if it is not already added, so the same fragment
                // is never shown twice. Its layouts are switched back from a previous complete
                // state to the progress view.
                if (!trimActivity.progressDialog!!.isAdded) {
                    val dialog = trimActivity.progressDialog!!
                    dialog.show(trimActivity.supportFragmentManager, "dialog")
                    if (dialog.progressLayout != null) {
                        dialog.progressLayout!!.visibility = View.VISIBLE
                        dialog.completeLayout.visibility = View.GONE
                    }
                    dialog.isComplete = false
                }
                // The export action runs on Schedulers.io(). Completion goes to RxCallbacks kind
                // 17 on the activity and errors go to ActionHandler kind 1, both delivered on the
                // main looper through HandlerExecutor.
                Completable.fromAction(RatingChangeListener(23, trimActivity, outputPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(HandlerExecutor(Handler(Looper.getMainLooper()), 2)))
                    .doOnSubscribe(RxCallbacks(SubscribeCallback(2), 16))
                    .subscribe(
                        RxCallbacks(trimActivity, 17),
                        RxCallbacks(ActionHandler(trimActivity, 1), 18)
                    )
                return
            }
            2 -> {
                val trimActivity2 = activity
                val displayManager = trimActivity2.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                var screenCaptureOnly = false
                // The flag ends up true if any display is in a state other than STATE_OFF. Only
                // then is the file at labelText deleted and titleText saved through VideoSaver.
                for (display in displayManager.displays) {
                    if (display.state != Display.STATE_OFF) {
                        screenCaptureOnly = true
                    }
                }
                if (screenCaptureOnly) {
                    try {
                        val file = File(trimActivity2.labelText)
                        if (file.exists()) file.delete()
                        try {
                            VideoSaver(trimActivity2, trimActivity2.progressDialog!!)
                                .load(trimActivity2.titleText, SaveResultCallback(trimActivity2, 2))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    // Release is guarded by isHeld, and any exception is only printed, so the
                    // broadcast and the result below still happen.
                    if (trimActivity2.wakeLock != null && trimActivity2.wakeLock!!.isHeld) {
                        trimActivity2.wakeLock!!.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Broadcasts progress 100 under this action string, then stops ExportService and
                // sets RESULT_OK whether or not the save above ran.
                val progressIntent = Intent("com.crop.photo.image.resize.cut.tools")
                progressIntent.putExtra("progress", 100)
                trimActivity2.sendBroadcast(progressIntent)
                trimActivity2.stopService(Intent(trimActivity2, ExportService::class.java).also {
                    it.putExtra("text", "Video convert Successfully")
                })
                trimActivity2.setResult(Activity.RESULT_OK)
                Log.e("qwerty", "onSuccess")
                return
            }
            3 -> {
                val trimActivity3 = activity
                try {
                    if (trimActivity3.wakeLock != null && trimActivity3.wakeLock!!.isHeld) {
                        trimActivity3.wakeLock!!.release()
                    }
                    if (!trimActivity3.isFinishing()) {
                        trimActivity3.progressDialog!!.dismiss()
                    }
                    Toast.makeText(
                        trimActivity3,
                        trimActivity3.getString(StringIds.failed_to_convert),
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.e("qwerty", "onFailure")
                    // On failure the file at titleText is removed, whereas kind 2 deletes
                    // labelText before saving titleText.
                    if (File(trimActivity3.titleText).exists()) {
                        File(trimActivity3.titleText).delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This sits outside the try, so the service is stopped even when the cleanup above
                // throws.
                trimActivity3.stopService(Intent(trimActivity3, ExportService::class.java).also {
                    it.putExtra("text", "Video convert failed")
                })
                return
            }
            else -> {
                activity.videoView!!.pause()
                activity.imageView!!.visibility = View.VISIBLE
                activity.showPlayIcon()
                // Seeks back to the trim start; seekTo takes int milliseconds, so the value is
                // narrowed with toInt.
                activity.videoView!!.seekTo(activity.startTimeMs.toInt())
                // The range label is the formatted start and end times joined by a hyphen.
                val sb = AppConfig.formatTime(activity.startTimeMs) + "-" + AppConfig.formatTime(activity.endTimeMs)
                activity.durationRangeText!!.text = sb
                return
            }
        }
    }
}
