package app.config

data class FirebaseConfig(
    val storage: StorageConfig
) {
    /**
     * Only the bucket name is configured; no credentials are held here.
     */
    data class StorageConfig(
        val bucket: String
    )
}
