/*
 * Holds credentials and the request endpoint for image classification, nested under image.
 */
package app.config

data class ClassificationConfig(
    val image: ImageClassificationConfig
) {
    data class ImageClassificationConfig(
        val apiKey: String,
        val apiSecret: String,
        val requestUrl: String
    )
}
