/*
 * Extracts downloaded zip packages and copies some of their files into sibling folders. It also
 * loads typefaces and thumbnails into views, turns drawables into bitmaps, builds MediaStore URIs,
 * reads text, and preloads and shows a splash interstitial ad. The ad path has two steps:
 * preloadSplashInterstitial marks splashAdPreloading and starts a load for the first ad unit, and
 * showSplashInterstitial later reads the shared splashInterstitialAd, running the caller's
 * callback at once if it is null. unzipArchive uses checkZipEntryPath to vet each entry and
 * copyFileIfAbsent to place extracted files. readFileText, copyFileIfAbsent and applyFont print
 * and swallow exceptions, reporting failure only through their return value or by leaving state
 * unchanged.
 */
package app.receiver



import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.callback2.TaggedCallback

import app.data.DatabaseQueryFunction

import app.ads2.SplashInterstitialCoroutine

import app.config.AppConfig


import app.image.ThumbnailLoadListener

import app.media.MediaType

import app.resources2.ColorRes
import app.resources2.DimenRes
import app.resources2.DrawableIds

import app.utils.AppUtils
import app.utils.MediaFileFilter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ads.interstitial.InterstitialEventCallback
import ads.interstitial.InterstitialLoadCallback

import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Reader
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.HashMap
import java.util.zip.ZipInputStream

import kotlin.jvm.internal.Ref


import org.json.JSONArray
import org.json.JSONException


object FileUtils {

    var currentText: String = ""

    /** Where the video being exported is written (set by the export dialog before it starts). */
    var videoPath: String = ""
    /**
     * Shared between the two splash ad steps: cleared here when there are no ad units, and read
     * once by showSplashInterstitial.
     */
    var splashInterstitialAd: InterstitialAd? = null
    /**
     * Set to true when a splash load starts and to false when the ad unit list is empty.
     */
    var splashAdPreloading = false

