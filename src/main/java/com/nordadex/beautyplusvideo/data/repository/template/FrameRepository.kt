/*
 * Keeps the current list of frame entities and downloads a single frame's files when asked.
 * onLoadInitialData passes the frame material type, the DAO, a Gson parser built on
 * FrameListTypeToken and frameFlow to the base class's loadInitialData in a background coroutine.
 * requestOneFrame and getFrameEntity both read frameFlow.first(), so they suspend until some list
 * has been emitted. Download results go to subscribers of downloadNotifier, and the update marker
 * is kept in material preferences.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.kmp.duffle.MaterialType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class FrameRepository(
    database: BvDatabase,
    duffleApi: DuffleApi,
    private val materialPreferences: MaterialPreferences
) : BaseDuffleMaterialRepository("frame_repository", duffleApi, materialPreferences) {

    private val frameDao = database.getUserDao()
    /**
     * With replay = 1, first() returns the most recently emitted list instead of waiting for the
     * next emission.
     */
    private val frameFlow = MutableSharedFlow<List<FrameEntity>>(replay = 1)

    val frames: SharedFlow<List<FrameEntity>> = frameFlow

    val downloadNotifier = DownloadNotifier<FrameEntity>()

    override suspend fun onLoadInitialData() {
        // Launched on App.scope, so this returns before loading finishes.
        App.scope.launch(Dispatchers.IO) {
            loadInitialData(
                MaterialType.FRAME,
                frameDao,
                { content ->
                    GsonUtils.fromJsonNoException(content, FrameListTypeToken().type)
                },
                frameFlow
            )
        }
    }

    override suspend fun fetchLocalUpdate(): String? {
        return materialPreferences.readPreference(MaterialPreferenceKeys.frameUpdate)
    }

    override suspend fun saveUpdate(update: String) {
        materialPreferences.writePreference(MaterialPreferenceKeys.frameUpdate, update)
    }

    suspend fun requestOneFrame(id: String) {
        // An unknown id does nothing, and no notifier callback fires.
        val result = frameFlow.first().find { it.mId == id }
        result?.let {
            withContext(Dispatchers.IO) {
                val targetPath = PathUtils.getCommonCachePath("group_frame", getFileName(it, false), false)
                val targetFile = File(targetPath)
                // A frame that is already downloading is skipped without any notification.
                if (!it.isDownloading) {
                    // Success is reported only when the entity is flagged as downloaded and the
                    // target directory still exists. Otherwise the frame is downloaded again.
                    if (it.isDownloaded && targetFile.exists()) {
                        downloadNotifier.notifySuccess(it)
                    } else {
                        // The zip is placed inside the target directory. For example, a URL ending
                        // in "/x/frame.zip" gives targetPath + "/frame.zip".
                        val zipPath = targetPath + "/" + it.duffleFile?.url?.let { url -> Uri.parse(url).lastPathSegment }
                        requestDownloadZipFile(it, zipPath, targetPath, {

                        }, {

                        }, { _ ->
                            it.downloadProgress = 100
                            it.downloadState = 1

                            // The list currently held in the flow may hold a different instance
                            // with the same id. It is updated as well, so collectors see the new
                            // state.
                            frameFlow.first().find { result -> result.mId == it.mId }?.run {
                                downloadState = 1
                            }

                            // The entity is saved with its new progress and state.
                            frameDao.insert(it)

                            FileUtil.deleteDir(File(zipPath))

                            downloadNotifier.notifySuccess(it)
                        }, { model, error ->
                            downloadNotifier.notifyError(model, error)
                        })
                    }
                }
            }
        }
    }

    suspend fun getFrameEntity(templateId: String?): FrameEntity? {
        if (templateId.isNullOrEmpty()) {
            return null
        }

        // replace swaps every "VC", not only the prefix. For example, "VC12" becomes "BV12" and
        // "VC1VC" becomes "BV1BV".
        val id = if (templateId.startsWith("VC")) {
            templateId.replace("VC", "BV")
        } else {
            templateId
        }

        return frameFlow.first().find { it.mId == id }
    }
}
