/*
 * Keeps the text template tags and their template items, loads them through the base duffle
 * repository, and exposes them as replaying shared flows. onLoadInitialData starts a background
 * load that is given downloadFlow and tagFlow. requestOneTextTemplate and getTextTemplate read the
 * latest tagFlow list with first(), so they suspend until that flow has emitted once. Download
 * results go out through downloadNotifier. A finished download is marked on the item and stored
 * through the sticker pack DAO.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import android.net.Uri
import com.google.gson.reflect.TypeToken
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextTemplateTagEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences2
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.kmp.duffle.MaterialType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import java.io.File

class TextTemplateTagRepository constructor(
    database: BvDatabase,
    duffleApi: DuffleApi,
    materialPreferences: MaterialPreferences,
) : BaseDuffleMaterialRepository("text_template_tag_repository", duffleApi, materialPreferences) {
    private val preferences = materialPreferences
    private val tagDao = database.getTextTemplateDao()
    private val infoDao = database.getStickerPackDao()
    /**
     * Because the last list is replayed, first() below returns it at once after any emission, and
     * waits before the first one.
     */
    private val tagFlow = MutableSharedFlow<List<TextTemplateTagEntity.TextTemplateInfoEntity>>(replay = 1) // 仅保存最新数据
    val tagFlowView = tagFlow
    private val downloadFlow = MutableSharedFlow<List<TextTemplateTagEntity>>(replay = 1)
    val downloadFlowView = downloadFlow
    val downloadNotifier = DownloadNotifier<TextTemplateTagEntity.TextTemplateInfoEntity>()

    override suspend fun fetchLocalUpdate(): String? {
        return preferences.readPreference(MaterialPreferences2.templateTextTemplate)
    }

    override suspend fun saveUpdate(value: String) {
        preferences.writePreference(MaterialPreferences2.templateTextTemplate, value)
    }


    override suspend fun onLoadInitialData() {
        // Launched on App.scope, so this returns before loading ends and the flows may still be
        // empty when it does.
        App.scope.launch(Dispatchers.IO) {
            loadInitialTagData(
                MaterialType.TEXT_TEMPLATE_TAG,
                tagDao,
                { jsonString ->
                    val typeToken = object : TypeToken<List<TextTemplateTagEntity>>() {}.type
                    GsonUtils.fromJsonNoException<List<TextTemplateTagEntity>>(jsonString, typeToken)
                },
                downloadFlow,
                infoDao,
                tagFlow
            )
        }
    }

    suspend fun requestOneTextTemplate(mId: String) {
        // An mId that is not in the latest list makes the whole call a silent no-op, with no
        // notifier event.
        val needDownloadTemplate = tagFlow.first().find { it.mId == mId }
        if (needDownloadTemplate != null) {
            withContext(Dispatchers.IO){
                val savePath = PathUtils.getCommonCachePath("group_text",
                    getFileName(needDownloadTemplate, false), false)
                val ttSaveFile = File(savePath)
                // A download already in progress returns without notifying, so a repeated request
                // never starts a second download.
                if (needDownloadTemplate.isDownloading) {
                    return@withContext
                } else if (needDownloadTemplate.isDownloaded && ttSaveFile.exists()) {
                    downloadNotifier.notifySuccess(needDownloadTemplate)
                } else {
                    val downloadUrl = needDownloadTemplate.duffleFile?.url
                    if (downloadUrl == null) {
                        downloadNotifier.notifyError(needDownloadTemplate, IllegalArgumentException("url is empty"))
                        return@withContext
                    }
                    // The archive goes inside savePath under the URL's last segment, e.g. a URL
                    // ending in tt.zip gives savePath/tt.zip.
                    val downloadPath = savePath + "/" + Uri.parse(downloadUrl).lastPathSegment
                    requestDownloadZipFile(needDownloadTemplate, downloadPath, savePath, {

                    }, {}, {
                        needDownloadTemplate.downloadProgress = 100
                        needDownloadTemplate.downloadState = 1
                        // Looks the entry up again, since tagFlow may hold a newer list whose
                        // object differs from needDownloadTemplate.
                        tagFlow.first().find {
                            it.mId == needDownloadTemplate.mId
                        }?.downloadState = 1
                        infoDao.insert(needDownloadTemplate)
                        // Only the downloaded archive file is removed, and the rest of savePath is
                        // left in place.
                        FileUtil.deleteDir(File(downloadPath))
                        downloadNotifier.notifySuccess(needDownloadTemplate)
                    }) { item, msg ->
                        downloadNotifier.notifyError(item, msg)
                    }
                }
            }
        }
    }

    suspend fun getTextTemplate(mId: String?): TextTemplateTagEntity.TextTemplateInfoEntity? {
        if (mId.isNullOrEmpty()) {
            return null
        }
        // replace changes every "VC" anywhere in the id, not only a prefix, e.g. "VC12" becomes
        // "BV12".
        val sId = if (mId.contains("VC")){
            mId.replace("VC", "BV")
        } else mId
        return tagFlow.first().find {
            it.mId == sId
        }
    }

}