    /**
     * Streams every entry of the zip under rootFolderPath, renames the first entry to fileName,
     * copies selected files out, and finally deletes the zip. A rejected entry path makes it
     * return early, so entries already written stay on disk and the zip is not deleted.
     */
    @Throws(IOException::class)
    fun unzipArchive(zipFilePath: File, rootFolderPath: File, fileName: String): Unit {
        // An 8 KiB buffer is reused for every entry.
        val binarySizeBuffer = 1024 * 8

        ZipInputStream(BufferedInputStream(FileInputStream(zipFilePath))).use { bufferedZipInputStream ->
            val buffer = (ByteArray(binarySizeBuffer))

            // Stays empty until the first entry is seen, so only the first entry's name is kept
            // for the rename below.
            var lastName = ""
            var entry = bufferedZipInputStream.nextEntry
            while (entry != null) {
                val file = File(rootFolderPath, entry.name)
                // checkZipEntryPath compares canonical paths, so a name such as "../x" that
                // resolves outside rootFolderPath throws here and stops the extraction.
                try {
                    checkZipEntryPath(file, rootFolderPath.path)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

                if (lastName == "") {
                    lastName = entry.name
                }
                // A file entry's parent folder may not have been listed as its own entry, so it is
                // created on demand; if mkdirs fails the IOException propagates to the caller.
                val dir = if (entry.isDirectory) file else file.parentFile
                if (!dir.isDirectory && !dir.mkdirs()) throw FileNotFoundException("Failed to ensure directory: " + dir.absolutePath)
                if (!entry.isDirectory) {
                    // read returns -1 at the end of the current entry, not the archive, so this
                    // loop copies exactly one entry's bytes.
                    FileOutputStream(file).use { fileOutputStream ->
                        while (true) {
                            val count: Int = bufferedZipInputStream.read(buffer)
                            if (count == -1) {
                                break
                            }
                            fileOutputStream.write(buffer, 0, count)
                        }
                    }
                }
                entry = bufferedZipInputStream.nextEntry
            }
            Log.d("FileUtils", "unzip: " + zipFilePath.name)
            // For a first entry "pack/" and fileName "sale", the folder rootFolderPath/pack
            // becomes rootFolderPath/sale; renameTo's boolean result is ignored.
            File(rootFolderPath, lastName).renameTo(File(rootFolderPath, fileName))
            // Derived from the zip's own name, e.g. "sale.zip" gives rootFolderPath/sale; replace
            // removes every ".zip" occurrence, not only the suffix.
            val downloadFolderPath = File(rootFolderPath, zipFilePath.name.replace(".zip", ""))
            if (downloadFolderPath.exists()) {

                val fontPath = File(rootFolderPath.parent, "font")

                // Files that MediaFileFilter(0) accepts go into a "font" folder beside
                // rootFolderPath; files already present there are left untouched.
                downloadFolderPath.listFiles(MediaFileFilter(0))?.let {
                    it.forEach { font ->
                        copyFileIfAbsent(font, fontPath)
                    }
                }

                val logoPath = File(downloadFolderPath, "logo")

                if (logoPath.exists() && logoPath.isDirectory) {
                    val logos = logoPath.listFiles(MediaFileFilter(1))

                    // Only the first file that MediaFileFilter(1) accepts is copied, into a "logo"
                    // folder beside rootFolderPath.
                    if (!logos.isNullOrEmpty()) {
                        val logo = logos[0]

                        val logoDownloadPath = File(rootFolderPath.parent, "logo")

                        if (copyFileIfAbsent(logo, logoDownloadPath)) {
                            logoPath.deleteOnExit()
                        }
                    }
                }
            }
            zipFilePath.delete()
        }
    }

    /** Compares an array range to a list.  */
    fun arrayRangeEquals(
        array: Array<Any?>, rangeStart: Int, rangeSize: Int,
        list: MutableList<*>
    ): Boolean {
        // A size mismatch is false even if the overlapping items match. For rangeStart 2 and
        // rangeSize 3, array[2..4] is compared with list[0..2] using equals; the caller must keep
        // the range inside the array.
        if (rangeSize != list.size) {
            return false
        }
        for (index in 0 until rangeSize) {
            if (array[rangeStart + index] != list[index]) {
                return false
            }
        }
        return true
    }

    fun TextView.applyFont(font: String) {
        // A path under the app cache directory is read as a file, and anything else is treated as
        // an asset path. On failure the view keeps its previous typeface.
        try {
            val typeface =
                if (font.startsWith(this.context.cacheDir.absolutePath)) Typeface.createFromFile(
                    File(font)
                ) else Typeface.createFromAsset(this.context.assets, font)
            this.typeface = typeface
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The same thumbnail load for callers outside this object (the gallery item bindings). */
    @JvmName("loadThumbnailInto")
    fun loadThumbnail(imageView: ImageView, path: String?) = imageView.loadThumbnail(path)

    /**
     * The string "0" shows the camera icon on the accent colour with padding instead of loading an
     * image, and null leaves the view unchanged. Any other path is loaded by Glide at 300x300,
     * with the corrupted icon on error.
     */
    fun ImageView.loadThumbnail(path: String?) {
        if (path == "0") {
            this.setBackgroundColor(ContextCompat.getColor(context, ColorRes.colorAccent))
            setImageResource(DrawableIds.ic_camera)
            scaleType = ImageView.ScaleType.FIT_CENTER
            tag = "load"
            val padding = this.context.resources.getDimension(DimenRes.square22)
                .toInt()
            this.setPadding(padding, padding, padding, padding)
        } else if (path != null) {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.parseColor("#f1f4fd"))
            com.bumptech.glide.Glide.with(context)
                .load(path)
                .override(300, 300)
                .error(DrawableIds.ic_corrupted)
                .listener(ThumbnailLoadListener(this, 0))
                .into(this)
        }
    }


    fun RecyclerView.setupRecyclerAdapter(adapter: androidx.recyclerview.widget.ListAdapter<*, *>) {
        setHasFixedSize(true)
        this.adapter = adapter
    }


    fun ImageView.setImageColorFilter(color: Int) {
        setColorFilter(color)
    }

    fun String.capitalize(): String {
        // Only an ASCII lowercase first letter changes: "abc" gives "Abc", "élan" and "" come back
        // unchanged.
        return replaceFirstChar { if (it in 'a'..'z') it.uppercaseChar() else it }
    }



    /**
     * A BitmapDrawable's own bitmap is returned without copying, so callers share it. A
     * GradientDrawable requires non-null width and height, and any other drawable is drawn at its
     * intrinsic size.
     */
    fun drawableToBitmap(drawable: Drawable, width: Int?, height: Int?): Bitmap {
        var bitmap: Bitmap? = null

        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        } else if (drawable is GradientDrawable) {
            bitmap = Bitmap.createBitmap(width!!, height!!, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            return bitmap
        }

        // Drawables without an intrinsic size, such as colour drawables, report -1 and get a 1x1
        // bitmap.
        bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888
            ) // Single color bitmap will be created of 1x1 pixel
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap!!)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }


