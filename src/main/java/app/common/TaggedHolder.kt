/*
 * Holds one object of varying type and casts it to whatever each method needs: a text-effect view
 * model for seek bar changes, an image picker activity for showing a folder's media grid, or a
 * RandomAccessFile for reading a font. readFontFamilyName replaces the held object with the font
 * file it opens. The byte readers cast target to RandomAccessFile, so they depend on that step
 * having run first. The holder still references the closed file afterwards.
 */
package app.common

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media
import app.fonts.TextEffectViewModel
import app.listeners.MediaGridAdapter
import app.progress.CallbackPair
import java.io.IOException
import java.io.RandomAccessFile

class TaggedHolder(val kind: Int, flag: Boolean) {

    /**
     * Each group of methods casts this to a different type, so calling a method that does not
     * match the held object throws ClassCastException.
     */
    var target: Any? = null
    constructor(target: Any?, kind: Int) : this(kind, false) { this.target = target }

    /** The held object under the name the repository callers read (kind 21: the API service). */
    val value: Any?
        get() = target

    /**
     * Shifts the slider reading down by 360 before passing it on: 400.7 truncates to 400 and is
     * sent as 40, while 100.0 is sent as -260.
     */
    fun onOnSeekBarValueChange(value: Double) {
        val adjustValue = value.toInt() - 360
        Log.d("TAGS", "onOnSeekBarValueChange: $adjustValue")
        (target as TextEffectViewModel).dispatchHandler.invoke(adjustValue)
    }

    fun onFolderSelected(position: Int, folderName: String) {
        val activity = target as ImagePickerActivity
        val binding = activity.binding
        (binding.folderHeader as ConstraintLayout).visibility = View.VISIBLE
        (binding.folderTitle as TextView).text = folderName
        // The empty state follows the selected album: a folder with no media shows the empty view
        // and icon, and any other folder hides both.
        val empty = activity.mAlbumList[position].mediaUris.isEmpty()
        val emptyIcon = binding.emptyIcon
        val emptyView = binding.emptyView
        if (empty) {
            emptyView.visibility = View.VISIBLE
            emptyIcon.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
            emptyIcon.visibility = View.GONE
        }
        activity.showImageList(true)
        LinearLayoutManager(activity)
        // Media is laid out four per row.
        val manager = GridLayoutManager(activity, 4)
        val mediaUris: List<Media> = activity.mAlbumList[position].mediaUris
        val callback = app.core.DispatchHolder(9, binding, activity)
        // The adapter is built from the chosen album's media and stored on the activity before
        // being attached to the RecyclerView.
        val adapter = MediaGridAdapter(0)
        adapter.activity = activity
        adapter.storeMedia = mediaUris
        adapter.listener = callback
        adapter.galleryMedia = mediaUris as ArrayList<Media>
        activity.mImageAdapter = adapter
        activity.mRVImage.layoutManager = manager
        activity.mRVImage.adapter = activity.mImageAdapter
        (activity.binding.folderHeader as ConstraintLayout).visibility = View.VISIBLE
        (activity.binding.folderTitle as TextView).text = folderName
    }

    /** The album list's click callback names the folder selection showAlbum. */
    fun showAlbum(position: Int, folderName: String) = onFolderSelected(position, folderName)

    /**
     * Masks the byte into 0..255 so that shifting it in the callers does not sign-extend it.
     */
    @Throws(IOException::class)
    fun readByte(): Int = (target as RandomAccessFile).read() and 0xFF

    /**
     * Big-endian: Kotlin evaluates the left read first, so bytes 0x01 then 0x02 give 0x0102 = 258.
     */
    @Throws(IOException::class)
    fun readUnsignedShort(): Int =
        readByte() shl 8 or readByte()

    /**
     * Combines four reads with the most significant byte first, so bytes 00 01 00 00 give
     * 0x00010000.
     */
    @Throws(IOException::class)
    fun readInt(): Int =
        readByte() shl 24 or (readByte() shl 16) or (readByte() shl 8) or readByte()

    /**
     * Returns the family name string from the font's name table. It returns null when the file is
     * not a recognised font, when no record matches, or when any read fails.
     */
    fun readFontFamilyName(fontFile: String): String? {
        try {
            // Reading starts at offset 0 of this file, since the helpers all read through target.
            target = RandomAccessFile(fontFile, "r")
            val version = readInt()

            if (version != 0x74727565 && version != 0x00010000) {
                // Only TrueType (0x74727565 = "true") and OpenType (0x00010000) fonts are read.
                return null
            }

            // Directory entries follow this twelve-byte header, sixteen bytes each: tag, checksum,
            // offset, length.
            val numTables = readUnsignedShort()
            readUnsignedShort() // skip searchRange
            readUnsignedShort() // skip entrySelector
            readUnsignedShort() // skip rangeShift

            for (i in 0..< numTables) {
                val tag = readInt()
                readInt() // skip checksum

                val offset = readInt()
                val length = readInt()
                // If this table yields no accepted record, the loop goes on through the remaining
                // directory entries.
                if (tag == 0x6e616d65) {
                    // 0x6e616d65 is the tag value for the "name" table.

                    val data = ByteArray(length)
                    (target as RandomAccessFile).seek(offset.toLong())

                    // A short read means the table runs past the end of the file; the IOException
                    // lands in the catch below and the method returns null.
                    if ((target as RandomAccessFile).read(data) != length) {
                        throw IOException()
                    }

                    // The table keeps its record count at byte 2 and the start of its string data
                    // at byte 4; records begin at byte 6.
                    val numRecords = readUnsignedShortAt(2, data)
                    val stringPool = readUnsignedShortAt(4, data)

                    // Read name records.
                    for (r in 0..< numRecords) {
                        // Records are twelve bytes apart, so record 2 starts at byte 30 of the
                        // table.
                        val recordPosition = 12 * r

                        val nameId = readUnsignedShortAt(6 + recordPosition, data)
                        val platformId = readUnsignedShortAt(12 + recordPosition, data)
                        // A record is used only when its short at offset 6 is 1 and its short at
                        // offset 12 is 4.
                        if (platformId != 4 || nameId != 1) {
                            continue
                        }

                        val nameLength = readUnsignedShortAt(14 + recordPosition, data)
                        val nameOffset = stringPool + readUnsignedShortAt(16 + recordPosition, data)
                        // The string must end inside the loaded table: with 200 bytes loaded, an
                        // offset of 190 and a length of 10 reaches 200 and is skipped.
                        if (nameOffset < 0 || nameOffset + nameLength >= data.size) {
                            continue
                        }
                        // The bytes are decoded with the platform default charset, and the first
                        // accepted record wins.
                        return String(data, nameOffset, nameLength)
                    }
                }
            }
        } catch (e: IOException) {
            // An unreadable font has no name
        } finally {
            // Closes the opened file on every exit, including the early returns; the as? cast
            // skips the close when opening failed and target still holds an earlier object.
            try {
                (target as? RandomAccessFile)?.close()
            } catch (e: IOException) {
                // Nothing more to release
            }
        }
        // Reached when there is no name table or no accepted record, or after a caught
        // IOException.
        return null
    }

    companion object {
        /**
         * Big-endian read from a byte array; offset + 1 must be inside the array or the access
         * throws.
         */
        @JvmStatic
        fun readUnsignedShortAt(offset: Int, data: ByteArray): Int =
            (data[offset + 1].toInt() and 0xFF) or ((data[offset].toInt() and 0xFF) shl 8)
    }
}
