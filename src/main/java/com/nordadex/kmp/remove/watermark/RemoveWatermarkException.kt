/*
 * Error for failures the service reports, formatted "code: message"; it is open so other errors
 * can extend it.
 */
package com.nordadex.kmp.remove.watermark

open class RemoveWatermarkException(message: String) : Exception(message)
