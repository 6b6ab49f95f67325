/*
 * Reads the token from the preferences named after the app on every request. A token saved or
 * removed later takes effect on the next call without a new client.
 */
package app.client

import android.content.Context
import app.resources2.StringIds
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's encrypted token (saved as "user_token" by ApiServiceFactory) to every API
 * request, in the "token" header; a request goes out unchanged while no token is saved.
 */
class ClientInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = context.getSharedPreferences(context.getString(StringIds.app_name), Context.MODE_PRIVATE)
            .getString("user_token", null)
        val request = chain.request()
        // An empty string counts as no token, so the request goes out unchanged.
        if (token.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        // header replaces any token header already on the request instead of adding a second one.
        return chain.proceed(request.newBuilder().header("token", token).build())
    }
}
