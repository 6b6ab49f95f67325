package app.http2

import Id.x_2
import app.http2.b_2
import app.http2.e_2
import app.http2.f_2
import app.http2.h_2
import app.http2.k_2
import java.io.Closeable
import java.io.IOException
import java.util.logging.Level

/**
 * Writes HTTP/2 frames to sink, HPACK-encoding header blocks into buffer before they are framed.
 */
class Http2Writer(val sink: x_2) : Closeable {

    val buffer = Id.k_2()
    val hpackWriter = e_2(buffer)

    // Default maximum frame payload size.
    var maxFrameSize: Int = 16384
    var closed: Boolean = false

    fun writeFrameHeader(
        streamId: Int,
        length: Int,
        type: Byte,
        flags: Byte,
    ) {
        val logger = k_2.a
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(h_2.a(false, streamId, length, type, flags))
        }
        // A payload longer than maxFrameSize is rejected here, so callers must split data
        // themselves, as writeHeaders does with CONTINUATION frames.
        if (length > maxFrameSize) {
            throw IllegalArgumentException("FRAME_SIZE_ERROR length > $maxFrameSize: $length")
        }
        // Stream ids use only 31 bits; a negative id means the reserved high bit is set and is
        // refused rather than silently dropped.
        if (streamId and 0x80000000.toInt() != 0) throw IllegalArgumentException("reserved bit set: $streamId")
        // 24-bit length, then type, flags and the stream id without its reserved bit.
        sink.v(length ushr 16 and 0xff)
        sink.v(length ushr 8 and 0xff)
        sink.v(length and 0xff)
        sink.v(type.toInt() and 0xff)
        sink.v(flags.toInt() and 0xff)
        sink.b(streamId and 0x7fffffff)
    }

    @Synchronized
    @Throws(IOException::class)
    fun writeHeaders(
        outFinished: Boolean,
        streamId: Int,
        headerBlock: ArrayList<b_2>,
    ) {
        // Checked once up front; close() cannot run on another thread while the block is being
        // encoded, since this method is synchronized.
        if (closed) throw IOException("closed")

        // Translate the header block into a byte stream.
        val size = headerBlock.size
        for (i in 0 until size) {
            val header = headerBlock[i]
            val name = header.a.j()
            val value = header.b
            // Try to find this header name and value in the static table.
            var headerIndex = -1
            var headerNameIndex = -1
            val staticIndex = f_2.c[name]
            if (staticIndex != null) {
                headerNameIndex = staticIndex + 1
                // Static entries 2 to 7 carry fixed values; other static names are matched by name
                // only.
                if (headerNameIndex in 2..7) {
                    // Only these static entries are also checked for a matching value.
                    if (f_2.b[staticIndex].b == value) {
                        headerIndex = headerNameIndex
                    } else if (f_2.b[staticIndex + 1].b == value) {
                        // The next nearby header may match the value too.
                        headerIndex = staticIndex + 2
                    }
                }
            }
            if (headerIndex == -1) {
                // Search the dynamic table for the name and value.
                var j = hpackWriter.d + 1
                while (j < hpackWriter.b.size) {
                    if (hpackWriter.b[j].a == name) {
                        if (hpackWriter.b[j].b == value) {
                            headerIndex = j - hpackWriter.d + f_2.b.size
                            break
                        } else if (headerNameIndex == -1) {
                            headerNameIndex = j - hpackWriter.d + f_2.b.size
                        }
                    }
                    j++
                }
            }
            when {
                headerIndex != -1 -> {
                    // Indexed Header Field.
                    hpackWriter.c(headerIndex, 0x7f, 0x80)
                }
                headerNameIndex == -1 -> {
                    // Literal Header Field with Incremental Indexing - New Name.
                    hpackWriter.a.x0(0x40)
                    hpackWriter.b(name)
                    hpackWriter.b(value)
                    hpackWriter.a(header)
                }
                // Names matching this one (apart from b_2.h) are sent without indexing so their
                // values never enter the dynamic table.
                name.i(f_2.a, f_2.a.c()) &&
                        b_2.h != name -> {
                    // Literal Header Field without Indexing - Indexed Name.
                    hpackWriter.c(
                        headerNameIndex,
                        0x0f,
                        0,
                    )
                    hpackWriter.b(value)
                }
                else -> {
                    // Literal Header Field with Incremental Indexing - Indexed Name.
                    hpackWriter.c(
                        headerNameIndex,
                        0x3f,
                        0x40,
                    )
                    hpackWriter.b(value)
                    hpackWriter.a(header)
                }
            }
        }

        val byteCount = buffer.b
        // Example: with maxFrameSize 16384 and a 40000-byte block, HEADERS carries 16384 bytes
        // with no END_HEADERS flag, then CONTINUATION frames of 16384 and 7232, the last flagged
        // END_HEADERS.
        val length = minOf(maxFrameSize.toLong(), byteCount).toInt()
        var type: Byte = 1 // HEADERS frame.
        var flags: Byte = if (byteCount == length.toLong()) 4 else 0 // END_HEADERS.
        // END_STREAM goes only on the HEADERS frame; CONTINUATION frames below never set it.
        if (outFinished) flags = (flags.toInt() or 1).toByte() // END_STREAM.

        writeFrameHeader(streamId, length, type, flags)

        sink.x(buffer, length.toLong())

        if (byteCount > length) {
            var remaining = byteCount - length
            while (remaining > 0) {
                val toWrite = minOf(maxFrameSize.toLong(), remaining).toInt()
                remaining -= toWrite
                // Only the final CONTINUATION frame gets END_HEADERS (4).
                flags = if (remaining == 0L) 4 else 0
                type = 9 // CONTINUATION frame.
                writeFrameHeader(
                    streamId,
                    toWrite,
                    type,
                    flags,
                )
                sink.x(buffer, toWrite.toLong())
            }
        }
    }

    @Synchronized
    override fun close() {
        closed = true
        sink.close()
    }
}
