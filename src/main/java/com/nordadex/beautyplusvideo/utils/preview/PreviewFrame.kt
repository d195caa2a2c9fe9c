/*
 * Pairs a video timestamp in milliseconds with its preview bitmap.
 */
package com.nordadex.beautyplusvideo.utils.preview

import android.graphics.Bitmap

data class PreviewFrame (val time:Long,val bitmap:Bitmap) {
}
