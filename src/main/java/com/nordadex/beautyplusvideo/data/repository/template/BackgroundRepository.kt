/*
 * Keeps the background template list in a shared flow, fills it through the base class's
 * initial-data loading, stores the last update time in preferences and downloads one background on
 * request. The repository methods here read the current list with first(), so they suspend until a
 * list has been emitted. Download outcomes are reported through downloadNotifier. A successful
 * download also updates the entity in place and writes it to the DAO.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import android.net.Uri
import com.google.gson.reflect.TypeToken
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.dao.BackgroundTemplateDao
import com.nordadex.beautyplusvideo.data.database.entity.DuffleFileEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.BackgroundEntity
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
import util.PathJoiner
import java.io.File

class BackgroundRepository(
    database: BvDatabase,
    duffleApi: DuffleApi,
    private val materialPreferences: MaterialPreferences,
) : BaseDuffleMaterialRepository("template_background_repository", duffleApi, materialPreferences) {

    private val formulaDao: BackgroundTemplateDao = database.getFormulaTagDao()

    /**
     * Replay of 1 keeps the latest list, so first() returns at once after loading; before any
     * emission it suspends.
     */
    private val backgroundFlow = MutableSharedFlow<List<BackgroundEntity>>(1);

    /**
     * This is the same mutable instance, not a read-only view, so callers can also emit into it.
     */
    val backgroundFlowView: MutableSharedFlow<List<BackgroundEntity>> = backgroundFlow

    private val downloadNotifier = DownloadNotifier<BackgroundEntity>()

    override suspend fun onLoadInitialData() {
        super.onLoadInitialData()
        // Loading runs in App.scope on IO, so this method returns without waiting; the list
        // reaches backgroundFlow later.
        App.scope.launch(Dispatchers.IO) {
            loadInitialData(
                MaterialType.TEMPLATE_BACKGROUND,
                formulaDao,
                { GsonUtils.fromJsonNoException(it, object : TypeToken<List<BackgroundEntity>>() {}.type) },
                backgroundFlow
            )
        }
    }

    /**
     * Reads and writes the stored last update time under the templateBackground key; saveUpdate
     * uses the same key.
     */
    override suspend fun fetchLocalUpdate(): String? {
        return materialPreferences.readPreference(
            MaterialPreferences2.templateBackground
        );
    }

    override suspend fun saveUpdate(lastUpdateTime: String) {
        materialPreferences.writePreference(MaterialPreferences2.templateBackground, lastUpdateTime);
    }

    suspend fun requestOneBackground(id: String) {
        // An id not in the current list makes the method return without any notification.
        val background = backgroundFlow.first().firstOrNull { it.mId == id }
        background?.let {
            withContext(Dispatchers.IO) {
                val dirName = getFileName(background, false)
                val localPath = PathUtils.getCommonCachePath("group_background", dirName, false)
                val localDir = File(localPath)
                // A download already in progress is left alone
                if (background.isDownloading) {
                    return@withContext
                }
                // Downloads when either check fails, e.g. the entity says downloaded but the cache
                // directory was removed.
                if (!background.isDownloaded || !localDir.exists()) {
                    val duffleFile: DuffleFileEntity? = background.duffleFile
                    // The target file is the cache directory joined with the URL's last segment,
                    // e.g. a URL ending in bg.zip gives localPath/bg.zip.
                    val newPath = PathJoiner.join(localPath, "/", duffleFile?.url?.let { Uri.parse(it).lastPathSegment })
                    // On success, progress becomes 100 and state 1, on this object and on the item
                    // with the same id in the flow's current list. The entity is inserted into the
                    // DAO, the file at newPath is deleted while localPath stays, and listeners are
                    // notified.
                    requestDownloadZipFile(background,
                        newPath,
                        localPath,
                        onStart = {
                        },
                        onProgress = {
                        },
                        onSuccess = {
                            background.downloadProgress = 100
                            background.downloadState = 1
                            val find = backgroundFlow.first().find { sticker -> sticker.mId == background.mId }
                            find?.downloadState = 1;
                            formulaDao.insert(background);
                            FileUtil.deleteDir(File(newPath))
                            downloadNotifier.notifySuccess(background)
                        },
                        onError = { entity, e ->
                            downloadNotifier.notifyError(entity, e)
                        })
                } else {
                    // Already downloaded with its directory present, so success is reported with
                    // no download.
                    downloadNotifier.notifySuccess(background)
                }
            }
        }
    }

    suspend fun getBackground(id: String?): BackgroundEntity? {
        // Null or empty ids return null at once.
        if (id.isNullOrEmpty()) {
            return null;
        }
        var stickerId: String = id;
        // Each occurrence of "VC" becomes "BV" before lookup, e.g. "VC12" is looked up as "BV12".
        if (stickerId.contains("VC")) {
            stickerId = id.replace("VC", "BV");
        }
        val stickers = backgroundFlow.first();
        return stickers.find { it.mId == stickerId };
    }
}
