package app.receiver

import app.tasks.TextBindingAdapters

import Cd.Y_2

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

import androidx.recyclerview.widget.RecyclerView

import app.callback2.TaggedCallback

import app.data.DatabaseQueryFunction

import app.ads2.SplashInterstitialCoroutine

import app.config.AppConfig

import app.coroutines.LogoFallbackCoroutine

import app.image.ThumbnailLoadListener

import app.media.MediaType

import app.resources2.ColorRes
import app.resources2.DimenRes
import app.resources2.DrawableIds

import app.utils.AppUtils
import app.utils.MediaFileFilter

import ads.interstitial.InterstitialEventCallback
import ads.interstitial.InterstitialLoadCallback

import com.google.android.gms.common.internal.H_2
import com.google.android.gms.internal.ads.zzbeu
import com.google.android.gms.internal.ads.zzfwx
import com.google.android.gms.internal.ads.zzfwy
import com.google.android.gms.internal.ads.zzfwz
import com.google.android.gms.internal.ads.zzglr
import com.google.android.gms.internal.ads.zzgms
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

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

import mc.D_2

import org.json.JSONArray
import org.json.JSONException

import rc.c_2

/**
 * Process-wide state: the splash ad and its preloading flag are written by
 * preloadSplashInterstitial and read by showSplashInterstitial.
 */
object FileUtils {

    /**
     * Volatile so a write from one thread is visible to readers on other threads.
     */
    @Volatile
    var sharedInstance: I3.t_2? = null
    var currentText: String = ""
    var splashInterstitialAd: L3.a? = null
    var splashAdPreloading = false

