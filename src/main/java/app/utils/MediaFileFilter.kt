/*
 * Selects files by name suffix, for example in File.listFiles(FileFilter). The match is
 * case-sensitive, so PHOTO.JPG is rejected.
 */
package app.utils

import java.io.File
import java.io.FileFilter

/**
 * Accepts files by extension: 0 fonts, 1 png, 2 and default images, 3 mp4 videos.
 */
class MediaFileFilter(private val filterKind: Int) : FileFilter {

    override fun accept(file: File): Boolean {
        return when (filterKind) {
            // Kind 0 tests only the name, the others the whole path; for a plain file both end
            // with the same suffix.
            0 -> file.getName().endsWith(".ttf") or file.getName().endsWith(".otf")
            1 -> file.getName().endsWith(".png")
            2 -> file.getPath().endsWith(".jpg") || file.getPath().endsWith(".jpeg") || file.getPath().endsWith(".png")
            3 -> file.getPath().endsWith(".mp4")
            else -> file.getPath().endsWith(".jpg") || file.getPath().endsWith(".jpeg") || file.getPath().endsWith(".png")
        }
    }
}
