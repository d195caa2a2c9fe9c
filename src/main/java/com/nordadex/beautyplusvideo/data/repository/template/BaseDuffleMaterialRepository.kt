/*
 * Keeps lists of downloadable material in a local database in step with a remote material service,
 * and downloads a material's file or zip archive to disk. A subclass stores an update marker
 * through fetchLocalUpdate and saveUpdate. The load methods first emit the cached rows to a shared
 * flow, then call the private update methods. Those request the service with the config from the
 * preferences and write the differences back through the DAOs. The tag variant also rebuilds each
 * tag's material ids and the info rows under it. The download helpers name the target file from
 * the entity's id and URL, put progress on the entity and report through suspend callbacks.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.database.dao.BaseEntityListDao
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaInfoEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaTagEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleConfig
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleResponseData
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.compareOnlineLocal
import com.nordadex.kmp.duffle.MaterialType
import com.nordadex.konnect.logger.Logger
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.uikit.rv.ex.OnlineLocalIntegrationUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import android.net.Uri
import androidx.compose.ui.AppModules
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import com.nordadex.beautyplusvideo.utils.FileUtil
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readBytes
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.timeout

/**
 * Both update paths read the subclass's stored marker before a request, and write the service's
 * marker back after a successful sync.
 */
abstract class BaseDuffleMaterialRepository(
    name : String,
    val duffleApi: DuffleApi,
    private val materialPreferences: MaterialPreferences
) : Repository(name, 1) {

    /**
     * Built once, on first use, by duffleApi.createParams(); each request hands it to
     * materialPreferences.getDuffleConfig as the fallback config.
     */
    val defaultDuffleConfig by lazy {
        duffleApi.createParams()
    }

    abstract suspend fun saveUpdate(update : String)

    abstract suspend fun fetchLocalUpdate() : String?

    /**
     * 此方法为安全方法，调用此方法后会永远加载到ui数据
     */
    suspend fun <T : OnlineCompareEntity<T>> loadInitialData(
        materialType : MaterialType,
        baseEntityListDao : BaseEntityListDao<T>,
        encryption : (String) -> List<T>?,
        dataState: MutableSharedFlow<List<T>>) {
        // Only the first value of the DAO flow is taken, so this is a one-time snapshot of the
        // cache.
        val localCache = baseEntityListDao.loadAll().first()
        dataState.emit(localCache)
        // With a cache, the refresh runs in App.scope and this call returns at once. With an empty
        // cache, the caller suspends until the request and the writes finish. Either way,
        // refreshed rows go only to the DAO; they are not emitted to dataState here.
        if (localCache.isNotEmpty()) {
            App.scope.launch {
                updateData(encryption,materialType, baseEntityListDao)
            }
        } else {
            updateData(encryption, materialType,baseEntityListDao)
        }
    }

    // T: tag entity, R: info entity
    suspend fun <T : BaseFormulaTagEntity<T,R>, R : BaseFormulaInfoEntity<R>> loadInitialTagData(
        materialType : MaterialType,
        baseEntityTagListDao : BaseEntityListDao<T>,
        encryption : (String) -> List<T>?,
        dataTagState: MutableSharedFlow<List<T>>,
        baseEntityInfoListDao : BaseEntityListDao<R>,
        dataInfoState: MutableSharedFlow<List<R>>
    ) {
        val localTagCache = baseEntityTagListDao.loadAll().first()
        dataTagState.emit(localTagCache)
        val localInfoCache = baseEntityInfoListDao.loadAll().first()
        dataInfoState.emit(localInfoCache)
        // The refresh is moved to the background only when both caches hold rows; if either is
        // empty, the caller waits for the full update.
        if (localTagCache.isNotEmpty() && localInfoCache.isNotEmpty()) {
            App.scope.launch {
                updateTagData(materialType, encryption, baseEntityTagListDao, baseEntityInfoListDao)
            }
        } else {
            updateTagData(materialType, encryption, baseEntityTagListDao, baseEntityInfoListDao)
        }
    }

    private suspend fun <T : OnlineCompareEntity<T>> updateData(
        encryption : (String) -> List<T>?,
        materialType: MaterialType,
        baseEntityListDao: BaseEntityListDao<T>,
    ) {
        val local = fetchLocalUpdate()
        Logger.debug(
            tag = name,
            message = {
                "start request : local:$local"
            }
        )
        // Only the first element of the response list is checked. If it is not a Success, nothing
        // is written and the marker is kept.
        duffleApi.request(
            encryption,
            materialType,
            materialPreferences.getDuffleConfig(defaultDuffleConfig)
        ).let { list ->
            list.first().takeIf { it is DuffleResponseData.Success }?.let { sign ->
                Logger.debug(
                    tag = name,
                    message = {
                        "result : update:${(sign as DuffleResponseData.Success<*>).update}"
                    }
                )
                baseEntityListDao.loadAll().apply {
                    // compareOnlineLocal gets the stored marker, the whole response and the DAO's
                    // flow itself. Inserted and updated rows are both written through insertAll.
                    // The new marker is saved in a separate coroutine that is not awaited.
                    compareOnlineLocal(
                        local,
                        list,
                        this
                    ) { insertList, updateList, deleteList, update ->
                        baseEntityListDao.insertAll(insertList.orEmpty() + updateList.orEmpty())
                        baseEntityListDao.deleteAll(deleteList.orEmpty())
                        App.scope.launch { saveUpdate(update) }
                    }
                }
            }

        }
    }

    private suspend fun <T : BaseFormulaTagEntity<T, R>, R : BaseFormulaInfoEntity<R>> updateTagData(
        materialType: MaterialType,
        encryption : (String) -> List<T>?,
        baseEntityListDao: BaseEntityListDao<T>,
        baseEntityInfoListDao: BaseEntityListDao<R>
    ) {
        val local = fetchLocalUpdate()
        Logger.debug(
            tag = name,
            message = {
                "start request : local:$local"
            }
        )
        duffleApi.request(
            encryption,
            materialType,
            materialPreferences.getDuffleConfig(defaultDuffleConfig)
        ).let { list ->
            val online = list.first().takeIf { it is DuffleResponseData.Success } ?: return
            val onlineSuccess = online as DuffleResponseData.Success<List<T>>
            Logger.debug(
                tag = name,
                message = {
                    "result : update:${onlineSuccess.update}"
                }
            )
            val localTags = baseEntityListDao.loadAll()
            val localInfos = baseEntityInfoListDao.loadAll()
            // An unchanged marker means the tags are already current, so the flows loaded above go
            // unused and nothing is written.
            if (onlineSuccess.update == local)
                return
            val newInfos = hashSetOf<R>()
            // Example: online tags [A(x, y), B(z)] give A.sort=0 and A.materialIds=[x.mId, y.mId],
            // then B.sort=1 and B.materialIds=[z.mId]. newInfos holds x and y with groupId A, and
            // z with groupId B. materialIds is cleared first so ids from a parsed payload are not
            // kept twice.
            onlineSuccess.data.forEachIndexed { index, baseFormulaTagEntity ->
                baseFormulaTagEntity.sort = index
                baseFormulaTagEntity.materialIds.clear()
                baseFormulaTagEntity.materialList.forEach {
                    it.groupId = baseFormulaTagEntity.mId
                    // The hash set drops infos that are equal by equals/hashCode. If one info
                    // object sits under several tags, its groupId ends as the last tag's mId.
                    newInfos.add(it)
                    baseFormulaTagEntity.materialIds.add(it.mId)
                }
            }
            Logger.debug(
                tag = name,
                message = {
                    "set : ${onlineSuccess.data.joinToString { "${it.name}:${it.mId}" }}\ninfos:${newInfos.joinToString { "${it.name}:${it.mId}" }}"
                }
            )
            // Tags are reconciled before infos. The marker is saved only after both have been
            // written, and here that save is awaited.
            OnlineLocalIntegrationUtils.compareEntities(onlineSuccess.data, localTags.first()) { insertList, deleteList ->
                baseEntityListDao.insertAll(insertList)
                baseEntityListDao.deleteAll(deleteList)
            }
            OnlineLocalIntegrationUtils.compareEntities(newInfos.toList(), localInfos.first()) { insertList, deleteList ->
                baseEntityInfoListDao.insertAll(insertList)
                baseEntityInfoListDao.deleteAll(deleteList)
            }
            saveUpdate(onlineSuccess.update)
        }
    }
}

