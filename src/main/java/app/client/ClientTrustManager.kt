/*
 * Both check methods return without inspecting the chain or the auth type, so no chain is rejected
 * by an exception, and the issuer list is always empty.
 */
package app.client

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * The trust manager ApiServiceFactory builds its (unused) SSL socket factory with: it accepts
 * every certificate chain and names no accepted issuers.
 */
@SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
class ClientTrustManager : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
