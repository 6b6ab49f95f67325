/*
 * Builds an ffmpeg command that cuts the chosen range of the video into a 25 fps GIF. It then
 * holds a wake lock, starts the foreground ConvertService and runs the command with a MediaRouter
 * listener.
 */
package app.callbacks3

import android.content.Intent
import android.os.PowerManager
import android.util.Log
import androidx.core.content.ContextCompat
import app.ffmpeg.CommandList
import app.ffmpeg.FfmpegRunner
import app.services.ConvertService
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import java.io.File
import java.util.Locale

/**
 * The trim export (TrimActivityTask kind 1, run as the rx Action app.tasks.RatingChangeListener
 * kind 23): converts the chosen range of the picked video to a GIF in outputDir with ffmpeg, the
 * way the sticker GIFs are made (25 fps). MediaRouter reports progress, then TrimActivityTask 2
 * (success) or 3 (failure); titleText is the output path.
 */
fun startTrimExport(activity: TrimActivity, outputDir: String) {
    // The current time in the name keeps outputs apart, and titleText keeps the path for the
    // completion tasks.
    val output = File(outputDir, "trim_" + System.currentTimeMillis() + ".gif").absolutePath
    activity.titleText = output
    // Example: start 1500 ms and end 4250 ms give -ss 1.500 and -t 2.750, both in seconds with
    // three decimals.
    val duration = activity.endTimeMs - activity.startTimeMs
    val commands = CommandList()
    commands.add("ffmpeg")
    commands.add("-y")
    commands.add("-ss")
    // Locale.US keeps the decimal point a dot whatever the device language.
    commands.add(String.format(Locale.US, "%.3f", activity.startTimeMs / 1000.0))
    commands.add("-i")
    commands.add(activity.filePath)
    commands.add("-t")
    commands.add(String.format(Locale.US, "%.3f", duration / 1000.0))
    commands.add("-r")
    commands.add("25")
    commands.add(output)
    Log.d(activity.logTag, "startTrimExport: $output")
    // A failure to get or acquire the wake lock is only printed, and the export continues without
    // it.
    try {
        val powerManager = activity.getSystemService("power") as PowerManager
        // Level 1 is a partial wake lock; TrimActivityTask 2 / 3 release it.
        activity.wakeLock = powerManager.newWakeLock(1, TrimActivity::class.java.name)
        activity.wakeLock!!.acquire()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val intent = Intent(activity, ConvertService::class.java)
    intent.putExtra("path", output)
    intent.putExtra("type", "convert")
    ContextCompat.startForegroundService(activity, intent)
    FfmpegRunner.execute(commands, duration, MediaRouter(activity))
}