/** Where a downloaded material file is kept: the templates' cache folder, under its file name. */
fun getFileName(entity: BaseFormulaEntity): String =
    com.nordadex.beautyplusvideo.utils.PathUtils.getCommonCachePath("template", entity.getFileName(true), false)

/** The same name, in the form most callers call it. */
@JvmName("fileNameOf")
fun getFileName(entity: BaseFormulaEntity, withExtension: Boolean) = entity.getFileName(withExtension)

fun BaseFormulaEntity.getFileName(withExtension: Boolean): String {
    // The extension comes from the URL's last path segment, after its last dot. Example:
    // ".../clip.tar.gz" gives "gz". It is empty when there is no URL, no segment or no dot.
    val ext = duffleFile?.url?.let { Uri.parse(it).lastPathSegment }?.substringAfterLast(".", "") ?: ""
    val suffix = if (ext.isNotEmpty()) ".$ext" else ""
    // Example: mId "123" with a ".zip" URL gives "123.zip". An empty mId gives "download.zip".
    val fileName = if (mId.isEmpty()) {
        "download"
    } else {
        mId
    }
    if (withExtension) {
        return fileName + suffix
    }
    return fileName
}

/**
 * 下载文件
 */
suspend fun <T : BaseFormulaEntity> T.requestDownload(
    filePath: String,
    onStart: (suspend (entity: T) -> Unit) = {},
    onProgress: (suspend (entity: T) -> Unit) = {},
    onSuccess: (suspend (entity: T) -> Unit) = {},
    onError: (suspend (entity: T, error: Throwable) -> Unit) = { _, _ -> },
) {
    // onStart always runs first, even when the call then fails for a missing URL. In that case no
    // file is touched.
    onStart(this)
    val downloadUrl = duffleFile?.url
    if (downloadUrl == null) {
        onError(this, IllegalArgumentException("url is empty"))
        return
    }
    // Only the old file at filePath is deleted before the download starts; anything stored
    // beside it is kept.
    File(filePath).let { file ->
        if (file.exists()) file.delete()
    }
    runCatching {
        val httpClient = AppModules.httpModule().httpClient
        val response: HttpResponse = httpClient.get(downloadUrl) {
            // A download may outlast the client's request limit.
            timeout { requestTimeoutMillis = HttpTimeout.INFINITE_TIMEOUT_MS }
            onDownload { downloaded, totalSize ->
                val progress = (downloaded * 1.0f / totalSize * 100).roundToInt()
                this@requestDownload.downloadProgress = progress
                onProgress(this@requestDownload)
            }
        }
        val byteArray = response.readBytes()
        File(filePath).run {
            // The parent is created here if it does not exist yet.
            parentFile?.takeIf { !it.exists() }?.mkdirs()
            FileOutputStream(this).use { fos ->
                fos.write(byteArray)
            }
        }
        // Progress is set to 99, not 100, before onSuccess runs.
        this@requestDownload.downloadProgress = 99
        Logger.debug("Downloader") { "entity:${this@requestDownload.mId} download success." }
        // onSuccess runs inside runCatching, so an exception it throws reaches onError after the
        // file has already been written.
        onSuccess(this@requestDownload)
    }.onFailure { e ->
        Logger.debug("Downloader") { "entity:${this@requestDownload.mId} download error:$e" }
        onError(this@requestDownload, e)
    }
}

/**
 * 下载zip压缩包
 */
suspend fun <T : BaseFormulaEntity> requestDownloadZipFile(
    entity: T,
    filePath: String,
    unZipDir: String,
    onStart: suspend (entity: T) -> Unit = {},
    onProgress: suspend (entity: T) -> Unit = {},
    onSuccess: suspend (entity: T) -> Unit = {},
    onError: suspend (entity: T, error: Throwable) -> Unit = { _, _ -> },
) {
    // onSuccess is wrapped so that the archive is unzipped into unZipDir first. onSuccess runs
    // only when FileUtil.unZip returns true; otherwise onError gets an IllegalAccessError. An
    // exception from unZip also reaches onError through requestDownload's runCatching.
    entity.requestDownload(filePath, onStart, onProgress, {
        if (FileUtil.unZip(filePath, unZipDir)) {
            onSuccess(it)
        } else {
            onError(it, IllegalAccessError("unzip Failed"))
        }
    }, onError)
}
