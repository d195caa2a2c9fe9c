package app.config

data class InpaintingConfig(
    val image: ImageConfig
) {
    /**
     * Both request URLs share one polling URL and one key pair.
     */
    data class ImageConfig(
        val requestUrl_v1: String,
        val requestUrl_v2: String,
        val pollingUrl: String,
        val apiKey: String,
        val apiSecret: String
    )
}
