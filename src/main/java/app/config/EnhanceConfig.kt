package app.config

data class EnhanceConfig(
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
     * Same fields as ImageConfig but a distinct type, so the two can't be swapped.
     */
    data class VideoConfig(
        val requestUrl: String,
        val pollingUrl: String,
        val apiKey: String,
        val apiSecret: String
    )
}
