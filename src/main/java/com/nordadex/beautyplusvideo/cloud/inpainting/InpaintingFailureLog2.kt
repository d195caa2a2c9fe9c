/*
 * Produces the same failure text as InpaintingFailureLog, from an InpaintingException's string
 * form.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

import com.nordadex.kmp.inpainting.InpaintingException

internal class InpaintingFailureLog2(private val exception: InpaintingException) : () -> String {
    override fun invoke(): String = "Image inpainting failure: $exception"
}
