/*
 * Seeds default work assets on storage by copying asset folders from the app package whenever
 * initial data loads. The copying runs on the IO dispatcher in the app scope, so onLoadInitialData
 * returns before any file is written. Each asset group is copied only when a marker file or folder
 * is missing, so later loads skip groups already in place.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.repository.template.MaterialCenterRepository
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.makeDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class WorkRepository(
  albumRepository: AlbumRepository,
  val materialCenterRepository: MaterialCenterRepository
) : Repository("work", 1) {
  /**
   * Starts null; nothing in this class assigns it.
   */
  var formulaDetail: FormulaDetailBean? = null

  override suspend fun onLoadInitialData() {
    super.onLoadInitialData()
    App.scope.launch(Dispatchers.IO) {
      // Reused as the destination path for each asset group below.
      var file = PathUtils.getWorkPlaceholderRootPath()
      val placeFile = File(file)
      if (placeFile.exists()) {
        // A placeholder folder that exists but has no entries, or cannot be listed, is refilled;
        // one with any entry is left as is.
        if (placeFile.list().isNullOrEmpty()) {
          FileUtil.copyFileDirFromAssets(
            App.context,
            "placeholder",
            file
          )
        }

      } else {
        FileUtil.copyFileDirFromAssets(
          App.context,
          "placeholder",
          file
        )
      }

      // Presence is judged by the group's config file, so a folder without that file is copied
      // again even if other files exist; makeDirs creates the target first.
      if (!FileUtil.exists(PathUtils.getDefaultBackgroundConfigPath())) {
        file = PathUtils.getDefaultBackgroundRootPath()
        File(file).makeDirs()
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_ar/bg",
          file
        )
      }

      if (!FileUtil.exists(PathUtils.getDefaultAnimationConfigPath())) {
        file = PathUtils.getDefaultAnimationRootPath()
        File(file).makeDirs()
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_ar/video_animation",
          file
        )
      }

      if (!FileUtil.exists(PathUtils.getEmojiConfigPath())) {
        file = PathUtils.getEmojiRootPath()
        File(file).makeDirs()
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_ar/emoji000",
          file
        )
      }

      if (!FileUtil.exists(PathUtils.getDefaultTextTemplateConfigPath())) {
        file = PathUtils.getDefaultTextTemplateRootPath()
        File(file).makeDirs()
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_ar/bv_att_0",
          file
        )
      }
      if (!FileUtil.exists(PathUtils.getDefaultFontPath())) {
        file = PathUtils.getFontRootPath()
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_font",
          file
        )
      }
    }
  }
}
