/*
 * Keeps a local table of popup entries from the Duffle API and publishes it through a replaying
 * shared flow. On initial load it emits whatever is stored, then refreshes from the network. With
 * an empty table it waits for that refresh and emits again. A refresh replaces the table only when
 * the server's update marker differs from the one saved in preferences.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleResponseData
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class DufflePopRepository(
    database: BvDatabase,
    private val materialPreferences: MaterialPreferences,
    private val duffleApi: DuffleApi,
) : Repository("duffle_pop", 1) {

    /**
     * Lazy, so createParams runs at most once, on the first refresh, where it serves as the
     * fallback passed to getDuffleConfig.
     */
    private val defaultDuffleConfig = lazy {
        duffleApi.createParams()
    }

    /**
     * The DAO holding popup entities; this repository reads all rows, deletes all rows and inserts
     * lists through it.
     */
    internal val popDao = database.getAudioDao()

    /**
     * With replay = 1, a collector that subscribes after an emission still gets the latest list at
     * once.
     */
    private val mutablePops = MutableSharedFlow<List<DufflePopEntity>>(replay = 1)
    val pops: SharedFlow<List<DufflePopEntity>> = mutablePops

    override suspend fun onLoadInitialData() {
        // Launched rather than awaited, so onLoadInitialData returns before any database read or
        // network request finishes.
        App.scope.launch(Dispatchers.IO) {
            val popupEntities = popDao.observeAll().first()
            mutablePops.emit(popupEntities)
            Logger.d("DufflePopRepository") { "popup count = ${popupEntities.size}" }
            if (popupEntities.isNotEmpty()) {
                // The refresh runs in the background and nothing here emits again after it, so
                // pops keeps the cached list from this load.
                App.scope.launch { updateData() }
            } else {
                // Nothing cached yet: fetch first, then publish what was stored
                updateData()
                mutablePops.emit(popDao.observeAll().first())
            }
        }
    }

    private suspend fun updateData() {
        val localUpdate = materialPreferences.readPreference(MaterialPreferenceKeys.dufflePopConfig)
        Logger.d("DufflePopRepository") { "popup localUpdate = $localUpdate" }
        val responseData = duffleApi
            .requestPopup(
                useCase = { responseJson ->
                    Json {
                        ignoreUnknownKeys = true
                    }.decodeFromString(
                        ListSerializer(
                            DufflePopEntity.serializer(),
                        ),
                        responseJson,
                    )
                },
                params = materialPreferences.getDuffleConfig(defaultDuffleConfig.value),
            )
            .first()
        when (responseData) {
            is DuffleResponseData.Success -> {
                Logger.d("DufflePopRepository") { "popup materials(online) count = ${responseData.data.size}" }
                // If the server sends the same marker as the stored one, the local rows stay as
                // they are even when the data differs.
                if (responseData.update != localUpdate) {
                    materialPreferences.writePreference(
                        MaterialPreferenceKeys.dufflePopConfig,
                        responseData.update,
                    )
                    // Deleting first makes this a full replacement, so an empty server list leaves
                    // the table empty.
                    popDao.deleteAll()
                    popDao.insertAll(responseData.data)
                }
            }
            else -> {}
        }
    }

}
