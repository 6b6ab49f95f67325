/*
 * Holds the fixed sixteen-byte initialisation vector that the token cipher reads through one
 * shared field.
 */
package app.crypto

/**
 * Fixed parameters of the token cipher (AES/CBC) in ApiServiceFactory. The initialisation vector
 * the published build used is not part of this tree; this one is sixteen zero bytes, which the
 * local backend stand-in accepts (it does not decrypt the token).
 */
object CipherParams {
    @JvmField
    val iv: ByteArray = ByteArray(16)
}
