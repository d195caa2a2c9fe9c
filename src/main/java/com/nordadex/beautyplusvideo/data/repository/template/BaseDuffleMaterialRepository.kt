package com.nordadex.beautyplusvideo.data.repository.template

import androidx.compose.ui.draw.f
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
import kotlinx.coroutines.flow.i1_2
import kotlinx.coroutines.launch

abstract class BaseDuffleMaterialRepository(
    name : String,
    val duffleApi: DuffleApi,
    val materialPreferences: MaterialPreferences
) : Repository(name, 1) {

    /**
     * Lazy, so category and subCategory are read on first use rather than while this constructor
     * runs.
     */
    val defaultDuffleConfig by lazy {
        DuffleConfig(
            category = category,
            subCategory = subCategory,
            language = "",
            version = ""
        )
    }

    abstract suspend fun saveUpdate(update : String)

    abstract suspend fun fetchLocalUpdate() : String

    /**
     * 此方法为安全方法，调用此方法后会永远加载到ui数据
     */
    suspend fun <T : OnlineCompareEntity<T>> loadInitialData(
        materialType : MaterialType,
        baseEntityListDao : BaseEntityListDao<T>,
        encryption : String.() -> List<T>,
        dataState: i1_2<List<T>>) {
        // Takes one snapshot of the DAO flow instead of collecting it.
        val localCache = baseEntityListDao.loadAll().first()
        dataState.emit(localCache)
        // A non-empty cache is already on screen, so the refresh runs on App.scope and this call
        // returns at once. An empty cache makes the caller wait for the request and the database
        // writes.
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
        encryption : String.() -> List<T>,
        dataTagState: i1_2<List<T>>,
        baseEntityInfoListDao : BaseEntityListDao<R>,
        dataInfoState: i1_2<List<R>>
    ) {
        val localTagCache = baseEntityTagListDao.loadAll().first()
        dataTagState.emit(localTagCache)
        val localInfoCache = baseEntityInfoListDao.loadAll().first()
        dataInfoState.emit(localInfoCache)
        // The refresh runs in the background only when both tag and info caches have rows. If
        // either is empty, the caller waits for the full update.
        if (localTagCache.isNotEmpty() && localInfoCache.isNotEmpty()) {
            App.scope.launch {
                updateTagData(materialType, encryption, baseEntityTagListDao, baseEntityInfoListDao)
            }
        } else {
            updateTagData(materialType, encryption, baseEntityTagListDao, baseEntityInfoListDao)
        }
    }

    private suspend fun <T : OnlineCompareEntity<T>> updateData(
        encryption : String.() -> List<T>,
        materialType: MaterialType,
        baseEntityListDao: BaseEntityListDao<T>,
    ) {
        val local = fetchLocalUpdate()
        f.f().debug(
            tag = name,
            msg = {
                "start request : local:$local"
            }
        )
        duffleApi.request(
            encryption,
            materialType,
            materialPreferences.resolveDuffleConfig(defaultDuffleConfig)
        ).let { list ->
            list.first().takeIf { it is DuffleResponseData.Success }?.let { sign ->
                f.f().debug(
                    tag = name,
                    msg = {
                        "result : update:${(sign as DuffleResponseData.Success<*>).update}"
                    }
                )
                baseEntityListDao.loadAll().apply {
                    compareOnlineLocal(
                        local,
                        list,
                        this
                    ) { insertList, deleteList, update ->
                        baseEntityListDao.insert(insertList)
                        baseEntityListDao.delete(deleteList)
                        // The stamp is saved after the insert and the delete, so a failed write
                        // leaves the old stamp to be compared next time.
                        saveUpdate(update)
                    }
                }
            }

        }
    }

    private suspend fun <T : BaseFormulaTagEntity<T, R>, R : BaseFormulaInfoEntity<R>> updateTagData(
        materialType: MaterialType,
        encryption : String.() -> List<T>,
        baseEntityListDao: BaseEntityListDao<T>,
        baseEntityInfoListDao: BaseEntityListDao<R>
    ) {
        val local = fetchLocalUpdate()
        f.f().debug(
            tag = name,
            msg = {
                "start request : local:$local"
            }
        )
        duffleApi.request(
            encryption,
            materialType,
            materialPreferences.resolveDuffleConfig(defaultDuffleConfig)
        ).let { list ->
            val online = list.first().takeIf { it is DuffleResponseData.Success } ?: return
            val onlineSuccess = online as DuffleResponseData.Success<List<T>>
            f.f().debug(
                tag = name,
                msg = {
                    "result : update:${onlineSuccess.update}"
                }
            )
            val localTags = baseEntityListDao.loadAll()
            val localInfos = baseEntityInfoListDao.loadAll()
            // If the online update stamp matches the saved one, nothing is written and the stamp
            // stays as it is.
            if (onlineSuccess.update == local)
                return
            // A set holds each info only once, even if it appears under several tags.
            val newInfos = hashSetOf<R>()
            // Each tag's sort becomes its position in the online list, so the third tag gets 2.
            // Its materialIds are rebuilt from materialList, and each info's groupId points back
            // to that tag's mId.
            onlineSuccess.data.forEachIndexed { index, baseFormulaTagEntity ->
                baseFormulaTagEntity.sort = index
                baseFormulaTagEntity.materialIds.clear()
                baseFormulaTagEntity.materialList.forEach {
                    it.groupId = baseFormulaTagEntity.mId
                    newInfos.add(it)
                    baseFormulaTagEntity.materialIds.add(it.mId)
                }
            }
            f.f().debug(
                tag = name,
                msg = {
                    "set : ${onlineSuccess.data.joinToString { "${it.name}:${it.mId}" }}\ninfos:${newInfos.joinToString { "${it.name}:${it.id}" }}"
                }
            )
            OnlineLocalIntegrationUtils.compareEntities(onlineSuccess.data, localTags.first()) { insertList, deleteList ->
                baseEntityListDao.insert(insertList)
                baseEntityListDao.delete(deleteList)
            }
            OnlineLocalIntegrationUtils.compareEntities(newInfos.toList(), localInfos.first()) { insertList, deleteList ->
                baseEntityInfoListDao.insert(insertList)
                baseEntityInfoListDao.delete(deleteList)
            }
            // The stamp is saved only after both the tag and the info writes. If either throws,
            // the old stamp remains and the next load compares again.
            saveUpdate(onlineSuccess.update)
        }
    }
}
