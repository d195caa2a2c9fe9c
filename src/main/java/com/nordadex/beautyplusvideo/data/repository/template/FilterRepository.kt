/*
 * Keeps filter tags and their items in memory, loading them through the base class and downloading
 * one filter's zip on demand. Each tag list emitted on tagDataFlow gets its materialList refilled
 * from the info DAO. Download and success events from downloadNotifier are matched by mId onto
 * items of the latest tag list, changing those entities in place. onLoadInitialData must run first
 * to feed tagDataFlow and filterInfoFlow, because requestOneFilter waits on filterInfoFlow for its
 * first list. The last update string is kept in materialPreferences under the filterUpdate key.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import android.net.Uri
import com.google.gson.reflect.TypeToken
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.dao.FilterInfoDao
import com.nordadex.beautyplusvideo.data.database.dao.FilterTagDao
import com.nordadex.beautyplusvideo.data.database.entity.formula.FilterTagEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences2
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.kmp.duffle.MaterialType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FilterRepository(
    database: BvDatabase,
    duffleApi: DuffleApi,
    private val materialPreferences: MaterialPreferences
) :
    BaseDuffleMaterialRepository(
        name = "filter_repository",
        duffleApi,
        materialPreferences
    ) {
    /**
     * The tag DAO is handed to loadInitialTagData. The info DAO fills tag material lists and
     * stores finished downloads.
     */
    private val filterTagDao: FilterTagDao = database.getVideoDao()
    private val materialInfoDao: FilterInfoDao = database.getImageDao()

    val downloadNotifier = DownloadNotifier<FilterTagEntity.FilterInfoEntity>()

    /**
     * With replay = 1, new collectors and first() get the latest list at once instead of waiting
     * for the next emission.
     */
    private val tagDataFlow = MutableSharedFlow<List<FilterTagEntity>>(replay = 1)
    private val filterInfoFlow = MutableSharedFlow<List<FilterTagEntity.FilterInfoEntity>>(replay = 1)

    /**
     * Read-only view of filterInfoFlow for callers, so only this class can emit on it.
     */
    val publicInfoFlow: SharedFlow<List<FilterTagEntity.FilterInfoEntity>> = filterInfoFlow

    init {
        // Each tag's materialList is cleared and rebuilt from the first value of loadByTags for
        // its materialIds. It runs on Dispatchers.Default through flowOn.
        tagDataFlow.onEach {
            for (item in it) {
                item.materialList.clear()
                item.materialList.addAll(
                    materialInfoDao.loadByTags(item.materialIds).first()
                )
            }
        }.flowOn(Dispatchers.Default).launchIn(App.scope)


        // combine runs again when either a tag list or a download event arrives. For tags holding
        // items m1 and m2, an event for m2 at 40 sets only m2's progress to 40. The result is the
        // in-place change to shared entities.
        tagDataFlow.combine(downloadNotifier.downloadFlow) { tagList, info ->
            tagList.forEach { tag ->
                tag.materialList.forEach { materialInfo ->
                    if (materialInfo.mId == info.mId) {
                        materialInfo.downloadProgress = info.downloadProgress
                    }
                }
            }
            tagList
        }.launchIn(App.scope)

        // Same matching as the progress combine, but a success event also copies downloadState.
        tagDataFlow.combine(downloadNotifier.successFlow) { tagList, info ->
            tagList.forEach { tag ->
                tag.materialList.forEach { materialInfo ->
                    if (materialInfo.mId == info.mId) {
                        materialInfo.downloadProgress = info.downloadProgress
                        materialInfo.downloadState = info.downloadState
                    }
                }
            }
            tagList
        }.launchIn(App.scope)
    }

    override suspend fun onLoadInitialData() {
        // The work is launched in App.scope, so this suspend function returns before the tags are
        // loaded.
        App.scope.launch(Dispatchers.Default) {
            // Push placeholder entities through the notifier before loading
            downloadNotifier.notifyDownloading(FilterTagEntity.FilterInfoEntity())
            downloadNotifier.notifySuccess(FilterTagEntity.FilterInfoEntity())

            loadInitialTagData(
                MaterialType.FILTER,
                filterTagDao,
                {
                    // Turns the raw JSON string into the tag list type that loadInitialTagData
                    // stores and emits.
                    GsonUtils.fromJsonNoException<List<FilterTagEntity>>(
                        it,
                        object : TypeToken<List<FilterTagEntity>>() {}.type
                    )
                },
                tagDataFlow,
                materialInfoDao,
                filterInfoFlow
            )
        }
    }

    override suspend fun fetchLocalUpdate(): String? {
        return materialPreferences.readPreference(MaterialPreferences2.filterUpdate)
    }

    override suspend fun saveUpdate(update: String) {
        materialPreferences.writePreference(MaterialPreferences2.filterUpdate, update)
    }

    suspend fun requestOneFilter(mId: String) {
        // Waits until filterInfoFlow has a list. An mId that is not in that list makes the call
        // return with no event.
        val entity = filterInfoFlow.first().firstOrNull { it.mId == mId } ?: return
        withContext(Dispatchers.Default) {
            val path = PathUtils.getCommonCachePath(
                "group_filter",
                getFileName(entity, false),
                false
            )
            val dir = File(path)
            // A download already in progress is not started twice. An entity marked downloaded
            // whose folder is missing is downloaded again.
            if (entity.isDownloading) {
                return@withContext
            } else {
                if (entity.isDownloaded && dir.exists()) {
                    downloadNotifier.notifySuccess(entity)
                    return@withContext
                }
            }
            // The zip is saved inside the target folder under the URL's last path segment. For
            // example, a URL ending in f1.zip gives "$path/f1.zip".
            val downloadPath = "$path/${entity.duffleFile?.url?.let { Uri.parse(it).lastPathSegment }}"
            requestDownloadZipFile(
                entity,
                downloadPath,
                path,
                {},
                {},
                {
                    // Sets both the requested entity and the matching list item to state 1. The
                    // entity is saved before the zip is deleted and listeners are told of success.
                    entity.downloadProgress = 100
                    entity.downloadState = 1
                    val items = filterInfoFlow.first()
                    items.firstOrNull { it.mId == entity.mId }
                        ?.downloadState = 1
                    // update current item
                    materialInfoDao.insert(entity)
                    FileUtil.deleteDir(File(downloadPath))
                    downloadNotifier.notifySuccess(entity)
                },
                { info, e ->
                    downloadNotifier.notifyError(info, e)
                }
            )
        }
    }
}
