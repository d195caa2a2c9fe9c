/*
 * Holds the cutout image and its mask in memory as shared state; each has a mutable flow for
 * writers and a read-only StateFlow view for observers, both starting null.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.graphics.Bitmap
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.preferences.DataStorePreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CutoutRepository(
  val cutoutPreferences: DataStorePreferences
) : Repository("cutout_image", 1) {

  val maskState = MutableStateFlow<Bitmap?>(null)

  val maskStateFlow = maskState as StateFlow<Bitmap?>

  val imageState = MutableStateFlow<Bitmap?>(null)

  val imageStateFlow = imageState as StateFlow<Bitmap?>

}
