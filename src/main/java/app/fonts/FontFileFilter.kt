/*
 * Serves as a FileFilter for File.listFiles that also appends the absolute path of every file it
 * is asked about to the sink list, whether it is accepted or not; all three kind branches run the
 * same code.
 */
package app.fonts

import java.io.File
import java.io.FileFilter
import java.io.Serializable

// Records every listed path in the sink and accepts .ttf and .otf font files.
class FontFileFilter(val kind: Int, val sink: Serializable) : FileFilter {
    override fun accept(it: File): Boolean =
        when (kind) {
            0 -> {
                (sink as ArrayList<String>).add(it.absolutePath)
                // Because && binds before ||, the leading-dot test guards only the .ttf check, so
                // any path ending in .otf, in any case, is accepted.
                !it.absolutePath.startsWith(".") && it.absolutePath.lowercase().endsWith(".ttf") ||
                        it.absolutePath.lowercase().endsWith(".otf")
            }

            1 -> {
                (sink as ArrayList<String>).add(it.absolutePath)
                !it.absolutePath.startsWith(".") && it.absolutePath.lowercase().endsWith(".ttf") ||
                        it.absolutePath.lowercase().endsWith(".otf")
            }

            else -> {
                (sink as ArrayList<String>).add(it.absolutePath)
                !it.absolutePath.startsWith(".") && it.absolutePath.lowercase().endsWith(".ttf") ||
                        it.absolutePath.lowercase().endsWith(".otf")
            }
        }
}
