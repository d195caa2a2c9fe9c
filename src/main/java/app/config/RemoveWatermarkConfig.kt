package app.config

data class RemoveWatermarkConfig(
    val image: ImageConfig,
    val video: VideoConfig
) {
    data class ImageConfig(
        val requestUrl: String,
        val pollingUrl: String,
        val apiKey: String,
        val apiSecret: String
    )

    /**
     * Mirrors ImageConfig field for field yet stays a separate type.
     */
    data class VideoConfig(
        val requestUrl: String,
        val pollingUrl: String,
        val apiKey: String,
        val apiSecret: String
    )
}
