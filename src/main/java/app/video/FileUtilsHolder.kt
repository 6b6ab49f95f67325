/*
 * Passes the command list, duration and callback unchanged to FfmpegRunner.execute and returns its
 * result.
 */
package app.video

import app.ffmpeg.FfmpegRunner

/** The ffmpeg command runner (app.ffmpeg.FfmpegRunner) under the name ActivityTaskHelper calls. */
object FileUtilsHolder {
    @JvmStatic
    fun runCommand(commands: List<String>, duration: Long, callback: Any?) = FfmpegRunner.execute(commands, duration, callback)
}
