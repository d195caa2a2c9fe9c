/*
 * Keeps the list of material animations in memory and downloads their files on demand. execute
 * starts a background load through loadInitialData, which fills _dataFlow. That flow replays its
 * latest list, so requestOneMaterialAnimation and getAnimation read it with first() and suspend
 * until some list has been emitted. A finished download marks the entity as downloaded, writes it
 * through the DAO, deletes the downloaded file and reports to downloadNotifier; failures go to the
 * same notifier. The update string lives in MaterialPreferences under the materialAnimation key.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import android.net.Uri
import androidx.compose.runtime.CacheHelper
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.dao.MaterialAnimationDao
import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences2
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.kmp.duffle.MaterialType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import java.io.File

class MaterialAnimationRepository(
    database: BvDatabase,
    duffleApi: DuffleApi,
    private val materialPreferences: MaterialPreferences,
) :
    BaseDuffleMaterialRepository(
        "material_animation_repository",
        duffleApi,
        materialPreferences,
    ) {

    private val materialDao: MaterialAnimationDao = database.getTemplateDao()
    /**
     * replay = 1 keeps the newest list, so late collectors and first() get it at once.
     */
    private val _dataFlow =
        MutableSharedFlow<List<MaterialAnimationEntity>>(replay = 1)
    val dataFlow: SharedFlow<List<MaterialAnimationEntity>> = _dataFlow
    val downloadNotifier = DownloadNotifier<MaterialAnimationEntity>()

    override suspend fun execute() {
        // Launched in App.scope, so execute returns before the load finishes.
        App.scope.launch(Dispatchers.IO) {
            loadInitialData(
                MaterialType.MATERIAL_ANIMATION,
                materialDao,
                {
                    // The cast to a nullable list lets a parse that yields no list pass null on.
                    GsonUtils.fromJsonNoException(
                        it,
                        MaterialAnimationListTypeToken().type
                    ) as List<MaterialAnimationEntity>?
                },
                _dataFlow
            )
        }
    }

    override suspend fun fetchLocalUpdate(): String? =
        materialPreferences.readPreference(MaterialPreferences2.materialAnimation)

    override suspend fun saveUpdate(update: String) =
        materialPreferences.writePreference(
            MaterialPreferences2.materialAnimation,
            update
        )

    suspend fun requestOneMaterialAnimation(id: String?) {
        // Returns without any notification when no entity has this id.
        val entity = _dataFlow.first().find { it.mId == id } ?: return
        withContext(Dispatchers.IO) {
            val destFolder = CacheHelper.materialAnimationPath(entity)
            val destDir = File(destFolder)

            // This return only leaves the withContext block, so an ongoing download is not started
            // twice.
            if (entity.isDownloading) return@withContext
            // Downloads again when the entity is not marked downloaded or its folder is gone from
            // disk.
            if (!entity.isDownloaded || !destDir.exists()) {
                // The file path is the folder plus the last path segment of the file URL.
                val destFile =
                    "$destFolder/" + entity.duffleFile?.url?.let { Uri.parse(it).lastPathSegment }

                requestDownloadZipFile(
                    entity,
                    destFile,
                    destFolder,
                    {},
                    {},
                    { _ ->
                        // on success
                        entity.downloadProgress = 100
                        entity.downloadState = 1
                        // Sets the state on the matching entry of the current list too, which may
                        // be a different instance from entity.
                        _dataFlow.first()
                            .find { it.mId == entity.mId }
                            ?.downloadState = 1
                        // Stores the updated entity so its download state is saved.
                        materialDao.insert(entity)
                        // Removes the file at destFile once success is reported.
                        FileUtil.deleteDir(File(destFile))
                        downloadNotifier.notifySuccess(entity)
                    },
                    { entity, state ->
                        // on failure
                        downloadNotifier.notifyError(entity, state)
                    }
                )
            } else {
                // Already on disk, so success is reported without downloading.
                downloadNotifier.notifySuccess(entity)
            }
        }
    }

    /**
     * 根据 id 获取动画，以 VC 开头的 id 先替换为 BV
     */
    suspend fun getAnimation(id: String?): MaterialAnimationEntity? {
        if (id.isNullOrEmpty()) {
            return null
        }
        // replace swaps every "VC" in the id, not only the prefix; for example, "VC1VC" becomes
        // "BV1BV".
        val animationId = if (id.startsWith("VC")) {
            id.replace("VC", "BV")
        } else {
            id
        }
        return _dataFlow.first().find { it.mId == animationId }
    }
}
