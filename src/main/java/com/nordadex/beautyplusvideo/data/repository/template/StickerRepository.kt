/*
 * Builds the sticker tag list the UI observes and downloads single stickers on request. Tags and
 * sticker infos sit in two replaying shared flows filled by loadInitialTagData; joining them gives
 * each tag its stickers, and start and success events from the download notifier then patch
 * download fields on those same objects. A sticker request is skipped when already downloading,
 * reported as a success when its folder exists, and stopped without network. Otherwise the zip is
 * fetched and unpacked into a cache folder, the sticker is saved to the database and success is
 * announced. The last update time is kept in preferences.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import android.net.Uri
import com.google.gson.reflect.TypeToken
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.kmp.duffle.MaterialType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerRepository(database: BvDatabase, duffleApi: DuffleApi, materialPreferences: MaterialPreferences): BaseDuffleMaterialRepository("sticker_repository", duffleApi, materialPreferences) {

    val stickerPackDao = database.getDuffleFileDao()
    val stickerInfoDao = database.getMediaDao()
    val downloadNotifier: DownloadNotifier<StickerPackTagEntity.StickerInfoEntity> = DownloadNotifier()
    /**
     * Replay of one lets first() return the latest list at once; before the first load, first()
     * suspends.
     */
    val materialFlow = MutableSharedFlow<List<StickerPackTagEntity>>(replay = 1)
    val stickerInfoFlow = MutableSharedFlow<List<StickerPackTagEntity.StickerInfoEntity>>(replay = 1)
    val latestStickerInfoFlow = stickerInfoFlow
    /**
     * Emits only after both flows have a value, and changes the tag objects in place. Example:
     * materialIds A, B, C with infos for A and C give materialList A, C, in materialIds order; ids
     * with no info are dropped.
     */
    val stickerTagFlow = combine(materialFlow, stickerInfoFlow) { tagList, stickerInfoList ->
        tagList.forEach { tag ->
            val stickerList = mutableListOf<StickerPackTagEntity.StickerInfoEntity>()
            tag.materialIds.forEach { materialId ->
                val sticker = stickerInfoList.firstOrNull { it.mId == materialId}
                if (sticker != null) {
                    stickerList.add(sticker)
                }
            }
            tag.materialList = stickerList
        }
        tagList
    }.combine(downloadNotifier.startFlow) {
        tagList, stickerInfo ->
        tagList.forEach { tag ->
            tag.materialList.forEach { sticker ->
                if (sticker.mId == stickerInfo.mId) {
                    sticker.downloadProgress = 1
                }
            }
        }
        tagList
    }.combine(downloadNotifier.successFlow) {
        tagList, stickerInfo ->
        tagList.forEach { tag ->
            tag.materialList.forEach { sticker ->
                if (sticker.mId == stickerInfo.mId) {
                    sticker.downloadProgress = stickerInfo.downloadProgress
                    sticker.downloadState = stickerInfo.downloadState
                }
            }
        }
        tagList
    }.flowOn(Dispatchers.IO)

    override suspend fun onLoadInitialData() {
        // Runs on the app scope, so this method returns before loading has finished.
        App.scope.launch(Dispatchers.IO){
            // Emit once on every notifier flow so the combined tag flow can produce values
            downloadNotifier.notifyStart(StickerPackTagEntity.StickerInfoEntity())
            downloadNotifier.notifyDownloading(StickerPackTagEntity.StickerInfoEntity())
            downloadNotifier.notifySuccess(StickerPackTagEntity.StickerInfoEntity())
            downloadNotifier.notifyError(StickerPackTagEntity.StickerInfoEntity(), Throwable())
            loadInitialTagData(MaterialType.STICKER, stickerPackDao, {
                GsonUtils.fromJsonNoException(it, object : TypeToken<List<StickerPackTagEntity>>(){}.type)}, materialFlow, stickerInfoDao, stickerInfoFlow)
        }
    }

    override suspend fun fetchLocalUpdate(): String? {
        return preferences.readPreference(MaterialPreferenceKeys.stickerUpdate)
    }

    override suspend fun saveUpdate(updateTime: String) {
        preferences.writePreference(MaterialPreferenceKeys.stickerUpdate, updateTime)
    }

    val preferences = materialPreferences

    /** Where a sticker's files are unzipped, by its material id (group_sticker, like the emoji set). */
    private fun getMaterialRootPath(sticker: StickerPackTagEntity.StickerInfoEntity) =
        PathUtils.getCommonCachePath("group_sticker", getFileName(sticker, false), false)

    /**
     * The checks run in order: already downloading, already on disk, no network; only then does a
     * download start.
     */
    suspend fun requestOneSticker(sticker: StickerPackTagEntity.StickerInfoEntity): Unit = withContext(Dispatchers.IO){
        val targetPath = getMaterialRootPath(sticker)
        val downloadDir = File(targetPath)

        // Checked before the network, so a second request for a sticker already in progress does
        // nothing.
        if (sticker.isDownloading) {
            return@withContext
        }

        // Both the flag and the folder are needed; if the folder was deleted, the sticker is
        // downloaded again.
        if (sticker.isDownloaded && downloadDir.exists()) {
            downloadNotifier.notifySuccess(sticker)
            return@withContext
        }

        if (!NetworkUtil.isNetworkEnable(App.context)) {
            NetworkUtil.showNetworkErrorToast()
            return@withContext
        }

        // The zip's folder takes the URL's last path segment. Example: a URL ending in
        // /packs/cat.zip gives cat.zip, so the zip goes to <root>/cat.zip/.
        val filename = sticker.duffleFile?.url?.let { Uri.parse(it).lastPathSegment }

        val targetZipFilePath = "${targetPath}/${filename}/"

        requestDownloadZipFile(
            sticker, targetZipFilePath, targetPath,
            onStart = {
                downloadNotifier.notifyStart(
                    it
                )
            },
            onProgress = {},
            onSuccess = {
                sticker.downloadProgress = 100
                sticker.downloadState = 1

                latestStickerInfoFlow.first().firstOrNull { it.mId == sticker.mId }?.let {
                    // The entity in the info flow is updated too, so later lookups through
                    // getStickerInfoEntity see it as downloaded.
                    it.downloadState = 1
                }

                stickerInfoDao.insert(sticker)
                FileUtil.deleteDir(File(targetZipFilePath))
                downloadNotifier.notifySuccess(sticker)
            },
            onError = { sticker, throwable ->
                downloadNotifier.notifyError(sticker, throwable)
            }
        )
    }

    // Ids starting with "VC" are looked up with the "BV" prefix instead
    suspend fun getStickerInfoEntity(mId: String?) =
        mId?.let { mId.takeIf { it.startsWith("VC") }?.replace("VC", "BV") ?: it }
            ?.let { id -> latestStickerInfoFlow.first().firstOrNull { id == it.mId } }

    /**
     * Matches the id exactly, with no VC to BV mapping, and does nothing if no info has that id.
     */
    suspend fun requestOneSticker(mId: String) {
        latestStickerInfoFlow.first().firstOrNull { it.mId == mId }?.let { requestOneSticker(it) }
    }
}
