/*
 * Implements one Comparator whose ordering rule is chosen by mIndex at construction, so one class
 * can sort several unrelated element types. Each index casts both arguments to the type it expects
 * and throws ClassCastException on anything else. Indices 0 to 2 delegate to ANRHandler.a,
 * CrashHandler.b and ErrorReportHandler.c. The other indices compare entry order, file dates,
 * names or name prefixes, feature keys, byte arrays or media items. Any index above 9 orders
 * strings.
 */
package app.compare

import app.features.Feature
import app.features.KeyedFeature
import app.files.FileNaming
import app.media.MediaItem
import app.ordering.OrderedEntry
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import java.io.File

/**
 * mIndex is fixed per instance and must match the element type of the collection being sorted.
 */
class InstrumentComparators(val mIndex: Int) : Comparator<Any> {

    override fun compare(lhs: Any, rhs: Any): Int {
        val result: Int
        when (mIndex) {
            0 -> {
                val first = lhs as InstrumentData
                val second = rhs as InstrumentData
                result = ANRHandler.a(first, second)
            }
            1 -> {
                val first = lhs as InstrumentData
                val second = rhs as InstrumentData
                result = CrashHandler.b(first, second)
            }
            2 -> {
                val first = lhs as ErrorReportData
                val second = rhs as ErrorReportData
                result = ErrorReportHandler.c(first, second)
            }
            3 -> {
                val first = lhs as OrderedEntry
                val second = rhs as OrderedEntry
                result = first.order.compareTo(second.order)
            }
            4 -> {
                val left = lhs as File
                val right = rhs as File
                val leftModified = left.lastModified()
                val rightModified = right.lastModified()
                // The larger lastModified value sorts first, so files are newest-first; for
                // example, 2000 against 1000 gives -1.
                result = if (leftModified < rightModified) 1 else if (leftModified > rightModified) -1 else 0
            }
            5 -> {
                val first = lhs as Feature
                val second = rhs as Feature
                // Both values must actually be KeyedFeature instances; a Feature of another kind
                // throws here.
                val leftFeature = first as KeyedFeature
                val rightFeature = second as KeyedFeature
                result = leftFeature.key.compareTo(rightFeature.key)
            }
            6 -> {
                val left = lhs as ByteArray
                val right = rhs as ByteArray
                // A shorter array always sorts before a longer one, whatever its content. Arrays
                // of equal length compare byte by byte as signed values, so a byte of -1 sorts
                // before 1.
                if (left.size == right.size) {
                    for (i in left.indices) {
                        val leftByte = left[i]
                        val rightByte = right[i]
                        if (leftByte != rightByte) {
                            // This returns the difference of the first bytes that differ; for
                            // example, bytes 5 and 3 give 2, so the left array sorts after the
                            // right one.
                            return leftByte - rightByte
                        }
                    }
                    result = 0
                } else {
                    result = left.size - right.size
                }
            }
            7 -> {
                val left = lhs as File
                val right = rhs as File
                // The arguments are swapped, so file names sort in descending order.
                result = right.name.compareTo(left.name)
            }
            8 -> {
                val left = lhs as File
                val right = rhs as File
                val i = FileNaming.prefixLength
                // Only the first FileNaming.prefixLength characters are compared, and a name
                // shorter than that makes substring throw.
                result = left.name.substring(0, i).compareTo(right.name.substring(0, i))
            }
            9 -> {
                val first = lhs as MediaItem
                val second = rhs as MediaItem
                val firstIsVideo = first.isVideo()
                val secondIsVideo = second.isVideo()
                // Videos sort before non-videos. Two items of the same kind fall back to their
                // info order.
                if (firstIsVideo && !secondIsVideo) {
                    result = -1
                } else if (secondIsVideo && !firstIsVideo) {
                    result = 1
                } else {
                    result = Integer.compare(first.getInfo().getOrder(), second.getInfo().getOrder())
                }
            }
            else -> {
                val first = lhs as String
                val second = rhs as String
                val firstUpper = first
                val secondUpper = second
                // "Camera" sorts before every other name; all other names are compared
                // case-insensitively.
                val isCamera = secondUpper == "Camera"
                // Only the exact, case-sensitive "Camera" gets the special rank; for example,
                // "Camera" against "beach" gives -1, while "camera" is compared normally.
                result = if (isCamera || firstUpper == "Camera") {
                    if (firstUpper == secondUpper) 0 else if (isCamera) 1 else -1
                } else {
                    firstUpper.compareTo(secondUpper, ignoreCase = true)
                }
            }
        }
        return result
    }
}
