/*
 * Keeps the text-font list in a replayed shared flow and publishes it as textFontData, with the
 * default font moved to the front and download start, success and error events applied onto the
 * entities. onLoadInitialData fills fontEvents in the background. The lookup and download methods
 * read the latest list through fontEvents.first(), so they suspend until that first list arrives.
 * Download outcomes go through downloadNotifier and are also written back onto the shared entity
 * objects, which textFontData then re-emits.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import androidx.compose.runtime.AppLogHelper
import com.google.gson.reflect.TypeToken
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.dao.TextFontDao
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextFontEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences2
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.kmp.duffle.MaterialType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class TextFontRepository(
    database: BvDatabase,
    duffleApi: DuffleApi,
    private val materialPreferences: MaterialPreferences
) : BaseDuffleMaterialRepository("text_font_repository", duffleApi, materialPreferences) {
    private val formulaDao: TextFontDao = database.getFilterTagDao()

    internal val downloadNotifier: DownloadNotifier<TextFontEntity> =
        DownloadNotifier<TextFontEntity>()

    /**
     * replay = 1 keeps the latest list, so first() returns it at once after loading and suspends
     * until then.
     */
    private val fontEvents = MutableSharedFlow<List<TextFontEntity>>(replay = 1)

    private val fontEventsAlias: SharedFlow<List<TextFontEntity>> = fontEvents


    /**
     * 字体列表和下载通知的合并结果
     */
    val textFontData: Flow<List<TextFontEntity>> = fontEventsAlias
        .map {
            // 将默认字体调整到第一位
            val defaultFont = it.find { it.mId == "BV_FON_00000004" }
            // Only the list is copied, while the entities are the same objects, so a state change
            // here is also seen through fontEvents. For example, [A, default, B] becomes [default,
            // A, B].
            val newList = ArrayList(it)
            defaultFont?.let {
                newList.remove(it)
                // The default font counts as downloaded whenever its file exists on disk, whatever
                // state the loaded entity carried.
                if (File(PathUtils.getDefaultFontPath()).exists()) {
                    it.downloadState = 1
                }
                newList.add(0, it)
            }
            newList
        }
        .combine(downloadNotifier.startFlow) { list, data ->
            val newList = ArrayList(list)
            newList.forEach {
                if (it.mId == data.mId) {
                    // A progress of 1 marks the font as started before any real progress arrives.
                    it.downloadProgress = 1
                }
            }
            newList
        }
        .combine(downloadNotifier.successFlow) { list, data ->
            list.forEach {
                if (it.mId == data.mId) {
                    it.downloadProgress = data.downloadProgress
                    it.downloadState = data.downloadState
                }
            }
            list
        }
        .combine(downloadNotifier.errorFlow) { list, error ->
            list.forEach {
                if (it.mId == error.data.mId) {
                    it.downloadProgress = error.data.downloadProgress
                    it.downloadState = error.data.downloadState
                }
            }
            list
        }
        .flowOn(Dispatchers.IO)

    override suspend fun onLoadInitialData() {
        // The launch returns at once, so onLoadInitialData finishes before the list is loaded.
        // Readers wait on fontEvents instead.
        App.scope.launch(Dispatchers.IO) {
            // 为各下载通知流发送一次占位数据
            downloadNotifier.notifyStart(TextFontEntity())
            downloadNotifier.notifyDownloading(TextFontEntity())
            downloadNotifier.notifySuccess(TextFontEntity())
            downloadNotifier.notifyError(TextFontEntity(), Throwable())

            // The JSON is parsed without throwing into a list of TextFontEntity. fontEvents is
            // passed as the flow that receives the loaded list.
            loadInitialData(
                materialType = MaterialType.TEXT_FONT,
                baseEntityListDao = formulaDao,
                encryption = { json -> GsonUtils.fromJsonNoException<List<TextFontEntity>>(json, object : TypeToken<List<TextFontEntity>>() {}.type) },
                dataState = fontEvents
            )
        }
    }

    /**
     * The stored update value for text fonts is read and written under the templateTextFont
     * preference key.
     */
    override suspend fun fetchLocalUpdate(): String? {
        return materialPreferences.readPreference(MaterialPreferences2.templateTextFont)
    }

    override suspend fun saveUpdate(dataUpdated: String) {
        materialPreferences.writePreference(MaterialPreferences2.templateTextFont, dataUpdated)
    }

    /**
     * 处理单个字体的下载请求
     *
     * @param entity 请求下载的字体数据
     */
    suspend fun requestOneFont(entity: TextFontEntity) {
        withContext(Dispatchers.IO) {
            val downloadPath = AppLogHelper.textFontPath(entity)
            val file = File(downloadPath)
            // A font already downloading is ignored, so repeated taps start no second download.
            if (entity.isDownloading) {
                //如果该素材正在下载，拦截该请求
                return@withContext
            } else {
                // Both the flag and the file are required. If the file was deleted, the font is
                // downloaded again.
                if (entity.isDownloaded && file.exists()) {
                    //如果已经下载，则直接返回成功通知
                    downloadNotifier.notifySuccess(entity)
                } else if (!NetworkUtil.isNetworkEnable(App.context)) {
                    //如果网络不可用，则提示网络错误
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    // Start, progress and error are forwarded to the notifier. Success first
                    // updates the state, then persists it, then notifies.
                    entity.requestDownload(
                        filePath = downloadPath,
                        onStart = { downloadNotifier.notifyStart(it) },
                        onProgress = { downloadNotifier.notifyDownloading(entity) },
                        onSuccess = {
                            entity.downloadProgress = 100
                            entity.downloadState = 1
                            // 更新列表中对应字体的状态
                            val list = fontEvents.first()
                            list.find {
                                it.mId == entity.mId
                            }?.downloadState = 1
                            formulaDao.insert(entity)
                            downloadNotifier.notifySuccess(entity)
                        },
                        onError = { data, type -> downloadNotifier.notifyError(data, type) }
                    )
                }
            }

        }
    }

    /**
     * 获取默认字体 Entity
     *
     */
    suspend fun getDefaultFont(): TextFontEntity? {
        // Returns null when the loaded list has no entry with the default font's ID.
        return fontEvents.first().find {
            it.mId == "BV_FON_00000004"
        }
    }

    /**
     * 根据字体 ID 获取字体 Entity
     *
     * @param id 字体 ID
     */
    suspend fun getFont(id: String?): TextFontEntity? {
        var target = id
        if (target.isNullOrEmpty()) return null
        // replace swaps every "VC" in the ID, not only the prefix. For example, "VC_FON_1" becomes
        // "BV_FON_1".
        if (target.startsWith("VC")) {
            target = target.replace("VC", "BV")
        }
        return fontEvents.first().find {
            it.mId == target
        }
    }

    /**
     * An ID that is not in the current list does nothing.
     */
    suspend fun requestOneFont(id: String) {
        fontEvents.first().find {
            it.mId == id
        }?.let {
            requestOneFont(it)
        }
    }

}
