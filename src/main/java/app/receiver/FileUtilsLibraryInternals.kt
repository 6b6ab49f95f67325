/*
 * Groups standalone helpers that share no state apart from sharedInstance. They cover: clearing
 * stored data (a database, three stores and a preferences file), and formatting an array range as
 * text. They also clamp a number, build a listener holder after argument checks, and split a map
 * into chunks for a callback. Others start a block through LogoFallbackCoroutine, and build a
 * Bundle from preference values named in a JSON array. getSharedPreValue is private and called
 * only from jsonToBundle.
 */
package app.receiver

import app.tasks.TextBindingAdapters
import Cd.Y_2
import app.coroutines.LogoFallbackCoroutine
import com.google.android.gms.common.internal.H_2
import com.google.android.gms.internal.ads.zzbeu
import com.google.android.gms.internal.ads.zzfwx
import com.google.android.gms.internal.ads.zzfwy
import com.google.android.gms.internal.ads.zzfwz
import com.google.android.gms.internal.ads.zzglr
import com.google.android.gms.internal.ads.zzgms
import mc.D_2
import rc.c_2
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONException

// Kept out of the build: decompiled library internals that R8 merged into FileUtils, moved here
// verbatim. Nothing in src/main/java calls them, and they name classes no served library makes
// public: the Mobile Ads SDK's idle-storage cleanup and remote-config bundle (G3, F3, zzbeu, zzfwx,
// zzgms ...), kotlin-stdlib collection helpers (Gb.f_2), kotlin-reflect lookup tracking (rc, jc, Hc,
// Ad, ac, Xc), a Play services listener holder (H_2, o_2), Room's 999-row chunking (Tb.a), a
// capacity clamp and a runBlocking wrapper (nd, Jb).

object FileUtilsLibraryInternals {

    /**
     * Volatile so a write from one thread is visible to readers on other threads.
     */
    @Volatile
    var sharedInstance: I3.t_2? = null

    /**
     * Each IOException-guarded block is logged on its own, so a failure in one does not skip the
     * other.
     */
    fun clearStorageOnIdleMode(context: Context?) {
        // The database is deleted only when the value read through zzd is true and a context
        // exists. The cast to Boolean throws if that value is not a Boolean.
        if ((G3.t_2.e.c.zzd(zzbeu.zzgL) as Boolean) && context != null) {
            context.deleteDatabase("OfflineUpload.db")
        }
        // An IOException from any of the calls in this block skips the rest of the block, but the
        // preferences step below still runs.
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
        // With a null context, the !! below throws NullPointerException, which this catch does not
        // handle, so the exception leaves the method.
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
        // Reads array[rangeStart] through array[rangeStart + rangeSize - 1]. For example, [a, b,
        // c, d] with start 1 and size 2 gives "[b, c]", and size 0 gives "[]". An index past the
        // end of the array throws.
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
                // StringBuilder.append(Any?) writes a null element as "null" and uses toString for
                // everything else.
                sb.append(element)
            }
        }
        sb.append("]")
        return sb.toString()
    }

    /**
     * max is checked before anything else. The final min only lowers a value above the cap: value
     * 2000000000 with max 16 gives 1073741823, and value 20 with max 16 gives 20.
     */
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

    fun Ad.f_2.resolveClassDescriptor(): ac.d_2? {
        return when (this) {
            is Ad.b_2 -> null
            is Y_2 -> a.resolveClassDescriptor()
            else -> null
        }
    }

    fun Xc.m.invokeFunction(p: ac.x_2): Any? {
        return invoke()
    }

    fun c_2.recordLookupLocation(
        from: rc.b_2,
        scopeOwner: jc.f_2,
        name: Hc.g_2
    ) {
        // Returns at once when the receiver is the c_2.a instance, compared by identity. For any
        // other receiver, the cast of from to rc.d_2 throws ClassCastException if from is a
        // different kind.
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
        // Unlike the overload above, the scopeOwner cast and the calls on scopeOwner and name run
        // before the c_2.a check, so they happen even for that instance.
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
            // The callback receives chunkMap, not map. It still must not change map while the key
            // iterator is open, or the next call to next throws ConcurrentModificationException.
            chunkMap.put(key, map[key])
            processedCount++
            if (processedCount == maxRequest) {
                callback.invoke(chunkMap)
                // The same chunk map is reused, so the callback must not keep a reference to it.
                chunkMap.clear() // Clear the map for the next chunk
                processedCount = 0
            }
        }
        // Sends the last partial chunk. When the count is an exact multiple of 999 the counter is
        // already 0, so no empty chunk is sent; for example, 1998 entries give exactly two calls.
        if (processedCount > 0) {
            callback.invoke(chunkMap)
        }
    }

    /**
     * Wraps block in a LogoFallbackCoroutine and passes it, with Jb.m.a, to nd.H_2.y. The result
     * is cast to T without a check, so a wrong T only fails where the caller uses the value.
     */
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

    /**
     * Expects an array of objects with "bk" (bundle key), "sk" ("prefsFile/key", or "key" for the
     * default prefs) and "type". E.g. {"bk":"b","sk":"settings/theme","type":0} puts the String
     * "theme" from "settings" under "b".
     */
    fun jsonToBundle(context: Context, jsonString: String?): Bundle {
        val jsonArray: JSONArray

        // A null or empty string, like malformed JSON below, returns the shared Bundle.EMPTY
        // instance, which callers must not put values into.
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

            // optString gives an empty string for a missing "bk" or "sk", and the empty check
            // below skips it. optInt gives -1 for a missing "type", which maps to 0 and is skipped
            // too.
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

            // Only paths with one or two parts are looked up. Zero parts, or three or more (such
            // as a/b/c), leave the value null and the entry is skipped.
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

    /**
     * The caller guarantees splits has one or two parts. One part reads the default preferences;
     * two parts name the file and then the key. getAll loads the whole file, and a key not present
     * in it gives null.
     */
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
