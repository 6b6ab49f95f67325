/*
 * Checks a TLS hostname with OkHttp's standard verifier, returning false for a null hostname or
 * session in mode 0. Any other mode first logs the session's protocol, peer host and id for two
 * named host patterns, then runs the same check, so for non-null input the result matches the
 * standard one.
 */
package app.network

import android.util.Log
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier

class LoggingHostnameVerifier(val mode: Int) : HostnameVerifier {

    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        when (mode) {
            0 -> {
                return hostname != null && session != null && OkHostnameVerifier.verify(hostname, session)
            }

            else -> {
                // Hosts other than these two get the standard check; these two are logged before it.
                if (hostname != "media.adsapp.example" && !hostname!!.endsWith("googlevideo.com")) {
                    return OkHostnameVerifier.verify(hostname, session!!)
                }
                Log.d("DFDFD", "HostnameVerifier : ${session?.protocol}")
                Log.d("DFDFD", "HostnameVerifier : ${session?.peerHost}")
                Log.d("DFDFD", "HostnameVerifier : ${session?.id}")
            }
        }
        return hostname != null && session != null && OkHostnameVerifier.verify(hostname, session)
    }
}
