/*
 * Carries a bucket's id, name, size and thumbnail address.
 */
package com.nordadex.beautyplusvideo.business.album

import android.net.Uri

data class BucketItem(val id: Long, val displayName: String, val size: Int, val thumbnailUri: Uri)
