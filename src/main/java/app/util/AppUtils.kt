/*
 * Groups static helpers in the companion of an abstract class whose subclasses supply a name, a
 * handler taking a CacheDao and a failure callback. The helpers cover password-based key
 * derivation and AES-CBC encryption, byte-array shifting, XOR and prefix tests, stream copying and
 * closing, easing, network and URI checks, and wrapping work in scheduled or coroutine tasks.
 * deriveAesKey depends on shiftBytes and xorBytes, and aesCbcEncrypt produces an IV-prefixed
 * buffer. The other helpers work on their own, and none of them reads the three public boolean
 * flags or the nullable field kept alongside them.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.system.ErrnoException
import android.system.Os
import android.util.Log
import app.config.Config
import app.config.ConfigBuilder
import app.crop.draw.CutOutView
import app.data.CacheDao
import app.errors.PreconditionException
import app.sticker.StickerMode
import app.tasks.ScheduleEventTask
import app.tasks.TextBindingAdapters
import app.work.MainScopeTask
import com.google.android.gms.internal.ads.zzbus
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import nd.G_2
import nd.H_2
import nd.Q

abstract class AppUtils {
    abstract fun getName(): String
    abstract fun handleEvent(cacheDao: CacheDao)
    abstract fun onFailure(th: Throwable)

    companion object {

        @JvmField
        var primaryFlag = false

        @JvmField
        var secondaryFlag = false

        @JvmField
        var tertiaryFlag = false

        @JvmField
        var debugEnabled: zzbus? = null

        // Throws PreconditionException, with the message and condition formatted together, when
        // expression is false; a true expression returns without touching message or condition.
        @JvmStatic
        fun checkCondition(message: String?, condition: Any?, expression: Boolean) {
            if (!expression) {
                throw PreconditionException(TextBindingAdapters.formatMessage(message, condition))
            }
        }

        // Runs the supplied builder callback on a fresh ConfigBuilder, then sets built to true
        // before constructing the Config, so Config always receives a builder already marked as
        // built.
        @JvmStatic
        fun buildConfig(builder: Tb.a): Config {
            val builder2 = ConfigBuilder()
            builder.invoke(builder2)
            builder2.built = true
            return Config(builder2)
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun deriveAesKey(firstPart: ByteArray, secondPart: ByteArray, thirdPart: ByteArray, salt: ByteArray): SecretKeySpec {
            // All three parts must be exactly 16 bytes because they are combined with xorBytes,
            // which rejects unequal lengths; the salt has no length check.
            if (firstPart.size != 16 || secondPart.size != 16 || thirdPart.size != 16) {
                throw IllegalArgumentException("invalid data for generating the key.")
            }
            // Mutates the caller's firstPart array in place: each byte is shifted left by 4 and
            // truncated, so 0x1F becomes 0xF0.
            shiftBytes(firstPart, -4)
            val mixed = xorBytes(firstPart, secondPart)
            // mixed is a fresh array from xorBytes, so this right shift by 6 leaves the inputs
            // untouched; the shift works on the sign-extended byte, so 0x80 becomes 0xFE.
            shiftBytes(mixed, 6)
            val password = ea.e_2.a(xorBytes(mixed, thirdPart))
            // PBKDF2 with HMAC-SHA1, 5000 iterations and a 128-bit output length yields a 16-byte
            // key, which makes an AES-128 key.
            val encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(PBEKeySpec(password.toCharArray(), salt, 5000, 128)).encoded
            return SecretKeySpec(encoded, "AES")
        }

        // Shifts every byte in place: a negative amount shifts left, otherwise right.
        @JvmStatic
        fun shiftBytes(bytes: ByteArray, shift: Int) {
            // A shift of 0 takes the right-shift branch and leaves every byte unchanged.
            for (index in bytes.indices) {
                if (shift < 0) {
                    bytes[index] = (bytes[index].toInt() shl (-shift)).toByte()
                } else {
                    bytes[index] = (bytes[index].toInt() shr shift).toByte()
                }
            }
        }

        @JvmStatic
        fun xorBytes(left: ByteArray, right: ByteArray): ByteArray {
            // Lengths must match; the result is a new array and neither input is changed, e.g.
            // 0x0F xor 0xFF gives 0xF0.
            if (left.size != right.size) {
                throw IllegalArgumentException("left and right must be the same length.")
            }
            val result = ByteArray(left.size)
            for (i in left.indices) {
                result[i] = (left[i].toInt() xor right[i].toInt()).toByte()
            }
            return result
        }

        @JvmStatic
        fun closeFileDescriptor(fileDescriptor: FileDescriptor) {
            // Errors from closing the raw descriptor are logged and swallowed, so callers never
            // see an ErrnoException.
            try {
                Os.close(fileDescriptor)
            } catch (e: ErrnoException) {
                Log.e("ExifInterfaceUtils", "Error closing fd.", e)
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // A null closeable is a no-op; runtime exceptions from close are rethrown while
            // checked ones such as IOException are dropped.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (ignored: Exception) {
                    // ignored
                }
            }
        }

        @JvmStatic
        fun toLongArray(value: Serializable?): LongArray? {
            // An IntArray is widened element by element into a new LongArray, a LongArray is
            // returned as the same instance, and null or any other Serializable gives null.
            if (value is IntArray) {
                val ints = value
                val longs = LongArray(ints.size)
                for (i in ints.indices) {
                    longs[i] = ints[i].toLong()
                }
                return longs
            } else if (value is LongArray) {
                return value
            } else {
                return null
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
            // Copies until read reports end of stream with -1, reusing one 8 KiB buffer; neither
            // stream is flushed or closed here.
            val buffer = ByteArray(8192)
            while (true) {
                val read = inputStream.read(buffer)
                if (read != -1) {
                    outputStream.write(buffer, 0, read)
                } else {
                    return
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyBytes(inputStream: w0.b_2, outputStream: w0.c_2, count: Int) {
            // Copies exactly count bytes in chunks of at most 8192, so a count of 10000 reads 8192
            // then 1808. Any read returning fewer bytes than requested, including end of stream,
            // throws IOException, and a count of zero or less copies nothing.
            val buffer = ByteArray(8192)
            var remaining = count
            while (remaining > 0) {
                val min = Math.min(remaining, 8192)
                val read = inputStream.read(buffer, 0, min)
                if (read == min) {
                    remaining -= read
                    outputStream.write(buffer, 0, read)
                } else {
                    throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
                }
            }
        }

        @JvmStatic
        fun getCurrentThreadId(): Long {
            return Thread.currentThread().id
        }

        @JvmStatic
        fun easeInOutCubic(elapsed: Float, change: Float, duration: Float): Float {
            // progress runs from 0 to 2 over the duration; the first half accelerates and the
            // second decelerates, starting at 0 and ending at change. With change 10 and duration
            // 2, elapsed 0.5 gives 0.625, elapsed 1 gives 5 and elapsed 2 gives 10.
            val progress = elapsed / (duration / 2.0f)
            val halfChange = change / 2.0f
            return if (progress < 1.0f) {
                (halfChange * progress * progress * progress) + 0.0f
            } else {
                val shifted = progress - 2.0f
                return (shifted * shifted * shifted + 2.0f) * halfChange + 0.0f
            }
        }

        @JvmStatic
        fun encodeNullableValue(encoder: Bd.d_2, serializer: yd.a, value: Any?) {
            // When the descriptor's g() is true the value goes straight to e even if null;
            // otherwise a null goes to f and any other value to e.
            if (serializer.descriptor.g()) {
                encoder.e(serializer, value)
            } else if (value == null) {
                encoder.f()
            } else {
                encoder.e(serializer, value)
            }
        }

        // Returns the random IV followed by the ciphertext; the ciphertext part is empty on failure.
        @JvmStatic
        fun aesCbcEncrypt(data: ByteArray?, key: ByteArray): ByteArray {
            // The IV is generated before the parameter check, so it is prefixed to the output even
            // when encryption is skipped.
            val iv = android.support.v4.media.session.b_2.n(16)
            // Null or empty data or a key under 16 bytes skips encryption; a key of some other
            // unsupported length, such as 20 bytes, passes this check and fails in init with
            // InvalidKeyException instead.
            val encrypted: ByteArray = if (data == null || data.isEmpty() || key.size < 16 || iv.size < 16) {
                com.bumptech.glide.c_2.f("AesCbc", "cbc encrypt param is not right")
                ByteArray(0)
            } else {
                val secretKeySpec = SecretKeySpec(key, "AES")
                try {
                    val instance = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    // Mode 1 is Cipher.ENCRYPT_MODE; with PKCS5 padding a 20-byte input encrypts
                    // to 32 bytes, giving a 48-byte output once the IV is prefixed.
                    instance.init(1, secretKeySpec, IvParameterSpec(iv))
                    instance.doFinal(data)
                } catch (e: NoSuchAlgorithmException) {
                    com.bumptech.glide.c_2.f("AesCbc", "NoSuchAlgorithmException: " + e.message)
                    ByteArray(0)
                } catch (e: NoSuchPaddingException) {
                    com.bumptech.glide.c_2.f("AesCbc", "NoSuchPaddingException: " + e.message)
                    ByteArray(0)
                } catch (e: InvalidKeyException) {
                    com.bumptech.glide.c_2.f("AesCbc", "InvalidKeyException: " + e.message)
                    ByteArray(0)
                } catch (e: InvalidAlgorithmParameterException) {
                    com.bumptech.glide.c_2.f("AesCbc", "InvalidAlgorithmParameterException: " + e.message)
                    ByteArray(0)
                } catch (e: IllegalBlockSizeException) {
                    com.bumptech.glide.c_2.f("AesCbc", "IllegalBlockSizeException: " + e.message)
                    ByteArray(0)
                } catch (e: BadPaddingException) {
                    com.bumptech.glide.c_2.f("AesCbc", "BadPaddingException: " + e.message)
                    ByteArray(0)
                }
            }
            // On any failure the output is only the 16 IV bytes, so a result of exactly the IV
            // length means nothing was encrypted.
            val output = ByteArray(iv.size + encrypted.size)
            System.arraycopy(iv, 0, output, 0, iv.size)
            System.arraycopy(encrypted, 0, output, iv.size, encrypted.size)
            return output
        }

        @JvmStatic
        fun createKeyedTask(receiver: K1.k_2, name: String, function: () -> Any?): C.l_2 {
            // Wraps the receiver, name and function in a ScheduleEventTask with a final argument
            // of 0 and returns what Jb.i_2.n makes of it.
            return Jb.i_2.n(ScheduleEventTask(receiver, name, function, 0))
        }

        @JvmStatic
        fun getStickerMode(context: Context): StickerMode {
            return StickerMode(context, 1)
        }

        // Applies the default kind filter when bit 0 of the mask is set.
        @JvmStatic
        fun collectWithDefaultFilter(scope: Rc.n_2, filter: Rc.f_2?, mask: Int): Collection<*> {
            // For example, a mask of 3 ignores the given filter and uses Rc.f_2.m_2, while a mask
            // of 2 passes filter through unchanged, null included.
            val kindFilter: Rc.f_2? = if ((mask and 1) != 0) Rc.f_2.m_2 else filter
            return scope.a(kindFilter, Rc.k_2.b)
        }

        @JvmStatic
        fun getPoints(): List<*> {
            return CutOutView.points
        }

        @JvmStatic
        fun getMessagingPreferences(context: Context): SharedPreferences {
            val applicationContext = context.applicationContext
            // The application context is preferred so the preferences are not tied to a
            // short-lived context, falling back to the given one when it is null; mode 0 is
            // MODE_PRIVATE.
            return (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", 0)
        }

        // True when the active network uses Wi-Fi, cellular, Ethernet or VPN transport.
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            var available = false
            // Any exception from the lookup, such as a missing permission, leaves available false,
            // as does a null active network or null capabilities.
            try {
                val manager = context.getSystemService("connectivity") as ConnectivityManager
                val activeNetwork: Network = manager.activeNetwork ?: return false
                val networkCapabilities: NetworkCapabilities =
                    manager.getNetworkCapabilities(activeNetwork) ?: return false
                if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0)
                    || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(4)
                ) {
                    available = true
                }
            } catch (e: Exception) {
            }
            return available
        }

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            // Both the content scheme and the media authority are required, so a content URI from
            // the media provider matches while a file URI or another provider's URI does not.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun createContextTask(context: Jb.l_2, block: Tb.b_2): C.l_2 {
            // Uses the default start setting and hands the task to Jb.i_2.n in the same way as
            // createKeyedTask.
            val start = G_2.DEFAULT
            return Jb.i_2.n(ScheduleEventTask(context, start, block))
        }

        @JvmStatic
        fun startsWith(data: ByteArray, prefix: ByteArray?): Boolean {
            // A null prefix gives false and an empty prefix gives true for any data; data shorter
            // than the prefix gives false before any byte is compared.
            if (prefix == null) {
                return false
            }
            if (data.size < prefix.size) {
                return false
            }
            for (i in prefix.indices) {
                if (data[i] != prefix[i]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun resolveAnimationResource(context: Context, attr: Int): Int {
            // Reads attr from the platform Animation.Activity style, returning -1 when the
            // attribute is absent; the TypedArray is recycled before returning.
            val array: TypedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            array.recycle()
            return resourceId
        }

        @JvmStatic
        fun launchOnMainScope(context: Context, text: String) {
            val dispatcher: ud.f_2 = Q.a
            H_2.u(H_2.b(sd.o_2.a), null, null, MainScopeTask(context, text, null), 3)
        }
    }
}
