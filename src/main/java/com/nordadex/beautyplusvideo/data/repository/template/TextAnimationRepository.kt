/*
 * Holds the text-animation material list in a replaying shared flow, fills it through the base
 * class's initial load, and downloads and unpacks one material on request. Both
 * requestOneTextAnimation and getTextAnim suspend on animationFlow.first(), so they wait until the
 * initial load has emitted a list. Download results go out through downloadNotifier. On success
 * the entity is marked downloaded in the cached list and in the database, and its zip is deleted.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import android.net.Uri
import androidx.compose.runtime.TextAnimationFolder
import com.google.gson.reflect.TypeToken
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.dao.TextAnimationDao
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextAnimationEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences2
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.kmp.duffle.MaterialType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class TextAnimationRepository(database: BvDatabase, duffleApi: DuffleApi, private val materialPreferences: MaterialPreferences) : BaseDuffleMaterialRepository("text_animation_repository", duffleApi, materialPreferences) {

    private val formulaDao: TextAnimationDao = database.getEffectDao()
    /**
     * With replay = 1, first() and late collectors get the most recent list instead of waiting for
     * the next emission.
     */
    private val animationFlow = MutableSharedFlow<List<TextAnimationEntity>>(replay = 1)
    /**
     * This is the same flow instance as animationFlow; getTextAnim reads through it.
     */
    val animationFlowView = animationFlow
    private val downloadNotifier = DownloadNotifier<TextAnimationEntity>()

    override suspend fun onLoadInitialData() {
        // The load runs in App.scope, so this method returns before loading finishes, and callers
        // cannot assume the flow has been filled yet.
        App.scope.launch(Dispatchers.IO) {
            loadInitialData(
                MaterialType.TEXT_ANIMATION,
                formulaDao,
                { jsonStr ->
                    GsonUtils.fromJsonNoException(jsonStr, object : TypeToken<List<TextAnimationEntity>>() {}.type)
                },
                animationFlow,
            )
        }
    }

    /**
     * Shares the templateTextAnimation key with saveUpdate.
     */
    override suspend fun fetchLocalUpdate() = materialPreferences.readPreference(MaterialPreferences2.templateTextAnimation)

    /**
     * The value is written under the same key that fetchLocalUpdate reads.
     */
    override suspend fun saveUpdate(maxTimes: String) {
        materialPreferences.writePreference(MaterialPreferences2.templateTextAnimation, maxTimes)
    }

    /**
     * Does nothing if the id is not in the current list. It waits until the flow has emitted at
     * least once.
     */
    suspend fun requestOneTextAnimation(id: String) {

        val entity = animationFlow.first().firstOrNull { it.mId == id }
        if (entity != null) {

            withContext(Dispatchers.IO) {

                val dir: String = TextAnimationFolder.unzipDir(entity)

                // 当前素材路径
                val targetDir = File(dir)

                // A material that is already downloading is skipped, and no notification is sent
                // for this request.
                if(entity.isDownloading){
                    return@withContext
                }

                // Both the flag and the directory must be present; if the folder was removed, the
                // material is downloaded again.
                if (entity.isDownloaded && targetDir.exists()) {

                    // 素材本地已存在
                    downloadNotifier.notifySuccess(entity)
                } else {

                    // 下载zip路径
                    val zipGPath = "$dir/${entity.duffleFile?.url?.let { Uri.parse(it).lastPathSegment }}"

                    // The zip is saved inside the unzip directory, named after the last path
                    // segment of the file URL. The two empty lambdas ignore intermediate
                    // callbacks.
                    requestDownloadZipFile(
                        entity,
                        zipGPath,
                        dir,
                        {},
                        {},
                        onError = { entity, error ->
                            downloadNotifier.notifyError(entity, error)
                        },
                        onSuccess = {

                            // 更新缓存中的已下载标记
                            entity.downloadProgress = 100
                            entity.downloadState = 1

                            val animationList = animationFlow.first()

                            val cacheEntity = animationList.firstOrNull { it.mId == entity.mId }
                            // 将数据库的下载状态同步到ram
                            cacheEntity?.let {
                                // Only downloadState is copied onto the cached entry;
                                // downloadProgress is set on entity alone.
                                it.downloadState = 1
                            }
                            formulaDao.insert(entity)
                            // 删除zipG
                            FileUtil.deleteDir(File(zipGPath))
                            downloadNotifier.notifySuccess(entity)
                        }
                    )
                }
            }
        }
    }

    /**
     * Returns null for a null or empty id. Every "VC" in the id is replaced, so "VC12VC" is looked
     * up as "BV12BV".
     */
    suspend fun getTextAnim(id: String?): TextAnimationEntity? {
        if (id.isNullOrEmpty()) return null
        // 将ID中的VC替换为BV
        val uniqueId = if (id.contains("VC")) {
            id.replace("VC", "BV")
        } else {
            id
        }
        return animationFlowView.first().firstOrNull { it.mId == uniqueId }
    }


}
