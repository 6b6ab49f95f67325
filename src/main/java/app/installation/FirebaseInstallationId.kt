package app.installation

/**
 * @property fid The Firebase Installation ID (FID).
 * @property authToken The Firebase installation authentication token.
 */
data class FirebaseInstallationId(
    @JvmField val fid: String?,
    @JvmField val authToken: String?
)
