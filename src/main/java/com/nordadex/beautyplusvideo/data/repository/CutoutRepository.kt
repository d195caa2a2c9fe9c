package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.preferences.DataStorePreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CutoutRepository(
  val cutoutPreferences: DataStorePreferences
) : Repository("cutout_image", 1) {

  val maskState = MutableStateFlow<PreviewMaterialDataModel?>(null)

  /**
   * Same object as maskState, typed read-only, so updates to maskState show here.
   */
  val maskStateFlow = maskState as StateFlow<PreviewMaterialDataModel?>

  val imageState = MutableStateFlow<PhotoAlbumDataModel?>(null)

  val imageStateFlow = imageState as StateFlow<PhotoAlbumDataModel?>

}
