package app.config

data class S3Config(
    val storage: StorageConfig
) {
    /**
     * Unlike FirebaseConfig, this storage config carries its own key and secret.
     */
    data class StorageConfig(
        val appKey: String,
        val appSecret: String,
        val bucket: String
    )
}
