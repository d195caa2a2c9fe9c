package com.nordadex.beautyplusvideo.data.repository

import com.google.firebase.crashlytics.internal.common.e_2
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
  var formulaDetail: FormulaDetailBean? = null

  override suspend fun onLoadInitialData() {
    super.onLoadInitialData()
    // Launched in App.scope, so onLoadInitialData returns without waiting for any of the copies.
    App.scope.launch(Dispatchers.d) {
      // `file` is reassigned before each copy, so each asset set goes to its own root.
      var file = PathUtils.workPlaceholderRootPath
      val placeFile = File(file)
      if (placeFile.exists()) {
        // list() is null when the path isn't a readable directory, so that case also triggers the
        // copy.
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

      // Each asset set has its own check on its own config path, so one missing set is restored
      // without touching the others.
      if (!e_2.a(PathUtils.defaultBackgroundConfigPath)) {
        file = PathUtils.defaultBackgroundRootPath
        // The root is created before copying into it.
        makeDirs(File(file))
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_ar/bg",
          file
        )
      }

      if (!e_2.a(PathUtils.defaultAnimationConfigPath)) {
        file = PathUtils.defaultAnimationRootPath
        makeDirs(File(file))
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_ar/video_animation",
          file
        )
      }

      if (!e_2.a(PathUtils.emojiConfigPath)) {
        file = PathUtils.emojiRootPath
        makeDirs(File(file))
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_ar/emoji000",
          file
        )
      }

      if (!e_2.a(PathUtils.defaultTextTemplateConfigPath)) {
        file = PathUtils.defaultTextTemplateRootPath
        makeDirs(File(file))
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_ar/bv_att_0",
          file
        )
      }
      if (!e_2.a(PathUtils.defaultFontPath)) {
        file = PathUtils.fontRootPath
        FileUtil.copyFileDirFromAssets(
          App.context,
          "default_font",
          file
        )
      }
    }
  }
}
