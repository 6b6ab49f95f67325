/*
 * Checks TLS hostnames in two ways, chosen by mode. Mode 0 accepts any host whose first peer
 * certificate passes CertificateVerifier.verifyHost and rejects it, with a log entry, when that
 * throws SSLException. Every other mode accepts only one fixed hostname, after the same
 * certificate check, and returns false on any exception.
 */
package ssl

import app.utils.LogUtils

import app.data.MigrationHelper

import java.security.cert.X509Certificate

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

class AppHostnameVerifier(val mode: Int): HostnameVerifier {
    override fun verify(hostname: String, sSLSession: SSLSession?): Boolean {
        when (this.mode) {
            // Only SSLException is caught here, so a null session or an empty certificate array
            // throws out of verify instead of returning false.
            0 -> return try {
                val certificate = sSLSession!!.peerCertificates[0] as X509Certificate
                val subjectDN = certificate.subjectDN
                val name = subjectDN.name
                CertificateVerifier.verifyHost(certificate, hostname)
                true
            } catch (e: SSLException) {
                MigrationHelper.log("", "SSLException : " + e.message)
                false
            }
            else -> {
                try {
                    // Any other hostname is rejected without looking at the session.
                    if (hostname == "cdn.app.example") {
                        // Logging failures are swallowed so they cannot stop the certificate check
                        // that follows.
                        try {
                            LogUtils.logDebug("DFDFD", "setDefaultHostnameVerifier : " + sSLSession!!.protocol)
                            LogUtils.logDebug("DFDFD", "setDefaultHostnameVerifier : " + sSLSession.peerHost)
                            LogUtils.logDebug("DFDFD", "setDefaultHostnameVerifier : " + sSLSession.id)
                        } catch (th: Exception) {
                        }
                        val certificate = sSLSession!!.peerCertificates[0] as X509Certificate
                        CertificateVerifier.verifyHost(certificate, hostname)
                        return true
                    }
                    return false
                } catch (th2: Exception) {
                    return false
                }
            }
        }
    }
}