    @Throws(Exception::class)
    fun checkZipEntryPath(file: File, destDirectory: String) {
        val destDir = File(destDirectory).canonicalPath
        val destFile = file.canonicalPath
        // The separator check stops a sibling such as "/data/out2" from matching the destination
        // "/data/out".
        if (destFile != destDir && !destFile.startsWith(destDir + File.separator)) {
            throw Exception("Found Zip Path Traversal Vulnerability with $destDir")
        }
    }


    fun getMediaUri(cursor: Cursor, type: MediaType): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
            val mediaType = when (type) {
                MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            ContentUris.withAppendedId(mediaType, id)
        } else {
            val pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            val path = cursor.getString(pathIndex)
            val file = File(path)
            Uri.fromFile(file)
        }
    }



    /**
     * Throws if i is outside text.
     */
    fun isUpperAsciiAt(i: Int, text: String): kotlin.Boolean = text[i] in 'A'..'Z'

    /**
     * Only A–Z are lowered; other characters, including non-ASCII capitals, are kept.
     */
    fun String.toLowerAscii(): String = map { c ->
        if (c in 'A'..'Z') c.lowercaseChar() else c
    }.toCharArray().joinToString(separator = "")

    /**
     * Returns true if a file with the same name already exists in targetFolder, even if its
     * content differs. Returns false only when the copy throws.
     */
    fun copyFileIfAbsent(source: File, targetFolder: File): kotlin.Boolean {
        val logoDownloadCopy = File(targetFolder, source.name)

        if (!targetFolder.exists()) {
            targetFolder.mkdirs()
        }

        if (logoDownloadCopy.exists()) return true

        var destination: java.nio.channels.FileChannel? = null
        var sourceChannel: java.nio.channels.FileChannel? = null

        try {
            destination = FileOutputStream(logoDownloadCopy).channel
            sourceChannel = FileInputStream(source).channel
            sourceChannel.transferTo(0, sourceChannel.size(), destination)
            sourceChannel.close()
        } catch (e: Exception) {
            e.printStackTrace()
            sourceChannel?.close()
            destination?.close()
            return false
        }

        sourceChannel?.close()
        destination?.close()

        return true
    }

    fun Context.preloadSplashInterstitial(adUnitIds: ArrayList<String>) {
        // Offline or with ads disabled, it returns without touching splashInterstitialAd or
        // splashAdPreloading.
        if (!AppUtils.isContextOnline(this) || AppConfig.adsDisabled) {
            return
        }

        if (adUnitIds.isEmpty()) {
            splashAdPreloading = false
            splashInterstitialAd = null
            Log.d("TAG_Interstitial", "Splash preload skipped: no ad units")
            return
        }

        val currentAdUnitId = adUnitIds[0]

        splashAdPreloading = true

        Log.d("TAG_Interstitial", "Preloading Splash Interstitial: $currentAdUnitId")

        // Only the first ad unit is requested here; the callback receives the whole list together
        // with that unit.
        InterstitialAd.load(
            this,
            currentAdUnitId,
            AdRequest.Builder().build(),
            InterstitialLoadCallback(adUnitIds, currentAdUnitId, this)
        )
    }


    /**
     * Decodes the whole file through a read-only memory map using the platform default charset.
     * Any failure yields "", the same result as an empty file.
     */
    fun readFileText(path: String): String {
        var fileInputStream: FileInputStream? = null
        try {
            val file = File(path)
            fileInputStream = FileInputStream(file)
            val fileChannel = fileInputStream.channel
            val mappedByteBuffer =
                fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size())
            val charBuffer = Charset.defaultCharset().decode(mappedByteBuffer)
            fileInputStream.close()
            return charBuffer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            fileInputStream?.close()
        }
        return ""
    }

    /**
     * Reads until read reports -1 and leaves the Reader open for the caller to close.
     */
    fun Reader.readAllText(): String {
        val sb = StringBuilder()
        val buffer = CharArray(DEFAULT_BUFFER_SIZE)
        var size = read(buffer)
        while (size >= 0) {
            sb.appendRange(buffer, 0, size)
            size = read(buffer)
        }
        return sb.toString()
    }

    fun Array<Any?>.fillNullRange(fromIndex: Int, toIndex: Int) {
        // fromIndex is inclusive and toIndex exclusive; bounds are not checked beyond what array
        // access enforces.
        for (index in fromIndex until toIndex) this[index] = null
    }

    fun Drawable.tintDrawable(color: Int) {
        setTint(color)
    }

    fun showSplashInterstitial(
        activity: SplashActivity,
        dbHelper: DatabaseQueryFunction,
        callback: Function0<Unit>
    ) {
        // Read once into a local so that the null check and the calls below use the same instance.
        val ad = splashInterstitialAd

        if (ad == null) {
            Log.d("TAG_Interstitial", "Splash Ad lost before show")
            callback.invoke()
            return
        }

        // The boxes are mutable holders shared with the callbacks, so a value set later is seen by
        // both sides.
        val responseInfo: Ref.ObjectRef<ResponseInfo?> = Ref.ObjectRef()
        responseInfo.element = ad.getResponseInfo()

        val placement: Ref.ObjectRef<Any?> = Ref.ObjectRef()

        ad.setOnPaidEventListener(TaggedCallback(placement, 13))

        ad.setFullScreenContentCallback(InterstitialEventCallback(3, callback, responseInfo))

        // The show sequence runs on the main thread in a new scope that is not tied to the
        // activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            SplashInterstitialCoroutine(
                ad,
                dbHelper,
                activity
            ).invoke()
        }
    }




    /**
     * Draws [drawable] (e.g. a shape sticker's GradientDrawable, which has no file) into a bitmap
     * of the sticker's [width] x [height]; a missing size falls back to the drawable's own size,
     * then to the screen width. Null when no size can be found.
     */
    fun toBitmap(drawable: Drawable, width: Int?, height: Int?, context: Context): Bitmap? {
        val screen = context.resources.displayMetrics.widthPixels
        // Each side falls back from the given size to the intrinsic size to the screen width:
        // width null and intrinsic width -1 on a 1080 px screen gives w = 1080.
        val w = width?.takeIf { it > 0 } ?: drawable.intrinsicWidth.takeIf { it > 0 } ?: screen
        val h = height?.takeIf { it > 0 } ?: drawable.intrinsicHeight.takeIf { it > 0 } ?: screen
        // Given the screen fallback, null is returned only when the screen width itself is not
        // positive.
        if (w <= 0 || h <= 0) return null
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }
}
