/*
 * Holds story-template formula tags and their info entries in two replayed shared flows, which the
 * base repository's initial load fills, and joins them so each tag lists its info entries.
 * Selecting a formula either reports an existing download or starts a new one. On success it
 * stores the entry and marks the cached copy as downloaded.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.google.gson.reflect.TypeToken
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.kmp.duffle.MaterialType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

class FormulaRepository(
    database: BvDatabase,
    duffleApi: DuffleApi,
    materialPreferences: MaterialPreferences
) : BaseDuffleMaterialRepository("formula_repository", duffleApi, materialPreferences) {

    private val preferences: MaterialPreferences = materialPreferences
    val formulaTagDao = database.getDraftDao()
    val formulaInfoDao = database.getProjectDao()
    val downloadNotifier = DownloadNotifier<FormulaTagEntity.FormulaInfoEntity>()


    /**
     * With replay = 1, late collectors and infoFlow.first() get the latest list, but first()
     * suspends until a list has been emitted.
     */
    private val infoFlow = MutableSharedFlow<List<FormulaTagEntity.FormulaInfoEntity>>(replay = 1)
    val formulaInfoFlow: Flow<List<FormulaTagEntity.FormulaInfoEntity>> = infoFlow

    private val tagFlow = MutableSharedFlow<List<FormulaTagEntity>>(replay = 1)

    /**
     * combine waits until both flows have emitted, then re-runs whenever either emits. It changes
     * the tag objects in place, and mapNotNull drops ids with no matching info: materialIds [3, 7]
     * with only info 7 loaded gives materialList [info 7].
     */
    val formulaData: Flow<List<FormulaTagEntity>> = tagFlow.combine(infoFlow) { tags, infos ->
        // 每次 infoFlow 发射新的 projects，需要更新 tag.materialList
        tags.forEach { tag ->
            tag.materialList = tag.materialIds.mapNotNull { id ->
                infos.find { it.mId == id }
            }.toMutableList()
        }
        tags // 返回更新后的 tags
    }.flowOn(Dispatchers.Default)

    override suspend fun onLoadInitialData() {
        // Launched on App.scope, so onLoadInitialData returns before the load finishes.
        App.scope.launch(Dispatchers.Default) {
            loadInitialTagData(
                materialType = MaterialType.STORY_TEMPLATE,
                baseEntityTagListDao = formulaTagDao,
                encryption = {
                    GsonUtils.fromJsonNoException(
                        it,
                        object : TypeToken<List<FormulaTagEntity>>() {}.type
                    ) as List<FormulaTagEntity>?
                },
                dataTagState = tagFlow,
                baseEntityInfoListDao = formulaInfoDao,
                dataInfoState = infoFlow
            )
        }
    }


    /**
     * Reads the stored update value under the story template key, the same key that saveUpdate
     * writes.
     */
    override suspend fun fetchLocalUpdate(): String? = preferences.readPreference(MaterialPreferenceKeys.storyTemplate)

    override suspend fun saveUpdate(value: String) {
        preferences.writePreference(MaterialPreferenceKeys.storyTemplate, value)
    }

    /**
     * Checks run in order: a download in progress does nothing, and a finished download whose file
     * still exists only notifies success. Anything else, including a finished download whose file
     * is gone, downloads again.
     */
    suspend fun selectOneFormula(model: FormulaTagEntity.FormulaInfoEntity) {
        withContext(Dispatchers.Default) {
            val fileName = getFileName(model)
            val localFile = File(fileName)

            // 已经在下载了
            if (model.isDownloading) return@withContext

            // 已经下载过且文件存在
            if (model.isDownloaded && localFile.exists()) {
                downloadNotifier.notifySuccess(model)
                return@withContext
            }

            // 触发下载
            model.requestDownload(
                filePath = fileName,
                onStart = { downloadNotifier.notifyStart(it) },
                onSuccess = {
                    model.downloadProgress = 100
                    model.downloadState = 1
                    infoFlow.first().firstOrNull { it.mId == model.mId }?.downloadState = 1
                    formulaInfoDao.insert(model)
                    downloadNotifier.notifySuccess(model)
                },
                onError = { entity, e -> downloadNotifier.notifyError(entity, e) }
            )
        }
    }

}
