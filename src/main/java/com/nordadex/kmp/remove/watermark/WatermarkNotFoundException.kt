/*
 * Raised when the service finishes the job but flags no watermark.
 */
package com.nordadex.kmp.remove.watermark

class WatermarkNotFoundException : RemoveWatermarkException("No watermark found.")
