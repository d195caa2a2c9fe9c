/*
 * Holds the music material catalogue for the app: the tag list and the music item list, each in a
 * shared flow that replays its latest value, and handles download requests for single music items.
 * Startup loading is launched in the background and hands the tag DAO, a JSON parser for tag lists
 * and both flows to the base class loader. Each tag list emitted into the tag flow has its items
 * filled from the music info DAO. Downloads read the current music list from the flow, then
 * persist the finished item and announce it through the download notifier.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.google.gson.reflect.TypeToken
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.dao.MusicInfoDao
import com.nordadex.beautyplusvideo.data.database.dao.MusicTagDao
import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences2
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.kmp.duffle.MaterialType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MusicRepository(
    database: BvDatabase,
    duffleApi: DuffleApi,
    private val materialPreferences: MaterialPreferences
) : BaseDuffleMaterialRepository("music_repository", duffleApi, materialPreferences) {

    private val tagDao: MusicTagDao = database.getTriggerDao()
    private val musicInfoDao: MusicInfoDao = database.getPopupConfigDao()
    /**
     * Callers observe download start and success for individual music items through this notifier.
     */
    internal val downloadNotifier = DownloadNotifier<MusicTagEntity.MusicInfoEntity>()

    override suspend fun fetchLocalUpdate(): String? {
        return materialPreferences.readPreference(MaterialPreferences2.musicUpdate)
    }

    override suspend fun saveUpdate(value: String) {
        materialPreferences.writePreference(MaterialPreferences2.musicUpdate, value)
    }

    /**
     * With replay = 1, the latest tag list stays available to new collectors; the collector
     * launched here mutates each emitted tag in place rather than emitting a new list.
     */
    private val tagFlow = MutableSharedFlow<List<MusicTagEntity>>(replay = 1).apply {
        this.onEach { list ->
            list.forEach { info ->
                info.materialList.clear()
                // Clearing first keeps repeated emissions from duplicating items; first() takes a
                // single snapshot of the DAO flow, so later database changes do not reach this tag
                // until a new list is emitted.
                info.materialList.addAll(musicInfoDao.findFlowByIds(info.materialIds).first())
            }
        }.flowOn(Dispatchers.Default).launchIn(App.scope)
    }

    private val musicInfoFlow = MutableSharedFlow<List<MusicTagEntity.MusicInfoEntity>>(replay = 1)

    override suspend fun onLoadInitialData() {
        App.scope.launch(Dispatchers.Default) {

            // trigger download music event
            downloadNotifier.notifyDownloading(MusicTagEntity.MusicInfoEntity())
            downloadNotifier.notifySuccess(MusicTagEntity.MusicInfoEntity())

            // Runs inside the launched coroutine, so onLoadInitialData returns before the tag and
            // music data are loaded.
            loadInitialTagData(
                MaterialType.MUSIC,
                tagDao,
                { GsonUtils.fromJsonNoException(it, object : TypeToken<List<MusicTagEntity>>() {}.type) },
                tagFlow,
                musicInfoDao,
                musicInfoFlow
            )
        }

    }

    val publicMusicInfoFlow = musicInfoFlow

    suspend fun requestOneMusic(musicId: String) {
        // first() suspends until the music flow has emitted at least once; an unknown id does
        // nothing.
        musicInfoFlow.first().find {
            it.mId == musicId
        }?.let {
            withContext(Dispatchers.Default) {
                val materialPath = getFileName(it)
                val file = File(materialPath)
                // A download already in progress is not started a second time.
                if (it.isDownloading) return@withContext

                // Both checks are needed: an item marked downloaded whose file is gone is
                // downloaded again.
                if (it.isDownloaded && file.exists()) {
                    downloadNotifier.notifySuccess(it)
                    return@withContext
                }

                // On success the item is marked complete (progress 100, state 1), the matching
                // entry in the current list is marked too, then the item is saved and announced.
                it.requestDownload(materialPath, onSuccess = { _ ->
                    it.downloadProgress = 100
                    it.downloadState = 1
                    musicInfoFlow.first().find { info -> info.mId == it.mId }?.downloadState = 1
                    musicInfoDao.insert(it)
                    downloadNotifier.notifySuccess(it)
                })
            }
        }
    }

    suspend fun getMusicInfoEntity(musicId: String?): MusicTagEntity.MusicInfoEntity? {
        if (musicId.isNullOrEmpty()) return null
        var queryId = musicId
        // For example "VC12" is looked up as "BV12"; every occurrence of "VC" is replaced.
        if (musicId.contains("VC")) {
            queryId = musicId.replace("VC", "BV")
        }
        return musicInfoFlow.first().find { it.mId == queryId }
    }
}

private fun updateMusicTagProgress(
    musicTagEntityList: List<MusicTagEntity>,
    musicInfoEntity: MusicTagEntity.MusicInfoEntity
): List<MusicTagEntity> {
    // Updates every matching item in every tag in place and returns the same list, so an item
    // listed under several tags gets the progress in each.
    musicTagEntityList.forEach { musicTag ->
        musicTag.materialList.forEach { materialList ->
            if (materialList.mId == musicInfoEntity.mId) {
                materialList.downloadProgress = musicInfoEntity.downloadProgress
            }
        }
    }
    return musicTagEntityList
}

private fun updateMusicTagProgressAndState(
    musicTagEntityList: List<MusicTagEntity>,
    musicInfoEntity: MusicTagEntity.MusicInfoEntity
): List<MusicTagEntity> {
    musicTagEntityList.forEach { musicTag ->
        musicTag.materialList.forEach { materialList ->
            if (materialList.mId == musicInfoEntity.mId) {
                // Same matching as updateMusicTagProgress, but the download state is copied along
                // with the progress.
                materialList.downloadProgress = musicInfoEntity.downloadProgress
                materialList.downloadState = musicInfoEntity.downloadState
            }
        }
    }
    return musicTagEntityList
}
