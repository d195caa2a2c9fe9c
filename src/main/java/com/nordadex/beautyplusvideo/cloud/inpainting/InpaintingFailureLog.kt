/*
 * Formats a failure message from an InpaintingException's string form, built only when invoked.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

import com.nordadex.kmp.inpainting.InpaintingException

internal class InpaintingFailureLog(private val exception: InpaintingException) : () -> String {
    override fun invoke(): String = "Image inpainting failure: $exception"
}
