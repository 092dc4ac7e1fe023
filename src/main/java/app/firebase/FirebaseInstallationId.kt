package app.firebase

/**
 * Firebase installation id together with its authentication token.
 */
data class FirebaseInstallationId(
    /**
     * The Firebase Installation ID (fid).
     */
    val fid: String?,

    /**
     * The authentication token for the Firebase Installation.
     */
    val authToken: String?
)
