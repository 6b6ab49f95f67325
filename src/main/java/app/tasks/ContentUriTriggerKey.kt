/*
 * A value key pairing a content Uri with a notifyForDescendants flag. It equals only another
 * instance of exactly this class with an equal uri and the same flag.
 */
package app.tasks

import android.net.Uri

class ContentUriTriggerKey(
    val uri: Uri,
    val notifyForDescendants: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (ContentUriTriggerKey::class.java != other?.javaClass) {
            return false
        }
        other as ContentUriTriggerKey
        if (uri != other.uri) {
            return false
        }
        return notifyForDescendants == other.notifyForDescendants
    }

    /**
     * Mixes both fields the way equals compares them, so keys that differ only in the flag usually
     * hash apart.
     */
    override fun hashCode(): Int = uri.hashCode() * 31 + notifyForDescendants.hashCode()
}
