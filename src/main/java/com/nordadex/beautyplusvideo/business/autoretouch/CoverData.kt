/*
 * Holds a cover as a nullable Uri together with a nullable file path string.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import android.net.Uri

data class CoverData(val coverUri: Uri?, val coverPath: String?)
