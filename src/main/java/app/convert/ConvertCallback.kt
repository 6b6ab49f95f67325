package app.convert

/** The ffmpeg conversion callback of GraphicSearchActivity (kind 23) is app.tasks.TaskCallback. */
typealias ConvertCallback = app.tasks.TaskCallback
