package com.nordadex.beautyplusvideo.data.repository.billing

import androidx.compose.foundation.gestures.snapping.h
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.o0_2
import kotlinx.coroutines.withContext

class OnLoadInitialDataBlock(private val repository: BillingRepository) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading finishes on the o0_2.b context before the gid collection starts. collect then
        // holds this block for as long as the flow keeps emitting.
        withContext(o0_2.b) {
            onLoadInitialData1(repository)
        }

        h.f(repository.billingPreferences.dataStore, BillingPreferences2.overseaGid, "")
            .collect(GidFlowCollector(repository))
    }
}
