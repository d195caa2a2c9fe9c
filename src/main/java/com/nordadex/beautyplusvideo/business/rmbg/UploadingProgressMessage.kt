/*
 * Function object that yields "Uploading:" followed by the given fraction.
 */
package com.nordadex.beautyplusvideo.business.rmbg

class UploadingProgressMessage(private val uploadProgress: Float) : () -> String {
    override fun invoke(): String {
        return "Uploading:$uploadProgress"
    }
}
