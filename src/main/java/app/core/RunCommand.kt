package app.core

import app.ffmpeg.FfmpegRunner

/** The ffmpeg command runner (app.ffmpeg.FfmpegRunner) under the name StoriesActivity calls. */
fun runCommand(commands: List<String>, duration: Long, callback: Any?) = FfmpegRunner.execute(commands, duration, callback)
