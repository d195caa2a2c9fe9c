/*
 * Keeps the makeup material list from the local database on a replayed shared flow, refreshes it
 * from the online material service, and downloads individual material archives. onLoadInitialData
 * publishes the stored rows first, then runs updateData, which hands the online response, the
 * saved update key and the database flow to compareOnlineLocal and applies the inserts, updates
 * and removes it reports. The table is read again and emitted after each refresh.
 * requestDownloadMakeUpMaterial fetches a zip, unpacks it into the material folder, marks the
 * entity downloaded and reports progress, success or errors through downloadNotifier.
 */
package com.nordadex.beautyplusvideo.data.repository.makeup

import androidx.compose.ui.AppModules

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleConfig
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleResponseData
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences2
import com.nordadex.beautyplusvideo.data.repository.DownloadNotifier
import com.nordadex.beautyplusvideo.data.repository.compareOnlineLocal
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.kmp.duffle.MaterialType

import com.nordadex.konnect.logger.Logger
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.timeout
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.readBytes

import java.io.File
import java.io.FileOutputStream

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

class MakeupRepository(
    database: BvDatabase,
    private val materialPreferences: MaterialPreferences,
    private val duffleApi: DuffleApi
) : Repository("makeup_repository", 1) {
    /**
     * Created once, on first access, and handed to materialPreferences.getDuffleConfig on every
     * refresh.
     */
    private val defaultDuffleConfig : DuffleConfig by lazy {
        duffleApi.createParams()
    }

    private val makeUpDao = database.getHistoryDao()
    /**
     * A replay of 1 keeps the latest list, so makeUps.first() in the download methods returns at
     * once after the first emit and suspends until then.
     */
    private val mutableMakeUps = MutableSharedFlow<List<MakeUpEntity>>(1)
    val makeUps : SharedFlow<List<MakeUpEntity>> = mutableMakeUps

    val downloadNotifier = DownloadNotifier<MakeUpEntity>()

    override suspend fun onLoadInitialData() {
        // Launched on the app-wide scope, so this method returns immediately and loading is not
        // tied to the caller's coroutine.
        App.scope.launch(Dispatchers.IO) {
            // The entity from buildNone is reported as downloading and then succeeded, so
            // listeners see it as ready before any list arrives.
            downloadNotifier.notifyDownloading(MakeUpEntity.buildNone())
            downloadNotifier.notifySuccess(MakeUpEntity.buildNone())

            // first() takes one snapshot of the table rather than keeping a subscription open.
            val makeUpEntities = makeUpDao.observeAll().first()
            mutableMakeUps.emit(makeUpEntities)
            Logger.debug("MakeupRepository") {
                "Make up materials(db) count = ${makeUpEntities.size}"
            }

            // With stored rows the refresh runs in its own coroutine and the stored list stays on
            // screen; with an empty table it is awaited, so the next emission already holds the
            // synced rows.
            if (makeUpEntities.isNotEmpty()){
                // 先展示本地数据，接着发起请求后更新
                App.scope.launch {
                    updateData()

                    val data = makeUpDao.observeAll().first()
                    mutableMakeUps.emit(data)
                }
            } else {
                // 这里需要等到请求完毕
                updateData()

                val data = makeUpDao.observeAll().first()
                mutableMakeUps.emit(data)
            }
        }
    }

    private suspend fun updateData(){
        // Update key saved by the last applied sync; it is passed to compareOnlineLocal together
        // with the fresh response.
        val localUpdate = materialPreferences.readPreference(MaterialPreferences2.makeupUpdate)

        Logger.debug("MakeupRepository") {
            "Make up localUpdate = ${localUpdate}"
        }
        val onlineResponseData = duffleApi.request<List<MakeUpEntity>>(
            {
                val type = MakeUpListTypeToken().type
                GsonUtils.fromJsonNoException(it, type)
            },
            MaterialType.MAKE_UP,
            materialPreferences.getDuffleConfig(defaultDuffleConfig)
        )
        // Only the first value of the response flow is checked; any result other than Success ends
        // the refresh and leaves the database untouched.
        val responseData = onlineResponseData.first()

        if (responseData !is DuffleResponseData.Success<List<MakeUpEntity>>){
            return
        }

        Logger.debug("MakeupRepository") {
            "Make up materials(online) count = ${responseData.data.size}"
        }

        val local = makeUpDao.observeAll()

        compareOnlineLocal(localUpdate, onlineResponseData, local){ inserts, updates, removes, updateKey ->
            Logger.debug("MakeupRepository") {
                // A null list is logged as -1, e.g. inserts = null prints "inserts = -1".
                val i = inserts?.size ?: -1
                val u = updates?.size ?: -1
                val r = removes?.size ?: -1

                "Make up inserts = $i, updates = $u, remove = $r"
            }

            // Changes are written only when an update key comes back; the key is saved in a
            // separate coroutine that is not awaited before the DAO writes.
            if (updateKey != null){
                App.scope.launch {
                    materialPreferences.writePreference(MaterialPreferences2.makeupUpdate, updateKey)
                }
                inserts?.let { makeUpDao.insertAll(inserts) }
                updates?.let { makeUpDao.updateAll(it) }
                removes?.let { makeUpDao.deleteAll(it) }
            }
        }
    }

    suspend fun requestDownloadMakeUpMaterial(makeUpEntity: MakeUpEntity) {
        // Entities already downloading or downloaded, or lacking a file or URL, return silently
        // with no notifier event.
        if (makeUpEntity.isDownloading || makeUpEntity.isDownloaded) return

        val duffleFile = makeUpEntity.duffleFile ?: return
        val url = duffleFile.url ?: return

        withContext(Dispatchers.IO){
            val makeupPath = File(PathUtils.getMakeUpPath(makeUpEntity))
            // A folder left from an earlier attempt is removed so the new archive unpacks into an
            // empty path.
            if (makeupPath.exists()) {
                FileUtil.deleteDir(makeupPath)
                Logger.debug("MakeupRepository") {
                    "Delete makeup resource: ${makeUpEntity.mId}"
                }
            }
            
            Logger.debug("MakeupRepository") {
                "Start download makeup zip data: ${makeUpEntity.mId}"
            }
            // Any exception from the request, the file write or the unzip, including the check
            // below, ends in onFailure and notifyError.
            kotlin.runCatching {
                val httpClient = AppModules.httpModule().httpClient
                val httpStatement = httpClient.prepareGet(url){
                    // A download may outlast the client's request limit.
                    timeout { requestTimeoutMillis = HttpTimeout.INFINITE_TIMEOUT_MS }
                    // Bytes received are scaled to a percentage, e.g. 512 of 2048 bytes gives 25.
                    onDownload { bytesSentTotal, contentLength ->
                        val percent =
                            (bytesSentTotal * 1.0f / contentLength * 100).roundToInt()
                        // Values above 99 are held back, so 100 is only set after unpacking
                        // succeeds.
                        if (percent <= 99) {
                            makeUpEntity.downloadProgress = percent
                            downloadNotifier.notifyDownloading(makeUpEntity)
                        }
                    }
                }
                val response = httpStatement.execute()
                Logger.debug("MakeupRepository") {
                    "Generate makeup zip: ${makeUpEntity.mId}"
                }
                // The whole body is read into memory before it is written to the zip path.
                val body = response.readBytes()

                val makeupPathFile = File(PathUtils.getMakeUpZipPath(makeUpEntity))
                // Missing parent folders are created first so FileOutputStream can open the file.
                val dirFile = makeupPathFile.parentFile
                if (dirFile?.exists() == false) {
                    dirFile.mkdirs()
                }
                val fos = FileOutputStream(makeupPathFile)
                fos.use { it.write(body) }

                Logger.debug("MakeupRepository") {
                    "Start unzip makeup ${makeUpEntity.mId}"
                }
                val unzipResult = FileUtil.unZip(PathUtils.getMakeUpZipPath(makeUpEntity), PathUtils.getMakeUpPath(makeUpEntity))
                if (unzipResult) {
                    // Both the passed entity and the matching instance in the cached list get
                    // state 1, since they need not be the same object.
                    makeUpEntity.downloadState = 1

                    makeUps.first().firstOrNull {
                        it.mId == makeUpEntity.mId
                    }?.apply {
                        downloadState = 1
                    }

                    // 删除压缩包
                    makeUpDao.updateAll(listOf(makeUpEntity))
                    // Runs only after a successful unzip; after a failed one the archive stays on
                    // disk.
                    FileUtil.deleteDir(makeupPathFile)
                }

                Logger.debug("MakeupRepository") {
                    "Unzip makeup ${makeUpEntity.mId} result = $unzipResult"
                }
                // A failed unzip throws here, so the caller gets notifyError instead of success.
                check(unzipResult) { "Unzip makeup ${makeUpEntity.mId} failed" }
                makeUpEntity.downloadProgress = 100
                downloadNotifier.notifySuccess(makeUpEntity)
            }.onFailure {
                Logger.error("MakeupRepository") {
                    "Download Error = $it"
                }
                downloadNotifier.notifyError(makeUpEntity, it)
            }
        }
    }

    suspend fun requestDownloadMakeUpMaterial(mId: String){
        // Searches the latest emitted list by mId; an unknown mId does nothing.
        val entity = makeUps.first().firstOrNull {
            it.mId == mId
        } ?: return

        requestDownloadMakeUpMaterial(entity)
    }
}
