package app.measurement

// Out of the build. These members of app.measurement.DataCodecs are R8-merged bodies of outside
// libraries' internal singletons, moved here verbatim from DataCodecs.kt: okio's ByteString
// companion (decodeBase64, decodeHex, encodeUtf8, wrapBytes) and segment buffer size clamp
// (createBuffer), Crashlytics' default settings parser and no-op log store / analytics logger
// (createDefaultConfig, parse, resetAll, closeLog, getLogText, getLogBytes, deleteLog, writeLog,
// logEvent), Glide's EmptySignature (update), xiaopo sticker-view's zoom icon events (onIcon*,
// onCropIcon*: they write the views' internal matrices `i`/`j`, points `o`/`p` and sticker `w`/`y`),
// androidx.preference's ListPreference.SimpleSummaryProvider (provideSummary), Google Mobile Ads'
// default RewardItem (getAmount, getType), Play Billing / measurement function singletons (apply,
// zza) and a list-clearing handler. They name classes no served library makes public, the real
// libraries do this work themselves, and no app code calls them; the app's part, the Room type
// converters toTimestamp / toDate (DataCodecs.Companion), stays in DataCodecs.kt.

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import androidx.preference.ListPreference
import androidx.preference.R
import arrays.ArrayUtils
import buffer.ByteChecks
import buffer.ByteSequence
import buffer.DataBuffer
import codecs.CodecRegistry
import hex.HexDigits
import session.SessionData
import settings.AppSettings
import settings.FeatureFlags
import streams.SizedBuffer
import com.google.android.gms.internal.measurement.zzrl
import com.google.android.gms.internal.play_billing.zzlk
import com.xiaopo.flying.sticker.StickerView
import java.security.MessageDigest
import org.json.JSONObject
import androidx.preference.Preference
import analytics.EventLogger
import cache.KeyUpdater
import cropping.CropIconEvent
import events.EventHook
import flags.FlagSupplier
import functions.Mapper
import handlers.ItemHandler
import hooks.SharedHook
import logs.LogStore
import rewards.RewardInfo
import settings.SettingsParser
import stickers.IconEvent
import tasks.TaskHook
// class DataCodecs : ToggleIconsListener, SharedHook, KeyUpdater, Preference.SummaryProvider<Preference>, ItemHandler, EventLogger, LogStore, RewardInfo, IconEvent, CropIconEvent, SettingsParser, TaskHook, FlagSupplier, EventHook, com.google.android.gms.common.api.internal.v_2, Mapper {