    /**
     * Extracts every entry under rootFolderPath, renames the first entry's path to fileName,
     * copies fonts and the first logo into folders beside rootFolderPath, then deletes the zip.
     */
    @Throws(IOException::class)
    fun unzipArchive(zipFilePath: File, rootFolderPath: File, fileName: String): Unit {
        val binarySizeBuffer = 1024 * 8

        ZipInputStream(BufferedInputStream(FileInputStream(zipFilePath))).use { bufferedZipInputStream ->
            val buffer = (ByteArray(binarySizeBuffer))

            var lastName = ""
            var entry = bufferedZipInputStream.nextEntry
            while (entry != null) {
                val file = File(rootFolderPath, entry.name)
                try {
                    // Runs before any directory or file is made for this entry. On failure the
                    // method returns quietly, so earlier entries stay on disk and the zip is not
                    // deleted.
                    checkZipEntryPath(file, rootFolderPath.path)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

                // Only the first entry's name is kept; that path is what gets renamed to fileName.
                if (lastName == "") {
                    lastName = entry.name
                }
                val dir = if (entry.isDirectory) file else file.parentFile
                // mkdirs also returns false when the directory already exists, so isDirectory is
                // checked first.
                if (!dir.isDirectory && !dir.mkdirs()) throw FileNotFoundException("Failed to ensure directory: " + dir.absolutePath)
                if (!entry.isDirectory) {
                    FileOutputStream(file).use { fileOutputStream ->
                        while (true) {
                            // ZipInputStream returns -1 at the end of the current entry, not the
                            // whole archive.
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
            // The renameTo result is ignored; if it fails, the path keeps its archive name.
            File(rootFolderPath, lastName).renameTo(File(rootFolderPath, fileName))
            // Folder named after the archive, e.g. "pack.zip" gives "pack"; every ".zip" in the
            // name is removed.
            val downloadFolderPath = File(rootFolderPath, zipFilePath.name.replace(".zip", ""))
            if (downloadFolderPath.exists()) {

                // Sibling of rootFolderPath, e.g. root /x/templates gives /x/font.
                val fontPath = File(rootFolderPath.parent, "font")

                downloadFolderPath.listFiles(MediaFileFilter(0))?.let {
                    it.forEach { font ->
                        copyFileIfAbsent(font, fontPath)
                    }
                }

                val logoPath = File(downloadFolderPath, "logo")

                if (logoPath.exists() && logoPath.isDirectory) {
                    val logos = logoPath.listFiles(MediaFileFilter(1))

                    if (!logos.isNullOrEmpty()) {
                        // Only the first file listFiles returns is copied, and listFiles gives no
                        // fixed order.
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

    /**
     * Each IOException-guarded block is logged on its own, so a failure in one does not skip the
     * other.
     */
    fun clearStorageOnIdleMode(context: Context?) {
        if ((G3.t_2.e.c.zzd(zzbeu.zzgL) as Boolean) && context != null) {
            context.deleteDatabase("OfflineUpload.db")
        }
        try {
            val zzh: zzfwx = zzfwx.zzh(context)
            val zzh2: zzfwy = zzfwy.zzh(context)
            val zza: zzfwz = zzfwz.zza(context)
            zzh.zzk()
            zzh.zzl()
            zzh2.zzj()
            zza.zzb(null)
        } catch (e: IOException) {
            F3.l_2.D.h.zzg(e, "clearStorageOnIdlessMode")
        }
        try {
            // commit writes synchronously and returns false on failure; that is turned into an
            // IOException so it is logged the same way.
            if (!context!!.getSharedPreferences("query_info_shared_prefs", 0).edit().clear()
                    .commit()
            ) {
                throw IOException("Failed to remove query_info_shared_prefs")
            }
        } catch (e2: IOException) {
            F3.l_2.D.h.zzg(e2, "clearStorageOnIdlessMode_scar")
        }
    }

    /** Compares an array range to a list.  */
    fun arrayRangeEquals(
        array: Array<Any?>, rangeStart: Int, rangeSize: Int,
        list: MutableList<*>
    ): Boolean {
        // Caller must keep rangeStart + rangeSize within the array. Elements are compared with
        // equals.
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

    /** Converts a range of an array to a string.  */
    fun arrayRangeToString(
        array: Array<Any?>,
        rangeStart: Int,
        rangeSize: Int,
        thisCollection: Gb.f_2
    ): String {
        // Guesses three chars per element plus the brackets, e.g. 4 elements gives 14; the builder
        // grows if that is short.
        val sb = java.lang.StringBuilder(3 * rangeSize + 2)
        sb.append("[")
        for (index in 0 until rangeSize) {
            if (index > 0) {
                sb.append(", ")
            }
            val element = array[rangeStart + index]
            // Identity check keeps a collection that contains itself from recursing forever.
            if (element === thisCollection) {
                sb.append("(this Collection)")
            } else {
                sb.append(element)
            }
        }
        sb.append("]")
        return sb.toString()
    }

    fun TextView.applyFont(font: String) {
        try {
            // Paths under cacheDir load as files; anything else is treated as an asset path. On
            // failure the typeface stays unchanged.
            val typeface =
                if (font.startsWith(this.context.cacheDir.absolutePath)) Typeface.createFromFile(
                    File(font)
                ) else Typeface.createFromAsset(this.context.assets, font)
            this.typeface = typeface
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun ImageView.loadThumbnail(path: String?) {
        // "0" shows the camera placeholder, marked by tag "load". A null path leaves the view
        // untouched.
        if (path == "0") {
            this.setBackgroundColor(P.c_2.getColor(context, ColorRes.colorAccent))
            setImageResource(DrawableIds.ic_camera)
            scaleType = ImageView.ScaleType.FIT_CENTER
            tag = "load"
            val padding = this.context.resources.getDimension(DimenRes.square22)
                .toInt()
            this.setPadding(padding, padding, padding, padding)
        } else if (path != null) {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.parseColor("#f1f4fd"))
            // Decoded at 300x300; ic_corrupted is shown if loading fails.
            com.bumptech.glide.b_2.f(context)
                .o(path)
                .m(300, 300)
                .g(DrawableIds.ic_corrupted)
                .J(ThumbnailLoadListener(this, 0))
                .H(this)
        }
    }


    fun RecyclerView.setupRecyclerAdapter(adapter: X0.L_2<*, *>) {
        // Fixed size assumes adapter changes never change the RecyclerView's own size.
        setHasFixedSize(true)
        this.adapter = adapter
    }


    fun ImageView.setImageColorFilter(color: Int) {
        setColorFilter(color)
    }

    fun String.capitalize(): String {
        // Only ASCII a-z is uppercased, e.g. "élan" stays as is; an empty string is returned
        // unchanged.
        return replaceFirstChar { if (it in 'a'..'z') it.uppercaseChar() else it }
    }


    fun clampCapacity(value: Int, max: Int): kotlin.Int {
        if (max > 1073741823) {
            throw IllegalArgumentException(
                TextBindingAdapters.formatTemplate(
                    "min (%s) must be less than or equal to max (%s)",
                    *arrayOf<Any>(max, 1073741823)
                )
            )
        } else {
            // Returns the larger of value and max, capped, e.g. value 5 and max 16 give 16.
            return Math.min(Math.max(value, max), 1073741823)
        }
    }


    fun createListenerHolder(
        looper: Looper,
        listener: Any,
        type: String
    ): com.google.android.gms.common.api.internal.o_2<*> {
        // Checked in this order, so the first null argument decides the message.
        H_2.j<Any>(listener, "Listener must not be null")
        H_2.j<Any>(looper, "Looper must not be null")
        H_2.j<Any>(type, "Listener type must not be null")
        return com.google.android.gms.common.api.internal.o_2<Any>(looper, listener, type)
    }

    fun drawableToBitmap(drawable: Drawable, width: Int?, height: Int?): Bitmap {
        var bitmap: Bitmap? = null

        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                // Returns the drawable's own bitmap. A BitmapDrawable with no bitmap falls through
                // to the intrinsic-size path.
                return drawable.bitmap
            }
        } else if (drawable is GradientDrawable) {
            // width and height must be non-null here or this throws NullPointerException.
            bitmap = Bitmap.createBitmap(width!!, height!!, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            return bitmap
        }

        // Drawables with no intrinsic size, such as a plain colour, give a 1x1 bitmap.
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
        // Canonical paths resolve ".." and symlinks, so an entry like "../x" lands outside destDir
        // and fails.
        val destDir = File(destDirectory).canonicalPath
        val destFile = file.canonicalPath
        // Appending the separator stops "/data/out2" from passing as inside "/data/out".
        if (destFile != destDir && !destFile.startsWith(destDir + File.separator)) {
            throw Exception("Found Zip Path Traversal Vulnerability with $destDir")
        }
    }


    fun Ad.f_2.resolveClassDescriptor(): ac.d_2? {
        return when (this) {
            is Ad.b_2 -> null
            is Y_2 -> a.resolveClassDescriptor()
            else -> null
        }
    }

    fun getMediaUri(cursor: Cursor, type: MediaType): Uri {
        // From Q on, the URI is built from the row _ID; below Q it comes from the DATA file path.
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


    fun Xc.m.invokeFunction(p: ac.x_2): Any? {
        return invoke()
    }


    /**
     * Throws StringIndexOutOfBoundsException when i is outside text.
     */
    fun isUpperAsciiAt(i: Int, text: String): kotlin.Boolean = text[i] in 'A'..'Z'

    /**
     * Only A-Z changes, so the result does not depend on the device locale.
     */
    fun String.toLowerAscii(): String = map { c ->
        if (c in 'A'..'Z') c.lowercaseChar() else c
    }.toCharArray().joinToString(separator = "")

    /**
     * Returns true when a file of that name already exists, without comparing contents. Returns
     * false on any copy error, which may leave a partial file.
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
        // Offline or ads disabled: returns without touching the preload flags.
        if (!AppUtils.isContextOnline(this) || AppConfig.adsDisabled) {
            return
        }

        if (adUnitIds.isEmpty()) {
            splashAdPreloading = false
            splashInterstitialAd = null
            Log.d("TAG_Interstitial", "Splash preload skipped: no ad units")
            return
        }

        // Only the first id is loaded; the whole list goes to the callback.
        val currentAdUnitId = adUnitIds[0]

        splashAdPreloading = true

        Log.d("TAG_Interstitial", "Preloading Splash Interstitial: $currentAdUnitId")

        L3.a.load(
            this,
            currentAdUnitId,
            x3.h_2(x3.g_2(11)),
            InterstitialLoadCallback(adUnitIds, currentAdUnitId, this)
        )
    }


    /**
     * Maps the whole file and decodes it with the platform default charset. Any failure returns
     * "", the same as an empty file.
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

    fun Reader.readAllText(): String {
        val sb = StringBuilder()
        val buffer = CharArray(DEFAULT_BUFFER_SIZE)
        var size = read(buffer)
        // read returns -1 only at end of stream.
        while (size >= 0) {
            sb.appendRange(buffer, 0, size)
            size = read(buffer)
        }
        return sb.toString()
    }

    fun c_2.recordLookupLocation(
        from: rc.b_2,
        scopeOwner: jc.f_2,
        name: Hc.g_2
    ) {
        if (this === c_2.a) return
        val lookupLocationWithTypeName =
            from as rc.d_2
        lookupLocationWithTypeName.location
    }

    fun c_2.recordLookupLocation(
        from: rc.b_2,
        scopeOwner: jc.F_2,
        name: Hc.g_2
    ) {
        (scopeOwner as D_2).f.b()
        name.b()
        if (this === c_2.a) return
        val sourceLocation =
            from as rc.d_2
        sourceLocation.location
    }

    /**
     * Hands the map to callback in chunks of at most 999, e.g. 2500 entries give 999, 999, 502. An
     * empty map gives no call.
     */
    fun forEachMapChunk(
        map: HashMap<Any?, Any?>,
        callback: Tb.a
    ) {
        val maxRequest = 999
        val chunkMap = HashMap<Any?, Any?>(maxRequest)
        var processedCount = 0
        val keys = map.keys.iterator()
        while (keys.hasNext()) {
            val key = keys.next()
            chunkMap.put(key, map[key])
            processedCount++
            if (processedCount == maxRequest) {
                callback.invoke(chunkMap)
                // The same chunk map is reused, so the callback must not keep a reference to it.
                chunkMap.clear() // Clear the map for the next chunk
                processedCount = 0
            }
        }
        if (processedCount > 0) {
            callback.invoke(chunkMap)
        }
    }

    fun Array<Any?>.fillNullRange(fromIndex: Int, toIndex: Int) {
        // fromIndex is inclusive, toIndex exclusive.
        for (index in fromIndex until toIndex) this[index] = null
    }

    fun <T> runBlockingCoroutine(block: Tb.b_2): T? {
        // Clears the thread's interrupted flag before blocking
        Thread.interrupted()
        val contextInteruptor =
            LogoFallbackCoroutine(block, null)
        return nd.H_2.y(
            Jb.m.a,
            contextInteruptor
        ) as T?
    }

    fun Drawable.tintDrawable(color: Int) {
        setTint(color)
    }

    fun showSplashInterstitial(
        activity: SplashActivity,
        dbHelper: DatabaseQueryFunction,
        callback: Function0<Unit>
    ) {
        val ad = splashInterstitialAd

        // With no preloaded ad the callback runs at once, so the splash flow goes on.
        if (ad == null) {
            Log.d("TAG_Interstitial", "Splash Ad lost before show")
            callback.invoke()
            return
        }

        // Held in a Ref so the callback reads the same holder.
        val responseInfo: Ref.ObjectRef<x3.x_2?> = Ref.ObjectRef()
        responseInfo.element = ad.getResponseInfo()

        val placement: Ref.ObjectRef<Any?> = Ref.ObjectRef()

        ad.setOnPaidEventListener(TaggedCallback(placement, 13))

        ad.setFullScreenContentCallback(InterstitialEventCallback(3, callback, responseInfo))

        nd.H_2.u(
            nd.H_2.b(
                sd.o_2.a
            ), null, null,
            SplashInterstitialCoroutine(
                ad,
                dbHelper,
                activity,
                null
            ), 3
        )
    }


    /**
     * Expects an array of objects with "bk" (bundle key), "sk" ("prefsFile/key", or "key" for the
     * default prefs) and "type". E.g. {"bk":"b","sk":"settings/theme","type":0} puts the String
     * "theme" from "settings" under "b".
     */
    fun jsonToBundle(context: Context, jsonString: String?): Bundle {
        val jsonArray: JSONArray

        if (TextUtils.isEmpty(jsonString)) {
            return Bundle.EMPTY
        }

        try {
            jsonArray = JSONArray(jsonString)
        } catch (e: JSONException) {

            K3.l_2.b("JSON parsing error", e)
            return Bundle.EMPTY
        }

        val remoteConfigBundle = Bundle()

        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.optJSONObject(i)

            val bundleKey = jsonObject.optString("bk")

            val sharedPrePath = jsonObject.optString("sk")

            // sharedPreferences type - 0 string, 1 int/long/float, 2 boolean
            val sharedPrefType = jsonObject.optInt("type", -1)

            // 1 string, 2 number, 3 boolean, 0 invalid
            val bundleType = when (sharedPrefType) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> {
                    0
                }
            }

            // Entries with a missing key or path or an unknown type are skipped.
            if (TextUtils.isEmpty(bundleKey) || TextUtils.isEmpty(sharedPrePath) || bundleType == 0) {
                continue
            }

            val splits: List<String> =
                zzgms.zza(zzglr.zzc('/')).zze(sharedPrePath)

            val sharedPreValue: Any? =
                if (splits.size > 2 || splits.isEmpty()) null else getSharedPreValue(
                    context,
                    splits
                )

            // Keys absent from preferences are left out of the bundle, not stored as null.
            if (sharedPreValue == null) {
                continue
            }

            // A stored value whose type differs from the declared type is dropped.
            when (bundleType) {
                3 -> {
                    if (sharedPreValue is Boolean) {
                        remoteConfigBundle.putBoolean(bundleKey, sharedPreValue)
                    }
                }

                1 -> {
                    if (sharedPreValue is String) {
                        remoteConfigBundle.putString(bundleKey, sharedPreValue)
                    }
                }

                2 -> {
                    // SharedPreferences only stores numbers as Int, Long or Float.
                    if (sharedPreValue is Int) {
                        remoteConfigBundle.putInt(bundleKey, sharedPreValue)
                    } else if (sharedPreValue is Long) {
                        remoteConfigBundle.putLong(bundleKey, sharedPreValue)
                    } else if (sharedPreValue is Float) {
                        remoteConfigBundle.putFloat(bundleKey, sharedPreValue)
                    }
                }

                else -> {}
            }
        }
        return remoteConfigBundle
    }

    private fun getSharedPreValue(context: Context, splits: List<String>): Any? {
        var sharedPre: SharedPreferences? = null
        var value: Any? = null

        val key: String
        if (splits.size == 1) {
            sharedPre = PreferenceManager.getDefaultSharedPreferences(context)
            key = splits[0]
        } else {
            sharedPre =
                context.getSharedPreferences(splits[0], Context.MODE_PRIVATE)
            key = splits[1]
        }

        // Reads the whole map instead of a typed getter, so a wrong type cannot throw
        // ClassCastException here.
        val sharedPreMap: Map<String, *> = sharedPre.all

        value = sharedPreMap[key]
        return value
    }


}
