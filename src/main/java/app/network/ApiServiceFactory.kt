/*
 * Builds a fresh ApiService on each call: it picks the base URL, stores an encrypted token in the
 * app's preferences, then assembles an OkHttp client and a Retrofit instance around that URL. The
 * URL is chosen first because it is both Retrofit's base and the source of the AES key for the
 * token. The token is written before the client exists, and a failure in the URL, crypto or TLS
 * steps ends in an exception instead of a service.
 */
package app.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import app.client.ClientInterceptor
import app.client.ClientTrustManager
import app.crypto.CipherParams
import app.resources2.StringIds
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.myAdslibrary.NativeHelper
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.security.KeyManagementException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object ApiServiceFactory {

    /**
     * System property that, when set, gives the API base URL (ending in "/") in place of the
     * native library's URL or the fallback: it points the app at the local backend stand-in.
     */
    const val BASE_URL_PROPERTY = "app.api.baseUrl"

    /** [createApiService] under the name some callers use. */
    fun create(context: Context): ApiService = createApiService(context)

    fun createApiService(context: Context): ApiService {
        val sharedPref =
            context.getSharedPreferences(context.getString(StringIds.app_name), Context.MODE_PRIVATE)

        // 🔥 Decide base URL (enabled or not)
        val url = System.getProperty(BASE_URL_PROPERTY) ?: if (NativeHelper.isLibraryLoaded) {
            // getBaseUrl() must not return null here, or the !! throws NullPointerException before
            // any preference is written.
            val helper = NativeHelper()
            helper.getBaseUrl()!!
        } else {
            val defaultUrl = "https://admin.adsapp.example/api/"
            defaultUrl
        }

        // 🔑 Encrypt token with final URL
        sharedPref.edit {
            // With no native library or a null token the empty string is encrypted; PKCS7 padding
            // still yields one 16-byte block, so user_token is never empty.
            val tokenValue = (if (NativeHelper.isLibraryLoaded) NativeHelper().getToken() else null) ?: ""
            val key = try {
                val md: MessageDigest = MessageDigest.getInstance("SHA-256")
                val bytes = url.toByteArray(charset("UTF-8"))
                md.update(bytes, 0, bytes.size)
                // The SHA-256 digest is 32 bytes, so the key is AES-256 and depends only on the
                // URL: a different base URL gives a different ciphertext for the same token.
                val key = md.digest()

                val secretKeySpec = SecretKeySpec(key, "AES")
                // The IV comes from CipherParams instead of being random per call, so the same
                // token and URL give the same Base64 string each time.
                val iv: ByteArray = CipherParams.iv
                val clear: ByteArray = tokenValue.toByteArray(charset("UTF-8"))

                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(iv))
                val encrypted = cipher.doFinal(clear)
                Base64.encodeToString(encrypted, Base64.NO_WRAP)
            } catch (e2: UnsupportedEncodingException) {
                throw GeneralSecurityException(e2)
            }
            putString("user_token", key)
        }

        context.getSharedPreferences(context.getString(StringIds.app_name), Context.MODE_PRIVATE)

        val loggingInterceptor by lazy { HttpLoggingInterceptor() }
        // BODY level logs headers and full bodies of every request and reply through this client.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // The socket factory is only built as a check; the client below does not use it.
        val sslSocketFactory: SSLSocketFactory? = try {
            val trustAllCerts = arrayOf<TrustManager>(ClientTrustManager())

            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())

            sslContext.socketFactory
        } catch (e: KeyManagementException) {
            // On either failure the factory is null, no client is built, and the !! below throws
            // NullPointerException.
            null
        } catch (e: NoSuchAlgorithmException) {
            null
        }

        val okHttpClient = sslSocketFactory?.let {
            val builder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(90L, unit)
            builder.readTimeout(120L, unit)
            builder.writeTimeout(120L, unit)
            builder.hostnameVerifier(LoggingHostnameVerifier(0))
            // Application interceptors run in the order added, so the log shows a request before
            // ClientInterceptor handles it and the reply after.
            builder.addInterceptor(loggingInterceptor) // log interceptor
            builder.addInterceptor(ClientInterceptor(context))
            builder.build()
        }

        // Build client + retrofit
        val client: OkHttpClient = okHttpClient!!
        val retrofitBuilder = Retrofit.Builder()
        // Retrofit rejects a base URL whose path does not end in "/", so a system property without
        // it fails here with IllegalArgumentException.
        retrofitBuilder.baseUrl(url) // ✅ dynamic base URL
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        retrofitBuilder.client(client)
        // Replies reach the callbacks on the main thread, as Retrofit's Android platform does.
        retrofitBuilder.callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(context))
        val retrofit: Retrofit = retrofitBuilder.build()

        return retrofit.create(ApiService::class.java)
    }


}