class DataCodecsInternals {
    companion object {
        /**
         * Clamps the requested size into 4096..1048576, so 100 gives a 4096-byte buffer and
         * 2000000 gives 1048576.
         */
        @JvmStatic
        fun createBuffer(i: Int): SizedBuffer {
            // The buffer size is clamped to the range 4 KiB .. 1 MiB
            return SizedBuffer(DataBuffer(), minOf(1048576, maxOf(4096, i)))
        }

        /**
         * Accepts both the standard ('+', '/') and URL-safe ('-', '_') alphabets and skips
         * whitespace anywhere. Returns null on any other character or on a dangling single sextet.
         */
        @JvmStatic
        fun decodeBase64(base64: String): ByteSequence? {
            // Trailing padding and whitespace are cut off first, so '=' never reaches the loop,
            // where it would count as an invalid character.
            var limit = base64.length
            while (limit > 0) {
                val c = base64[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // Upper bound of the output, since each character carries 6 bits: 8 characters give 6
            // bytes. Embedded whitespace makes this too large, and the copy at the end trims it.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0

            // The word is never reset. toByte keeps only the low 8 bits, so older bits shifted
            // above bit 23 never reach the output.
            var word = 0
            for (pos in 0 until limit) {
                val c = base64[pos]

                val bits: Int
                when (c) {
                    in 'A'..'Z' -> bits = c - 'A'
                    in 'a'..'z' -> bits = c - 'a' + 26
                    in '0'..'9' -> bits = c - '0' + 52
                    '+', '-' -> bits = 62
                    '/', '_' -> bits = 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }

                // Append this char's 6 bits to the word.
                word = word shl 6 or bits

                inCount++
                if (inCount % 4 == 0) {
                    // We decoded a complete segment.
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            // Each leftover character adds 6 bits. For example, "QQ" leaves 2 sextets, which are
            // 12 bits and hold one whole byte.
            val lastSegmentBytes = inCount % 4
            if (lastSegmentBytes == 1) {
                // A single trailing sextet cannot represent any output bytes
                return null
            } else if (lastSegmentBytes == 2) {
                // A single trailing byte
                word = word shl 12
                out[outCount++] = (word shr 16).toByte()
            } else if (lastSegmentBytes == 3) {
                // Two trailing bytes
                word = word shl 6
                out[outCount++] = (word shr 16).toByte()
                out[outCount++] = (word shr 8).toByte()
            }

            // If we sized our out array perfectly, we can directly return
            if (outCount == out.size) {
                return ByteSequence(out)
            }

            // Copy the decoded bytes to a new, right-sized array
            val result = ByteArray(outCount)
            out.copyInto(result, 0, 0, outCount)
            return ByteSequence(result)
        }

        /**
         * Two hex digits make one byte, so "0aff" gives 2 bytes. An odd length throws
         * IllegalArgumentException before anything is decoded.
         */
        @JvmStatic
        fun decodeHex(hex: String): ByteSequence {
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // The first digit of each pair is the high nibble.
                val d1 = HexDigits.decodeDigit(hex[i * 2]) shl 4
                val d2 = HexDigits.decodeDigit(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteSequence(result)
        }

        /**
         * Fallback settings that expire one hour from now. They allow 8 custom exception events
         * and turn on report collection only. The upload rate is 10.0, the backoff base 1.2 and
         * the step 60 seconds. The provider is not read.
         */
        @JvmStatic
        fun createDefaultConfig(provider: HomeCategoryErrorCoroutine): AppSettings {
            val defaultLoggerLimits = SessionData(8)
            val defaultFeatures = FeatureFlags(true, false, false)
            val defaultSettingsExpiration = System.currentTimeMillis() + (60 * 60 * 1000)
            return AppSettings(defaultSettingsExpiration, defaultLoggerLimits, defaultFeatures, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun resetAll() {
            for (codec in CodecRegistry.codecs) {
                codec.resetAll()
            }
        }

        /**
         * The source text is stored on the result along with the UTF-8 bytes.
         */
        @JvmStatic
        fun encodeUtf8(text: String): ByteSequence {
            val result = text.toByteArray(Charsets.UTF_8)
            val decoded = ByteSequence(result)
            decoded.utf8 = text
            return decoded
        }

        /**
         * The bounds check covers the whole array, from offset 0 to its full length.
         */
        @JvmStatic
        fun wrapBytes(bs: ByteArray): ByteSequence {
            ByteSequence.EMPTY
            val length = bs.size
            ByteChecks.checkBounds(bs.size.toLong(), 0L, length.toLong())
            return ByteSequence(ArrayUtils.copyRange(0, bs, length))
        }
    }
    override fun apply(obj: Any?): Any? = (obj as zzlk).zzh()

    override fun closeLog() { }
    override fun update(bytes: ByteArray, value: Any?, digest: MessageDigest) = Unit
    override fun getLogText(): String? = null
    override fun getLogBytes(): ByteArray? = null

    override fun onIconDown(stickerView: StickerView, event: MotionEvent) = Unit

    /**
     * The JSON is ignored here and the fixed defaults are always returned.
     */
    override fun parse(provider: HomeCategoryErrorCoroutine, jSONObject: JSONObject): AppSettings = createDefaultConfig(provider)

    override fun onCropIconMove(stickerView: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) {
        val handlingSticker = stickerView.w
        stickerView.a = event

        if (handlingSticker != null) {
            val newDistance = com.xiaopo.flying.sticker.crop.StickerView.b(
                stickerView.o.x,
                stickerView.o.y,
                event.x,
                stickerView.a.y
            )
            val newAngle = com.xiaopo.flying.sticker.crop.StickerView.d(
                stickerView.o.x,
                stickerView.o.y,
                stickerView.a.x,
                stickerView.a.y
            )

            // The matrix is reset before it is scaled and rotated. Each move therefore applies the
            // total change once, instead of adding to the previous move.
            val matrix = stickerView.j
            matrix.set(stickerView.i)

            val scale = newDistance / stickerView.t
            matrix.postScale(scale, scale, stickerView.o.x, stickerView.o.y)
            val rotate = newAngle - stickerView.u
            matrix.postRotate(rotate, stickerView.o.x, stickerView.o.y)
            stickerView.w.matrix.set(matrix)
        }
    }

    override fun getAmount(): Int = 1
    override fun getType(): String = ""

    /**
     * An empty or missing entry shows the library's "not set" string in place of a blank summary.
     */
    override fun provideSummary(preference: Preference): CharSequence? = with(preference as ListPreference) { if (TextUtils.isEmpty(entry)) context.getString(R.string.not_set) else entry }
    override fun deleteLog() = Unit

    override fun handle(obj: Any?) {
        (obj as MutableList<*>).clear()
    }

    /**
     * The zoom-finished callback fires only when a listener is registered.
     */
    override fun onIconUp(stickerView: StickerView, event: MotionEvent) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener()!!.onZoomFinished(stickerView.getCurrentSticker())
        }
    }

    override fun onCropIconDown(stickerView: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) = Unit

    override fun onCropIconUp(stickerView: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) {
        stickerView.getOnStickerOperationListener()
    }

    override fun logEvent(bundle: Bundle?) {
        // Log level 3 is DEBUG, so the message is written only when debug logging is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun writeLog(timestamp: Long, message: String?) = Unit

    override fun onIconMove(stickerView: StickerView, event: MotionEvent) {
        if (stickerView.y != null) {
            val newDistance = StickerView.a(
                stickerView.p.x,
                stickerView.p.y,
                event.x,
                event.y
            )
            StickerView.c(
                stickerView.p.x,
                stickerView.p.y,
                event.x,
                event.y
            )

            // This is reset from the stored matrix for the same reason as in the crop variant, so
            // scaling does not compound across moves.
            val matrix = stickerView.j
            matrix.set(stickerView.i)

            val scale = newDistance / stickerView.u
            matrix.postScale(scale, scale, stickerView.p.x, stickerView.p.y)
            stickerView.y.matrix.set(matrix)
        }
    }

    override fun zza(): Any? = zzrl.zze()
}
