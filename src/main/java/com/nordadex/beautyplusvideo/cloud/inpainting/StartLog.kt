/*
 * Formats a start message containing the image url given at construction.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

internal class StartLog(private val imageUrl: String) : () -> String {
    override fun invoke(): String = "Image inpainting start: url = $imageUrl"
}
