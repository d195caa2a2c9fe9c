package app.config

/**
 * Video only; this class holds no image config.
 */
data class RemoveBgConfig(
    val video: VideoConfig
) {
    data class VideoConfig(
        val requestUrl: String,
        val pollingUrl: String,
        val apiKey: String,
        val apiSecret: String
    )
}
